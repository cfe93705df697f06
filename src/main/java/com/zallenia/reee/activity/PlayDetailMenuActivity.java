/*
 * Shows a dialog-style menu anchored to the bottom of the screen for one video post, with report,
 * publish, delete and cancel. Which entries are visible depends on the source page, the "which"
 * page type, and whether the current user owns the item; the owner check runs last and overrides
 * the rest. Report opens ReportActivity for request 111 and closes the menu when it returns.
 * Publish and delete go through a PostPresenter whose callback sets a result code and closes the
 * menu.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.VideoItem;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.PlayDetailMenuCloseListener;
import app.event.TagEvent;
import app.ui.ShareDialogFragment;
import app.presenter.view.OpenPostView;
import app.presenter.PostPresenter;
import app.user.UserStore;
import app.util.ToastResUtil;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

public class PlayDetailMenuActivity extends BaseActivity implements View.OnClickListener,OpenPostView,ShareDialogFragment.ShareCallback {
    public View reportView;
    public View publishView;
    public View cancel;
    public View delete;

    public LinearLayout menuLayout;
    public RelativeLayout outsideLayout;

    /**
     * Created on each publish or delete click, and released in the callback or in onPause.
     */
    public PostPresenter postPresenter;

    public String id;
    public String pageType;
    public String fromPage;

    public VideoItem videoItem;
    public final void releasePresenter() {
        if(postPresenter != null) {
            postPresenter.onPause();
            postPresenter = null;
        }
    }

    // After a share, as after cancel, the menu closes.
    @Override
    public boolean onShared() {
        finish();
        return true;
    }

    /**
     * Any action key reported by the share dialog closes the menu, the same as a share.
     */
    @Override
    public boolean onAction(String key) {
        finish();
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Because the exit animation is set inside finish(), every close path, including touches
        // outside, slides the menu out.
        this.overridePendingTransition(R.anim.anim_exit_bottom, R.anim.anim_exit_bottom1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the report screen's request code; the menu closes whatever that screen returns.
        if(requestCode == 111) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_layout:
                // Reporting is refused in two cases: when the menu was opened from "MyDynamic", or
                // when the item's user equals the current user's _id.
                if(!TextUtils.isEmpty(fromPage)&&fromPage.equals("MyDynamic")){
                    ToastUtil2.show(this,"不能举报自己");
                    return;
                }
                if(UserStore.getUser().get_id().equals(videoItem.getUser())) {
                    ToastUtil2.show(this,"不能举报自己");
                    return;
                }
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("post_id", id);
                intent.putExtra("videoitem",videoItem);
                startActivityForResult(intent, 111);
                break;
            case R.id.publish_layout:
                // Publish and delete both answer through onOpenPostCallback, where event.getTag()
                // tells them apart.
                postPresenter = new PostPresenter(this);
                postPresenter.onResume();
                postPresenter.openPost(id);
                MobclickAgent.onEvent(getApplicationContext(), "ToPublicCount");
                break;
            case R.id.delete_layout:
                postPresenter = new PostPresenter(this);
                postPresenter.onResume();
                postPresenter.deletePost(id);
                break;
            case R.id.dismiss_layout:
            case R.id.cancel_share:
                finish();
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail_menu);
        // Touching outside the window closes the menu through finish(), so the exit animation
        // still runs.
        setFinishOnTouchOutside(true);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.base_view));

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);         //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;      //宽度填满全屏
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度设置根据内容自适应
        lp.windowAnimations = R.style.bottom_dialog_style;   //此处可以设置dialog显示的动画效果
        window.setAttributes(lp);

        Intent intent = getIntent();
        id = intent.getStringExtra("PlayDetailActivityParam");
        videoItem= (VideoItem) intent.getSerializableExtra("videoitem");
        // finish() does not stop onCreate, so return at once when there is no item.
        if(videoItem==null){
            finish();
            return;
        }
        pageType = intent.getStringExtra("which");
        fromPage = intent.getStringExtra("fromwhichpage");
        reportView = findViewById(R.id.report_layout);
        publishView = findViewById(R.id.publish_layout);
        delete = findViewById(R.id.delete_layout);
        cancel = findViewById(R.id.cancel_share);

        menuLayout = (LinearLayout)findViewById(R.id.menu_container);
        outsideLayout = (RelativeLayout)findViewById(R.id.dismiss_layout);
        outsideLayout.setOnClickListener(new PlayDetailMenuCloseListener(this));

        reportView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Page rules: from "MyDynamic", publish is hidden only when the item is already open
        // (isOpen 1) and delete keeps its layout visibility. "MyCollection" and every other page
        // hide both publish and delete.
        if(!TextUtils.isEmpty(fromPage)&&fromPage.equals("MyDynamic")) {
            if(videoItem.getIsOpen()==1){
                publishView.setVisibility(View.GONE);
            }
        }else if(!TextUtils.isEmpty(fromPage)&&fromPage.equals("MyCollection")){

            publishView.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }
        else{
           publishView.setVisibility(View.GONE);
           delete.setVisibility(View.GONE);
        }

        //如果是赛事列表隐藏所有操作
        if(pageType.equals("match")){
            reportView.setVisibility(View.GONE);
            publishView.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);

        }else if (pageType.equals("Record")){
            reportView.setVisibility(View.GONE);
            publishView.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }

        // The ownership check runs after the page rules, so an item owned by the current user
        // always ends with report hidden and delete shown. For example, pageType "match" with the
        // user's own item still shows delete.
        if(videoItem!=null&&!TextUtils.isEmpty(videoItem.getUser())&&UserStore.getUser()!=null
                &&videoItem.getUser().equals(UserStore.getUser().getId())){
            reportView.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onOpenPostCallback(TagEvent event) {
        // Results: code 1 with tag 1 (opened) gives 999, code 1 with tag 2 (deleted) gives 997,
        // any other code with tag 1 (closed) gives 998. Other combinations leave the menu open.
        if(event.code == 1) {
            if(event.getTag() == 1) {
                ToastResUtil.showToast(this, R.string.post_open_success);
                setResult(999);
                finish();
            }else if(event.getTag() == 2) {
                ToastUtil2.show(this, "已删除该动态");
                setResult(997);
                finish();
            }
        }else {
            if(event.getTag() == 1) {
                ToastResUtil.showToast(this, R.string.post_close_success);
                setResult(998);
                finish();
            }
        }
        // The presenter is released on every callback, including the ones that do not finish the
        // menu.
        releasePresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public boolean isDialogStyle() {
        return true;
    }
}
