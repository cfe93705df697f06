/*
 * Presents a bottom-sheet wheel of match events to pick one from. Each show() and each tap on the
 * empty tip requests page type 0 for the current event type. The static appendMatchEvents passes a
 * loaded page to addMatchEvents, which replaces the list for type 0, appends for other types, and
 * resets the wheel to its first entry. setSelectedIndex moves the selection, and save hands
 * matchEventList.get(selectedIndex) to the listener before dismissing.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.R;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.view.ReeeWheelView.WheelView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class MatchEventDialog extends FullHeightDialog {

    /**
     * Page mode of the latest request: 0 replaces the list, any other value appends; set by
     * requestMatchEvents.
     */
    public int type = 0;

    private PtrClassicFrameLayout mPtrFrame;

    private View mRootLayout;

    private TextView mTvEmptyTip;

    private WheelView wheelView;

    /**
     * Index into matchEventList of the chosen entry; reset to 0 whenever events are added.
     */
    private int selectedIndex;

    private ArrayList<CompetitionInfo> matchEventList;

    public OnEventSelectedListener selectedListener;

    public float sheetHeightRatio = 0f;

    /**
     * Sent as the filter of every request; defaults to PERSONAL.
     */
    private String eventType = "PERSONAL";

    public MatchEventDialog(Context context)
    {
        super(context);
        initView();
    }

    /**
     * Returns the index it stores, so callers can set and use it in one expression.
     */
    public static int setSelectedIndex(MatchEventDialog dialog, int index) {
        dialog.selectedIndex = index;
        return index;
    }

    public static String eventTypeOf(MatchEventDialog dialog) {
        return dialog.eventType;
    }

    public static WheelView getWheelView(MatchEventDialog dialog) {
        return dialog.wheelView;
    }

    public static TextView getEmptyTip(MatchEventDialog dialog) {
        return dialog.mTvEmptyTip;
    }

    public static void appendMatchEvents(MatchEventDialog dialog, ArrayList<CompetitionInfo> list) {
        dialog.addMatchEvents(list);
    }

    public String getEventType() {
        return eventType;
    }

    public void setupRefresh() {
        // The frame uses this dialog as the key for its last-update time; the handler turns pull
        // actions into requests.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new MatchEventRefreshHandler(this));
    }

    public void requestMatchEvents(int type) {
        this.type = type;
        // type is stored before the request so addMatchEvents knows whether to replace or append;
        // getEventType() is read when the subscription runs on the io thread.
        Observable.<CompetitionResponse>create(subscriber -> subscriber.onNext(
                AppModule.getInstance().getHttpServicePlusHttps()
                        .getMatchEventList(getEventType())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompetitionListSubscriber(this));
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Replaces events on a refresh and appends them on a load-more, which keeps the selected
     * index in line with matchEventList.
     */
    private void addMatchEvents(ArrayList<CompetitionInfo> list) {
        // Created on first use, so the first load works whatever the type.
        if (matchEventList == null) {
            matchEventList = new ArrayList<>();
        }
        if (type == 0) {
            matchEventList.clear();
        }
        matchEventList.addAll(list);
        // The selection returns to the first entry after every load, a load-more included.
        wheelView.setSeletion(0);
        selectedIndex = 0;
        ArrayList<String> names = new ArrayList<>();
        for (CompetitionInfo info : matchEventList) {
            names.add(info.getDisplayName());
        }
        // The wheel receives the names of every entry in matchEventList, so wheel indices line up
        // with list entries.
        wheelView.setItems(names);
    }

    private void initView() {
        mRootLayout = View.inflate(getContext(), R.layout.dialog_match_events, null);

        setContentView(mRootLayout);
        mPtrFrame = mRootLayout.findViewById(R.id.ptr_frame);
        wheelView = mRootLayout.findViewById(R.id.wheel_match_events);
        mTvEmptyTip = mRootLayout.findViewById(R.id.tv_empty_tips_events);

        mTvEmptyTip.setOnClickListener(v -> requestMatchEvents(0));

        wheelView.setOnWheelViewListener(new WheelScrollCallback(this));

        mRootLayout.findViewById(R.id.tv_cancel_event).setOnClickListener(v -> {
            dismiss();
        });
        mRootLayout.findViewById(R.id.tv_save_event).setOnClickListener(v -> {
            // The size check covers an empty or shorter list; with nothing loaded, save just
            // dismisses.
            if (selectedListener != null && matchEventList != null && matchEventList.size() > selectedIndex) {
                selectedListener.onEventSelected(matchEventList.get(selectedIndex));
            }
            dismiss();
        });
        // The root layout has a parent only after setContentView.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) mRootLayout.getParent());
        bottomSheetBehavior.setPeekHeight(getWindowHeight());
        bottomSheetBehavior.setHideable(false);
        setupRefresh();
    }

    public void setOnEventSelectedListener(OnEventSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnEventSelectedListener {
        void onEventSelected(CompetitionInfo info);
    }

    @Override
    public void show() {
        super.show();
        requestMatchEvents(0);
    }
}
