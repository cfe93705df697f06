/*
 * Full-height bottom sheet listing circles near the user, optionally limited to a picked city.
 * showForCircle sets the current circle, reads the location and calls loadData, and
 * CircleListSubscriber posts the IO-thread result to the list. Tapping a joined circle reports it
 * through CircleSelectListener and closes the dialog; other circles open DorroLixActivity. A child
 * tap requests removal and records the circle in selectedCircleId for removeSelectedCircle. The
 * city button opens a reused CityPickerDialog, and its selection reloads the list.
 */
package app.dorrolix.dialog;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.dorroLix.DorroLixActivity;
import com.zallenia.reee.adapter.dorroLix.DorroLixListAdapter;
import com.zallenia.reee.model.dorroLix.DorroLixModle;
import com.zallenia.reee.model.network.DorroLixResponse;
import com.zallenia.reee.mvp.AppModule;

import app.im.chat.UnreadGroup;
import app.media.video.ToastUtil2;
import app.util.DialogUtil2;
import app.util.LocationUtil;
import app.util.TranscodeUploader;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

public class DorroLixDialog extends FullHeightDialog implements CityPickerDialog.CityPickListener {
    public String TAG = DorroLixDialog.class.getSimpleName();

    public RecyclerView mRvDorroLix;
    public View mRootLayout;
    public TextView mTvEmpty;
    public TextView mTvSelectCity;

    public DorroLixListAdapter adapter;

    /**
     * Circle marked current in the adapter and sent with each request.
     */
    public String circleId;
    /**
     * Null until a city is picked, and passed as is to the request.
     */
    public String cityName;
    public float slideOffset = 0.0f;

    public CircleSelectListener selectListener;
    /**
     * Circle picked for removal by a child tap, kept until removeSelectedCircle uses it and clears
     * it.
     */
    public String selectedCircleId;

    /**
     * Latitude and longitude sent with each request; they become zeros if reading the location
     * fails.
     */
    public double[] location = new double[]{0.0, 0.0};

    public FragmentActivity mContext;

    public CityPickerDialog cityDialog;

    /**
     * Ids of joined circles. They decide whether a tap switches circle or opens one, and whether
     * removal is allowed.
     */
    public ArrayList<String> circleIds;

    public DorroLixDialog(FragmentActivity context) {
        this(context, R.style.Transparent);
        this.mContext = context;
        initView();
    }

    public DorroLixDialog(FragmentActivity context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    @Override
    public void onCitySelected(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        this.cityName = city;
        ViewUtils.setText(mTvSelectCity, cityName);
        loadData();
    }

    public final void setupRecyclerView() {
        mRvDorroLix = mRootLayout.findViewById(R.id.rv_ball_circle);
        mRvDorroLix.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new DorroLixListAdapter(getContext());
        mRvDorroLix.setAdapter(adapter);
        adapter.setItemClickListener((pos, view, data) -> {
            DorroLixModle bean = adapter.getItem(pos);
            String targetCircleId = bean.getId();
            // circleIds is created in initView, so this check does not see null.
            if (circleIds.contains(targetCircleId)) {
                ToastUtil2.show(getContext(), "已切换到 " + adapter.getItem(pos).getName());

                if (selectListener != null) {
                    selectListener.onCircleSelected(targetCircleId);
                }
                dismiss();
            } else {
                DorroLixActivity.start3(getContext(), targetCircleId);
            }
        });
        // The child view's tag carries its adapter position.
        adapter.setItemChildClickListener(v -> {
            int pos = (Integer) v.getTag();
            DorroLixModle bean = adapter.getItem(pos);
            String targetCircleId = bean.getId();
            String targetCircleName = adapter.getItem(pos).getName();
            // Without a select listener the tap does nothing. Removal is requested only while more
            // than one circle is joined; otherwise a notice asks the user to keep at least one.
            if (selectListener != null) {
                selectedCircleId = targetCircleId;
                if (circleIds != null && circleIds.size() > 1) {
                    selectListener.onCircleRemove(targetCircleId, targetCircleName);
                } else {
                    DialogUtil2.showDialog(mContext, "抱歉您目前仅有一个球圈\n请至少保留一个球圈", "我知道了", null);
                }
            }
        });
    }

    public void removeSelectedCircle(boolean needReLoadData) {
        // Returns early only when nothing is selected and no reload was asked for.
        if (TextUtils.isEmpty(selectedCircleId) && !needReLoadData) {
            return;
        }
        if (circleIds != null) {
            circleIds.remove(selectedCircleId);
        }
        adapter.setJoinedCircleIds(circleIds);

        // The first joined circle becomes current, so circleIds must not be empty here; then the
        // list reloads and the selection is cleared.
        circleId = circleIds.get(0);
        adapter.setCurrentCircleId(circleId);
        loadData();
        selectedCircleId = null;
    }

    public void showForCircle(String circleId) {
        this.circleId = circleId;

        adapter.setCurrentCircleId(circleId);

        // The location is read before loadData because the request sends it; on any exception it
        // falls back to zeros and the error is logged.
        try {
            location = LocationUtil.getInstance().fetchLocation(mContext, null);
        } catch (Exception e) {
            location = new double[2];
            TranscodeUploader.logInfo(TAG, "Get Location error！" + e.getMessage());
        }
        adapter.setUserLocation(location);
        loadData();

        this.show();
    }

    public void updateCircles(ArrayList<DorroLixModle> data) {
        // Refills the existing list rather than replacing it; null data leaves it empty.
        if (circleIds == null) {
            circleIds = new ArrayList<>();
        }
        circleIds.clear();
        if (data != null) {
            for (DorroLixModle circle : data) {
                circleIds.add(circle.getCircleId());
            }
        }
        adapter.setJoinedCircleIds(circleIds);
    }

    /**
     * Applies a circle-list response. Observation stays on the IO scheduler, so view updates are
     * posted to the RecyclerView.
     */
    private class CircleListSubscriber extends Subscriber<DorroLixResponse> {
        @Override
        public void onNext(DorroLixResponse response) {
            mRvDorroLix.post(() -> {
                // A non-zero code or null body keeps the previous list; the empty view shows
                // whenever the adapter ends up with no items.
                if (response.code == 0 && response.body != null) {
                    adapter.setData(response.body.circleList);
                }
                boolean noData = adapter.getItemCount() == 0;
                mTvEmpty.setVisibility(noData ? View.VISIBLE : View.GONE);
                mRvDorroLix.setVisibility(noData ? View.INVISIBLE : View.VISIBLE);
            });
        }

        @Override
        public void onError(Throwable e) {
            Log.e("CircleListDialog", "ModifyVideoStatus Error!", e);
        }

        @Override
        public void onCompleted() {

        }
    }

    public final void initView() {
        // Created first, so updateCircles and the tap handlers find a list even before any circles
        // are supplied.
        circleIds = new ArrayList<>();
        mRootLayout = View.inflate(getContext(), R.layout.dialog_ball_circle_select, null);
        setContentView(mRootLayout);

        setupRecyclerView();

        mTvEmpty = mRootLayout.findViewById(R.id.tv_empty);

        mTvSelectCity = mRootLayout.findViewById(R.id.tv_select_city);
        View ivCancel = mRootLayout.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> DorroLixDialog.this.dismiss());
        View cityButton = mRootLayout.findViewById(R.id.ll_city_button);
        // The city picker is built on the first tap and reused, and the callback is set again on
        // every show.
        cityButton.setOnClickListener(v -> {
            if (cityDialog == null) {
                cityDialog = new CityPickerDialog(mContext);
            }
            cityDialog.setCallback(DorroLixDialog.this);
            cityDialog.show();
        });

        // The root now sits inside the sheet container. Peek height is set to the window height
        // and hiding is off, so the sheet opens fully and cannot be dragged shut.
        View parent = (View) mRootLayout.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        int height = getWindowHeight();
        behavior.setPeekHeight(height);
        behavior.setHideable(false);
    }

    public void setBallCircles(List<UnreadGroup> data) {
        // Ignored until the adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.updateImConversations(data);
    }

    /**
     * Each call starts a new request on the IO scheduler and delivers its response to a new
     * CircleListSubscriber.
     */
    public final void loadData() {
        Observable.create(new Observable.OnSubscribe<DorroLixResponse>() {
            @Override
            public void call(Subscriber<? super DorroLixResponse> subscriber) {
                // Requests circles near the stored location for the current circleId, in the chosen
                // city if any; the location must have at least two entries.
                subscriber.onNext(AppModule.getInstance().getHttpServicePlusHttps().moreCircleList(circleId, location[0], location[1], cityName));
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CircleListSubscriber());
    }

    public void setSelectListener(CircleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Callbacks to the owner: onCircleSelected when switching to a joined circle, and
     * onCircleRemove with the circle's id and name when removal is requested.
     */
    public interface CircleSelectListener {
        void onCircleSelected(String circleId);

        void onCircleRemove(String circleId, String circleName);
    }
}
