/*
 * Fragment subclass that adds nothing to the base Fragment.
 */
package app.ui;

import androidx.fragment.app.Fragment;

public class PlaceholderFragment2 extends Fragment {
}
