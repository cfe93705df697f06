package player.gsy.adapter;

import e.v.a.k_2;

/**
 * Static forwarders to the shared k_2 player manager, so they act on every holder at once.
 */
public class PlayerLifecycle {
    public static void release() {
        k_2.EO();
    }

    public static void onPause() {
        k_2.onPause();
    }

    public static void onResume() {
        k_2.ue(false);
    }

}
