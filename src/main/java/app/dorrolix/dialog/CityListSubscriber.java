/*
 * Applies a city-list response to the picker. The observable also observes on the IO scheduler, so
 * onNext posts to the recycler before it touches any view.
 */
package app.dorrolix.dialog;

import android.util.Log;
import android.view.View;

import com.zallenia.reee.model.network.DorroLixResponse;

import app.adapter2.TextAdapter;
import rx.Subscriber;

public class CityListSubscriber extends Subscriber<DorroLixResponse> {
    private final CityPickerDialog picker;

    public CityListSubscriber(CityPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onNext(DorroLixResponse response) {

        picker.getCityRecycler().post(() -> {
            TextAdapter cityAdapter = picker.getCityAdapter();
            // A non-zero code or null body keeps the adapter's previous list; the fixed leading
            // entry is inserted at index 0 only when absent, so repeated loads don't duplicate it.
            if (response.code == 0 && response.body != null) {
                if (!response.body.cityList.contains("全国")) {
                    response.body.cityList.add(0, "全国");
                }
                cityAdapter.setData(response.body.cityList);
            }
            // The empty view shows whenever the adapter ends up with no items, and INVISIBLE keeps
            // the list's layout space.
            boolean noData = picker.getCityAdapter().getItemCount() == 0;
            picker.getEmptyView().setVisibility(noData ? View.VISIBLE : View.GONE);
            picker.getCityRecycler().setVisibility(noData ? View.INVISIBLE : View.VISIBLE);
        });
    }

    @Override
    public void onError(Throwable e) {
        Log.e("CityListDialog", "ModifyVideoStatus Error!", e);
    }

    @Override
    public void onCompleted() {

    }
}
