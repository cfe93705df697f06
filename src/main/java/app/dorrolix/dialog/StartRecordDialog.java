/*
 * Bottom-sheet dialog where the user picks a home court, then one of its half courts, then starts
 * recording. The action button toggles between the saved recordEntity's regular stadium and a
 * nearby stadium, which is either the cached stadiumBean or the first result of a location-based
 * CourseListPresenter request. That request answers in getList. showCourtInfo shows the court and
 * asks BallparkHomepagePresenter for half courts, which arrive in onBallparkHomePageDataLoaded as
 * one tappable item per half court. The start button stays disabled until highlightHalfCourt
 * selects one. Each presenter is paused and dropped in its own callback, and a new one is built
 * per request.
 */
package app.dorrolix.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.R;
import com.zallenia.reee.model.CourseListEntity;
import com.zallenia.reee.model.RecordEntity;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.view.RoundLittleImageView;
import com.zallenia.reee.widget.reeeDialog.RecordingTimeListDialog;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import app.event.CourseEvent;
import app.event.RecordStartEvent;
import app.event.ResponseEventF;
import app.presenter.BallparkHomepagePresenter;
import app.presenter.CourseListPresenter;
import app.presenter.RecordStartPresenter;
import app.presenter.view.BallparkHomePageView;
import app.presenter.view.ItemListView;
import app.presenter.view.StartRecordView;
import app.ui.widget.RoundCornerTransformation;
import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.LocationUtil;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import java.util.ArrayList;

public class StartRecordDialog extends FullHeightDialog implements BallparkHomePageView, ItemListView, StartRecordView {
    public String TAG="StartRecordsDialog";
    public View mCurrentProgress;
    public TextView courtNameText;
    public TextView actionButton;
    public RoundLittleImageView iv_court_bg;

    public TextView start;

    public LinearLayout halfCourtContainer;
    public TextView startTime;
    public CourseListPresenter clipresenter;
    public RecordStartPresenter rsPresenter;
    public BallparkHomepagePresenter bhPresenter;
    public View mRootLayout;
    /**
     * Initialised to zero and not read or written anywhere else in this class.
     */
    public float distance = 0;
    public FragmentActivity activity;
    /**
     * Half court picked by highlightHalfCourt, taken from halfCourtList.
     */
    public Stadium stadium;
    /**
     * First nearby stadium from the last successful getList, reused so later toggles skip the
     * location request.
     */
    public CourseListEntity.StadiumListBean stadiumBean;
    /**
     * Last non-null entity passed to showCourtInfo; the saved-court branch reads it.
     */
    public RecordEntity recordEntity;
    /**
     * True while the nearby-stadium view is shown; false while the saved court is shown.
     */
    public boolean isEnable = false;
    /**
     * Each item view built from this list has its index as its view id, so list order must not
     * change while the items are shown.
     */
    public ArrayList<Stadium> halfCourtList = new ArrayList<>();

    public StartRecordDialog(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    @Override
    public void getList(CourseEvent courseEvent) {
        if (clipresenter != null) {
            clipresenter.onPause();
            clipresenter = null;
        }

        // On success with at least one stadium, the first stadium in the list is used. Otherwise
        // the view falls back to the saved recordEntity, which must then be non-null.
        if (courseEvent.code == 0 && !courseEvent.course.getStadiumList().isEmpty()) {
            actionButton.setText(getContext().getString(R.string.tv_change_home_court));
            showCourtInfo(null, courseEvent.course.getStadiumList().get(0), true);
            stadiumBean = courseEvent.course.getStadiumList().get(0);
        } else {
            actionButton.setText(getContext().getString(R.string.select_home_court));
            showCourtInfo(recordEntity, null, false);//使用原有数据显示界面
        }
        // This hides the progress that showCourtInfo made visible, even though its half-court
        // request is still pending.
        mCurrentProgress.setVisibility(View.GONE);

    }

    /**
     * setContentView must run before bindViews and before mRootLayout.getParent() is read; the
     * parent only exists once the content is attached. A peek height of the full window height
     * makes the sheet open fully expanded.
     */
    public final void initView() {
        mRootLayout = View.inflate(getContext(), R.layout.reee_activity_startrecord_dialog_layout, null);
        setContentView(mRootLayout);
        bindViews();
        setCanceledOnTouchOutside(true);
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) mRootLayout.getParent());
        bottomSheetBehavior.setPeekHeight(getWindowHeight());
        bottomSheetBehavior.setBottomSheetCallback(new RecordSheetCallback(this,bottomSheetBehavior));
    }

    public final void bindViews() {
        mCurrentProgress = mRootLayout.findViewById(R.id.rl_progress);
        courtNameText = (TextView) mRootLayout.findViewById(R.id.ll_court_name);
        actionButton = (TextView) mRootLayout.findViewById(R.id.tv_select_ballclub);
        iv_court_bg = (RoundLittleImageView) mRootLayout.findViewById(R.id.iv_court_bg);
        start = (TextView) mRootLayout.findViewById(R.id.next_step);
        halfCourtContainer = (LinearLayout) mRootLayout.findViewById(R.id.half_court_container);
        startTime = (TextView) mRootLayout.findViewById(R.id.start_time);

        // The click toggles modes. Leaving the nearby mode restores the saved court. Entering it
        // uses the cached stadiumBean, or fetches the location and requests nearby courses.
        actionButton.setOnClickListener(((View v) -> {
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.switchToCourtSelectionMode);
            if (isEnable) {
                isEnable = false;//下一次点击后改为true
                actionButton.setText(getContext().getString(R.string.select_home_court));
                showCourtInfo(recordEntity, null, false);//使用原有数据显示界面
            } else {
                isEnable = true;
                if(stadiumBean != null){
                    actionButton.setText(getContext().getString(R.string.tv_change_home_court));
                    showCourtInfo(null,stadiumBean, true);
                } else {
                    mCurrentProgress.setVisibility(View.VISIBLE);
                    double[] l = LocationUtil.getInstance().fetchLocation(activity, () -> {
                        bindViews();
                    });
                    // The log labels index 0 as latitude and index 1 as longitude, so
                    // getCourseList receives longitude first.
                    TranscodeUploader.logInfo(TAG,"纬度 ="+l[0] +";经度="+l[1]);
                    clipresenter = null;
                    clipresenter = new CourseListPresenter(this);
                    clipresenter.onResume();
                    clipresenter.getCourseList(l[1], l[0]);
                }
            }
        }));

        start.setOnClickListener(new RecordStartClickListener(this));
    }

    @Override
    public void onBallparkHomePageDataLoaded(ResponseEventF event) {
        if (bhPresenter != null) {
            bhPresenter.onPause();
        }
        mCurrentProgress.setVisibility(View.GONE);
        bhPresenter = null;

        if (event.code == 0) {
            //选择主场后再去请求半场信息
            if(event.getData().halfCourtList !=null && event.getData().halfCourtList.size()>0 ){
                // Start stays disabled until a half court is tapped and highlightHalfCourt enables
                // it again.
                start.setEnabled(false);
                start.setBackgroundResource(R.mipmap.button_choose_field_normal);//不可点击样式
                halfCourtList.clear();
                halfCourtList.addAll(event.getData().halfCourtList);
                halfCourtContainer.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                // setMargins takes pixels, so every item gets 20 px on its left and right
                // regardless of screen density.
                params.setMargins(20,0,20,0);
                for (int i=0;i<halfCourtList.size();i++){
                    View halfCourtItem = null;
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    halfCourtItem = inflater.inflate(R.layout.half_court_item_layout, null);
                    halfCourtItem.setLayoutParams(params);

                    halfCourtItem.setOnClickListener(new ViewIdClickListener(this));
                    // Ids run 0 to n-1 in list order, which lets highlightHalfCourt map a view id
                    // straight back to halfCourtList.
                    halfCourtItem.setId(i);
                    ((TextView) halfCourtItem.findViewById(R.id.includefield_name)).setText(halfCourtList.get(i).getName());
                    //请求封面
                    RoundLittleImageView courseImage = (RoundLittleImageView) halfCourtItem.findViewById(R.id.iv_half_court_bg);
                    // With no image URL, no load is made and the item keeps its layout's default
                    // image.
                    if (!TextUtils.isEmpty(halfCourtList.get(i).getImage())) {
                        Picasso.with(getContext()).
                                load(halfCourtList.get(i).getImage()).
                                config(Bitmap.Config.RGB_565).
                                placeholder(R.mipmap.personal_background).
                                transform(new RoundCornerTransformation(10)).
                                into(courseImage);
                    }
                    halfCourtItem.setBackgroundResource(R.mipmap.bg_choose_field);
                    halfCourtContainer.addView(halfCourtItem);
                    halfCourtContainer.invalidate();
                }
            }else{
                // A successful response with a null or empty half-court list shows a toast and
                // closes the dialog through resetStartState.
                ToastUtil2.show(getContext(),"半场信息请求失败");
                resetStartState();
            }



        }
    }

    /**
     * Returns the dialog to its initial state: start disabled, saved-court mode, button text
     * reset. It then dismisses the dialog.
     */
    public void resetStartState(){
        start.setEnabled(false);
        start.setBackgroundResource(R.mipmap.button_choose_field_normal);
        isEnable = false;
        actionButton.setText(getContext().getString(R.string.select_home_court));
        dismiss();
    }

    /**
     * position must be a valid index into halfCourtList. With three items and position 1, item 1
     * gets the selected background, stadium becomes halfCourtList.get(1), start is enabled, and
     * items 0 and 2 get the normal background.
     */
    public final void highlightHalfCourt(int position){

        for (int i=0;i<halfCourtContainer.getChildCount();i++) {
            View item = halfCourtContainer.getChildAt(i);
            if(item.getId() == position){
                //更换背景
                item.findViewById(R.id.fl_half_court_bg).setBackgroundResource(R.mipmap.has_selected_bg);
                stadium = halfCourtList.get(position);
                start.setEnabled(true);
                start.setBackgroundResource(R.mipmap.button_yellow_normal);
            }else{
                item.findViewById(R.id.fl_half_court_bg).setBackgroundResource(R.mipmap.bg_choose_field);
            }
        }
    }


    public void release() {
        activity = null;
    }

    @Override
    public void startRecord(RecordStartEvent event) {
        if (rsPresenter != null) {
            rsPresenter.onPause();
        }
        rsPresenter = null;
        mCurrentProgress.setVisibility(View.GONE);
        if (event.code == 0) {

            if (event.recordStartData.getType() == 0) {
                EventBus.getDefault().post(new FindHomeCourtBussEvent(FindHomeCourtBussEvent.REFRESH_PLAY_RECORD));

                resetStartState();

                ToastUtil2.show(getContext(), "视频已经开始录制啦！");
            } else if (event.recordStartData.getType() == 1) {
                if (event.recordStartData.getRecordingPlan() == null) {
                    return;
                }
                new RecordingTimeListDialog(getContext(), event.recordStartData.getRecordingPlan()).show();
            }

        } else {
            ToastUtil2.show(getContext(), event.message);
        }
    }


    /**
     * When type is true, stadiumBean must be non-null. When it is false, entity must be non-null
     * and have a regular stadium. Both branches reuse or create bhPresenter and request half
     * courts by stadium id, with the answer arriving in onBallparkHomePageDataLoaded.
     */
    public void showCourtInfo(RecordEntity entity, CourseListEntity.StadiumListBean stadiumBean, boolean type) {
        if (entity != null) {
            recordEntity = entity;
        }

        LocationUtil.getInstance().requestPermissionAndLocate(activity,false);
        startTime.setText(DateUtils.format(System.currentTimeMillis(),"MM.dd  HH:mm"));

        if(LocationUtil.locationPermissionGranted){
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }

        if (type) {
            courtNameText.setText(stadiumBean.getName());
            //请求封面图片
            Picasso.with(getContext()).load(stadiumBean.getCoverImage()).into(iv_court_bg);
            if(bhPresenter == null){
                bhPresenter = new BallparkHomepagePresenter(this);
            }
            bhPresenter.onResume();
            bhPresenter.loadBallparkHomepageData(stadiumBean.getId());

        }else{
            courtNameText.setText(entity.getRegularStadium().getStadiumName());
            if (!TextUtils.isEmpty(entity.getRegularStadium().getCoverImage())) {
                Picasso.with(getContext()).load(entity.getRegularStadium().getCoverImage()).transform(new RoundCornerTransformation(30)).into(iv_court_bg);
            }

            //加载半场数据

            if(bhPresenter == null){
                bhPresenter = new BallparkHomepagePresenter(this);
            }
            bhPresenter.onResume();
            bhPresenter.loadBallparkHomepageData(entity.getRegularStadium().getStadiumId());
        }
        // The progress stays visible until one of the presenter callbacks hides it.
        mCurrentProgress.setVisibility(View.VISIBLE);
    }

}
