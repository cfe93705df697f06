/*
 * Full-height bottom sheet form for creating a home court: the constructor inflates and wires the
 * layout, clicks are routed by view id to dismiss, submit, option selection or a shake, and
 * submitHomeCourt checks the four text fields before handing them to a fresh presenter. The
 * presenter reports back through createHomeCourtCallBack, which closes the dialog and finishes the
 * host activity on success. The two option pairs keep their choice only as the text of
 * courtTypeText and ownerTypeText, which submitHomeCourt reads back. The constructor casts the
 * context, so it must be an Activity.
 */
package app.dorrolix.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;

import app.dorrolix.presenter.CreateHomeCourtPresenter;
import app.circle.view.HomeCourtView;
import app.event.DorroLixEvent2;
import app.media.video.ToastUtil2;
import app.util.AnalyticsEvents;
import app.util.ViewUtils;

public class CreateHomeCourtDialog extends FullHeightDialog implements View.OnClickListener , HomeCourtView {
    /**
     * Host activity, finished after a successful create.
     */
    public Activity activity;
    /**
     * Replaced on each valid submit; the reference is kept so the previous one can be paused
     * first.
     */
    public CreateHomeCourtPresenter presenter;
    public View mRootLayout;
    public TextView courtTypeText, ownerTypeText;
    public ZpLinearLayout indoorOption, officialOption, personalRow, outdoorOption;


    public CreateHomeCourtDialog(Context context) {
        super(context);
        activity = (Activity) context;
        initView();
    }

    /**
     * Looks up views inside mRootLayout, so it must run after the layout is inflated; every
     * clickable view wired here routes to onClick.
     */
    public final void bindViews() {
        mRootLayout.findViewById(2131296596).setOnClickListener(this);
        courtTypeText = mRootLayout.findViewById(2131298618);
        ownerTypeText = mRootLayout.findViewById(2131298313);

        outdoorOption = mRootLayout.findViewById(2131297566);
        indoorOption = mRootLayout.findViewById(2131297098);
        officialOption = mRootLayout.findViewById(2131297535);
        personalRow = mRootLayout.findViewById(2131297600);

        outdoorOption.setOnClickListener(this);
        indoorOption.setOnClickListener(this);
        officialOption.setOnClickListener(this);
        personalRow.setOnClickListener(this);

        // Tapping either summary text does not edit it; onClick answers with a shake of the
        // matching option pair.
        ownerTypeText.setOnClickListener(this);
        courtTypeText.setOnClickListener(this);
        mRootLayout.findViewById(2131296630).setOnClickListener(this);
    }

    public final void submitHomeCourt() {
        // Fields are checked in order name, address, contact name, phone; the first empty one
        // shows its own toast and stops the submit.
        String courtName = ((EditText) mRootLayout.findViewById(2131296800)).getText().toString();
        if (TextUtils.isEmpty(courtName)) {
            ToastUtil2.show(getContext(), "请填写球馆名称！");
            return;
        }
        String courtAddress = ((EditText) mRootLayout.findViewById(2131296799)).getText().toString();
        if (TextUtils.isEmpty(courtAddress)) {
            ToastUtil2.show(getContext(), "请填写球馆地址！");
            return;
        }
        String userName = ((EditText) mRootLayout.findViewById(2131296790)).getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil2.show(getContext(), "请填写您的姓名！");
            return;
        }
        String userPhone = ((EditText) mRootLayout.findViewById(2131296801)).getText().toString();
        if (TextUtils.isEmpty(userPhone)) {
            ToastUtil2.show(getContext(), "请填写您的电话！");
            return;
        }
        // Only a text ending in 室内球场 (indoor court) gives 1; any other text, including an unset
        // label, gives 0.
        Integer type = courtTypeText.getText().toString().endsWith("室内球场") ? 1 : 0; // 0: 室外  1: 室内
        // The owner type is sent as its displayed label, such as 球场官方 or 个人, not as a code.
        String ownerType = ownerTypeText.getText().toString();

        AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.leaveGuidanceRecommendedCourse);
        // Each valid submit pauses and drops any previous presenter, then creates and resumes a
        // new one before sending the request; the result arrives through createHomeCourtCallBack.
        if (presenter != null) {
            presenter.onPause();
        }
        presenter = null;
        presenter = new CreateHomeCourtPresenter(this);
        presenter.onResume();
        presenter.createHomeCourt(courtName, courtAddress, type, userName, userPhone, ownerType);
    }

    /**
     * Moves an option pair left by up to 20 pixels and back, twice within 300 ms via
     * CycleInterpolator(2); one animation object drives both views so they move together.
     */
    public final void shakeOptions(final boolean isCourtType) {
        TranslateAnimation animation = new TranslateAnimation(0, -20, 0, 0);
        animation.setDuration(300);
        animation.setRepeatMode(Animation.RESTART);
        CycleInterpolator cycle = new CycleInterpolator(2);
        animation.setInterpolator(cycle);
        if (isCourtType) {
            outdoorOption.startAnimation(animation);
            indoorOption.startAnimation(animation);
        } else {
            officialOption.startAnimation(animation);
            personalRow.startAnimation(animation);
        }
    }

    /**
     * Shows the choice in the summary text and swaps highlights: the row matching the tapped id
     * gets one image and orange #F46915 text, its partner the other image and grey #636363. For
     * example, tapping the view bound as outdoorOption sets 室外球场 and makes the first image and
     * text pair orange.
     */
    public final void updateSelection(View target, boolean isCourtType) {
        int id = target.getId();
        if (isCourtType) {
            ViewUtils.setText(courtTypeText, id == 2131297566 ? "室外球场" : "室内球场");
            ((ImageView) mRootLayout.findViewById(2131297220)).setImageResource(id == 2131297566 ? 2131558502 : 2131558501);
            ((TextView) mRootLayout.findViewById(2131298519)).setTextColor(Color.parseColor(id == 2131297566 ? "#F46915" : "#636363"));
            ((ImageView) mRootLayout.findViewById(2131297198)).setImageResource(id == 2131297566 ? 2131558501 : 2131558502);
            ((TextView) mRootLayout.findViewById(2131298429)).setTextColor(Color.parseColor(id == 2131297566 ? "#636363" : "#F46915"));
        } else {
            // Same scheme for the owner pair, keyed on the id officialOption was bound from; any
            // other id counts as the personal choice.
            ViewUtils.setText(ownerTypeText, id == 2131297535 ? "球场官方" : "个人");
            ((ImageView) mRootLayout.findViewById(2131297218)).setImageResource(id == 2131297535 ? 2131558502 : 2131558501);
            ((TextView) mRootLayout.findViewById(2131298503)).setTextColor(Color.parseColor(id == 2131297535 ? "#F46915" : "#636363"));
            ((ImageView) mRootLayout.findViewById(2131297223)).setImageResource(id == 2131297535 ? 2131558501 : 2131558502);
            ((TextView) mRootLayout.findViewById(2131298524)).setTextColor(Color.parseColor(id == 2131297535 ? "#636363" : "#F46915"));
        }
    }

    /**
     * 接收主场创建结果
     *
     * @param event DorroLixEvent2
     */
    @Override
    public void createHomeCourtCallBack(DorroLixEvent2 event) {
        // Code 0 is success; any other code keeps the form open with its input for a retry.
        if (event.code == 0) {
            dismiss();
            if (activity != null) {
                activity.finish();
            }
        } else {
            ToastUtil2.show(getContext(), "创建主场失败，请重试！");
        }
    }

    /**
     * setContentView must come first: the layout's parent, which BottomSheetBehavior.from reads,
     * exists only after the content is placed. Peek height equals the screen height so the sheet
     * opens at full height, and it cannot be dragged to hidden.
     */
    public final void initView() {
        mRootLayout = View.inflate(getContext(), 2131493073, null);
        setContentView(mRootLayout);
        bindViews();
        setCanceledOnTouchOutside(true);
        BottomSheetBehavior mFunctionRootBehavior = BottomSheetBehavior.from((View) mRootLayout.getParent());
        mFunctionRootBehavior.setPeekHeight(getWindowHeight());
        mFunctionRootBehavior.setHideable(false);
    }

    @Override
    public void onClick(View v) {
        // Ids are those wired in bindViews; both ids of a pair go to updateSelection with the flag
        // that picks the pair.
        switch (v.getId()) {
            case 2131296596:
                this.dismiss();
                break;
            case 2131296630:
                submitHomeCourt();
                break;
            case 2131297098:
            case 2131297566:
                updateSelection(v, true);
                break;
            case 2131297535:
            case 2131297600:
                updateSelection(v, false);
                break;
            case 2131298313:
                shakeOptions(false);
                break;
            case 2131298618:
                shakeOptions(true);
                break;
        }
    }
}
