/*
 * Runs on the UI thread to filter the circle list by the dialog's city, fill the adapter, then
 * switch between the empty text and the list.
 */
package app.dorrolix.dialog;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.model.dorroLix.DorroLixModle;
import com.zallenia.reee.model.network.DorroLixResponse;

import java.util.ArrayList;

public class CircleListUpdateTask implements Runnable {

    private final CircleListSubscriber subscriber;
    private final DorroLixResponse response;

    public CircleListUpdateTask(CircleListSubscriber subscriber, DorroLixResponse response) {
        this.subscriber = subscriber;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.code == 0 && response.body != null) {
            ArrayList<DorroLixModle> list = new ArrayList<>();
            // An empty city or 全国 means no filter; otherwise a circle is kept if its city equals
            // cityName or its id is in circleIds, so a circle from another city still shows when
            // its id is listed.
            if (TextUtils.isEmpty(subscriber.dialog.cityName) ||
                    subscriber.dialog.cityName.equals("全国")) {
                list.addAll(response.body.circleList);
            } else {
                for (DorroLixModle m : response.body.circleList) {
                    if (subscriber.dialog.cityName.equals(m.getCity()) ||
                            subscriber.dialog.circleIds.contains(m.getId())) {
                        list.add(m);
                    }
                }
            }
            subscriber.dialog.adapter.setData(list);
        }

        // Runs even when the response failed, so the empty text follows whatever the adapter
        // already holds; INVISIBLE keeps the list's layout space.
        int emptyVisibility = subscriber.dialog.adapter.getItemCount() == 0
                ? View.VISIBLE : View.GONE;
        subscriber.dialog.mTvEmpty.setVisibility(emptyVisibility);
        subscriber.dialog.mRvDorroLix.setVisibility(
                emptyVisibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
    }
}
