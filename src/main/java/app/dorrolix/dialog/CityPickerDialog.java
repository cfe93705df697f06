/*
 * Bottom-sheet dialog listing cities in a three-column grid. Building it inflates the layout,
 * wires the grid and its adapter, and starts a background fetch whose result CityListSubscriber
 * posts back to the grid and the empty view. A tapped city goes through CityItemClickListener to
 * the CityPickListener set by setCallback, and the dialog closes. The sheet's peek height is the
 * window height, and it cannot be hidden by dragging.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;

import app.adapter2.TextAdapter;
import app.util.ScreenUtil2;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CityPickerDialog extends BottomSheetDialog {
    public View mRootLayout;
    public RecyclerView cityRecycler;
    public TextView mTvEmpty;

    public TextAdapter cityAdapter;

    /**
     * Receives the tapped cell's city string; if no listener is set, a tap only dismisses the
     * dialog.
     */
    public interface CityPickListener {
        void onCitySelected(String city);
    }

    public CityPickListener callback;
    public boolean pendingLoad = false;


    public CityPickerDialog(Context context) {
        this(context, R.style.Transparent);
        initView();
    }

    public CityPickerDialog(Context context, int theme) {
        super(context, theme);
        initView();
    }

    /**
     * Needs mRootLayout already inflated; each call makes a new adapter and starts a new fetch.
     * GridLayoutManager extends LinearLayoutManager, so it fits the variable's type.
     */
    public final void setupCityList() {
        cityRecycler = mRootLayout.findViewById(R.id.rv_city);
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cityRecycler.setLayoutManager(layoutManager);

        cityAdapter = new TextAdapter(getContext());
        cityRecycler.setAdapter(cityAdapter);

        cityAdapter.setItemClickListener(new CityItemClickListener(CityPickerDialog.this));

        Observable.create(new CityListOnSubscribe(CityPickerDialog.this))
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new CityListSubscriber(CityPickerDialog.this));
    }

    public CityPickListener getCallback() {
        return callback;
    }

    public RecyclerView getCityRecycler() {
        return cityRecycler;
    }

    public TextAdapter getCityAdapter() {
        return cityAdapter;
    }

    public TextView getEmptyView() {
        return mTvEmpty;
    }

    /**
     * Display height plus status bar height, used as the peek height so the sheet opens at full
     * window size.
     */
    public final int getWindowHeight() {
        return ScreenUtil2.getDisplayHeight(MyApplication.getAppContext())
                + ScreenUtil2.getInstance(getContext()).getStatusBarHeight(getContext());
    }

    public final void initView() {
        mRootLayout = View.inflate(getContext(), R.layout.dialog_city_picker, null);
        setContentView(mRootLayout);

        // Looked up before setupCityList, so the empty view exists when the fetched result is
        // applied.
        mTvEmpty = mRootLayout.findViewById(R.id.tv_empty);
        setupCityList();

        View ivCancel = mRootLayout.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(v -> CityPickerDialog.this.dismiss());
        this.setCanceledOnTouchOutside(true);

        // After setContentView the root sits inside the sheet container, whose behavior is
        // configured here.
        View parent = (View) mRootLayout.getParent();
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(parent);
        int height = getWindowHeight();
        behavior.setPeekHeight(height);
        behavior.setHideable(false);
    }

    public void setCallback(CityPickListener callback) {
        this.callback = callback;
    }
}
