package com.zallenia.reee.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kelin.banner.BannerEntry;
import com.kelin.banner.view.BannerView;
import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.activity.dorroLix.AppointBallActivity;
import com.zallenia.reee.activity.dorroLix.DorroLixMemberListActivity;
import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;
import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity;
import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.adapter.DorroLixNoticeAdapter;
import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.RecordingPlan;
import com.zallenia.reee.model.dorroLix.DorroLixModle;
import com.zallenia.reee.model.dorroLix.StadiumNotice;
import com.zallenia.reee.view.RoundImageView;
import com.zallenia.reee.view.bannerView.DorroLixBannerView;
import com.zallenia.reee.view.barrage.ReeeBarrageView;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.xj.marqueeview.MarqueeView;

import de.greenrobot.event.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.event.DorroLixTypeDefaultEvent;
import app.event.DorroLixEvent;
import app.event.JoinIMEvent;
import app.event.MessageEvent;
import app.ui.DorroLixOffsetListener;
import app.ui.BasePtrFragment;
import app.ui.DorroLixMessageListener;
import app.ui.DorroLixRefreshHandler;
import app.ui.DorroLixDataListener;
import app.im.chat.UnreadGroup;
import app.im.chat.IMManager;
import shared.client.core.marquee.adapter.MarqueeMessageAdapter;
import app.dorrolix.presenter.BallParkPresenter;
import app.dorrolix.presenter.DorroLixEnterPresenter;
import app.dorrolix.presenter.JoinIMPresenter;
import app.circle.view.BallParkView;
import app.circle.view.DorroLixView;
import app.circle.view.ImJoinView;
import shared.client.core.tools.blur.BlurHelper;
import app.binding.StatusBarUtil;
import app.media.video.ToastUtil2;
import app.util.Navigator;
import app.util.AnalyticsEvents;
import app.util.DialogUtil;
import app.util.Logger;
import app.util.SharedPrefs;
import app.util.ViewUtils;
import app.ui.widget.GuideDialog;
import app.ui.widget.StadiumActionSheet;
import app.barrage.BarrageFinishListener;
import app.dorrolix.dialog.DorroLixDialog;
import app.dorrolix.dialog.NoticeDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DorroLixFragment extends BasePtrFragment implements
        BannerView.OnPageClickListener,
        DorroLixView, BallParkView, ImJoinView, StadiumActionSheet.ActionListener, ReeeBarrageView.BarrageClickListener,
        DorroLixDialog.CircleSelectListener, BarrageFinishListener {


    public static DorroLixFragment newInstance(String circleId, boolean isActivityContent) {
        DorroLixFragment fragment = new DorroLixFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivityContent", isActivityContent);
        bundle.putString("circleId", circleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Static accessors used by the listener classes that work on this fragment
    public static void refreshCircleUnread(DorroLixFragment fragment) {
        fragment.loadUnreadCount();
    }

    public static DorroLixEvent getEvent(DorroLixFragment fragment) {
        return fragment.event;
    }

    public static void reloadPosts(DorroLixFragment fragment) {
        fragment.loadCircle();
    }

    public static List<UnreadGroup> getImConversations(DorroLixFragment fragment) {
        return fragment.conversations;
    }

    public static void updateUnreadTipOnUi(DorroLixFragment fragment) {
        fragment.updateMyUnreadTip();
    }

    public static DorroLixDialog getCircleSelectDialog(DorroLixFragment fragment) {
        return fragment.circleListDialog;
    }

    public static List<UnreadGroup> setImConversations(DorroLixFragment fragment, List<UnreadGroup> conversations) {
        fragment.conversations = conversations;
        return conversations;
    }

    public static boolean isFirstLoad;
    public static boolean isBarrageEnabled;
    public AppBarLayout mAppBarLayout;
    public PtrClassicFrameLayout mNewestPtrFrameLay;
    public RoundImageView mDorroLixAvatar;
    public TextView mDorroLixName;
    public RecyclerView mPlay_rcv;
    public View mTopBg;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public View mTopMessageLayout;
    public View mTvAddCircle;
    public TextView mTvDorroLixSlogan;
    public TextView mTvJoinCount;
    public MarqueeView mvMsg;
    public View mTvMoreCircle;
    public TextView mTvOtherGroupUnreadMessageTip;
    public View mTvMoreInfo;
    public View mOtherDorroLix;
    public View mPageBlurLayout;
    public ImageView mIvPageBlurCover;
    public ImageView mIvTopImage;
    public View mBackLayout;
    public View mMoreOperationLayout;
    public boolean isActivityContent = false;
    public String circleId;
    public TextView myUnreadTip;
    public View rootView;
    public ImageView topBgImage;
    public View noticeLayout;
    public DorroLixBannerView bannerView;
    public TimeLineAdapter postAdapter;
    public ReeeBarrageView barrageView;
    public TextView emptyTipView;
    public StadiumActionSheet moreDialog;
    public TextView mvOtherDorroLixName;
    public DorroLixDialog circleListDialog;
    public NoticeDialog noticeDialog;
    public DorroLixEvent event;
    public DorroLixNoticeAdapter noticeAdapter;
    public RecyclerView noticeRecyclerView;

    public DorroLixEnterPresenter enterCirclePresenter;
    public JoinIMPresenter joinImPresenter;
    public JoinIMEvent joinImResult;
    public BallParkPresenter circlePresenter;
    public List<UnreadGroup> conversations;
    public GuideDialog guideDialog;

    @Override
    public void ballParkCallBack(DorroLixTypeDefaultEvent dorroLixCallback) {
        if (circlePresenter != null) {
            circlePresenter.onPause();
        }
        if (dorroLixCallback.type == 2) {
            onJoinResult(dorroLixCallback);
        }
        if (dorroLixCallback.type == 3) {
            onQuitResult(dorroLixCallback);
        }

    }

    public final void onJoinResult(DorroLixTypeDefaultEvent dorroLixCallback) {
        if (dorroLixCallback.code == 0) {
            ToastUtil2.show(getContext(), "加入圈子成功！");
            EventBus.getDefault().post(new FindHomeCourtBussEvent());
            getActivity().finish();
        } else {
            ToastUtil2.show(getContext(), dorroLixCallback.message);
        }

    }

    public final void onQuitResult(DorroLixTypeDefaultEvent dorroLixCallback) {
        if (dorroLixCallback.code == 0) {
            circleId = null;
            ToastUtil2.show(getContext(), "退出圈子成功！");
            if (mNewestPtrFrameLay != null)
                mNewestPtrFrameLay.autoRefresh();
            if (moreDialog != null) {
                moreDialog.dismiss();
            }
            if (circleListDialog != null && circleListDialog.isShowing()) {
                circleListDialog.removeSelectedCircle(true);
            }

        } else {
            ToastUtil2.show(getContext(), dorroLixCallback.message);
        }
    }

    @Override
    public void loadVisibleData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_f6, container, false);
            StatusBarUtil.fitStatusBar(getActivity(), rootView.findViewById(R.id.id_7a7));
            StatusBarUtil.fitStatusBar(getActivity(), rootView.findViewById(R.id.id_143));
        }
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            isActivityContent = getArguments().getBoolean("isActivityContent", false);
            circleId = getArguments().getString("circleId");
        }
        initView();

        TUIKit.addIMEventListener(new DorroLixMessageListener(this));
        return rootView;
    }

    public final void initView() {
        mAppBarLayout.addOnOffsetChangedListener(new DorroLixOffsetListener(this));
        initRefreshLayout();
        initRecyclerView();
        mTvMoreCircle.setVisibility(isActivityContent ? View.GONE : View.VISIBLE);
        mTvOtherGroupUnreadMessageTip.setVisibility(View.GONE);
        mBackLayout.setVisibility(isActivityContent ? View.VISIBLE : View.GONE);
        mMoreOperationLayout.setVisibility(isActivityContent ? View.INVISIBLE : View.VISIBLE);
        showDialog();
        loadType = 0;
        loadCircle();
    }

    public final void initRecyclerView() {
        mPlay_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        postAdapter = new TimeLineAdapter(getActivity());
        postAdapter.setDarkMode(true);
        mPlay_rcv.setAdapter(postAdapter);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_139, null, false);

        postAdapter.setHeaderView(headView);

        postAdapter.setItemClickListener((i, view, o) -> DetailsPlayActivity.launchWithList(getActivity(), "DorroLix", postAdapter.getDatas(), i -
                1));
        topBgImage = (ImageView) headView.findViewById(R.id.top_bg_image);
        noticeLayout = headView.findViewById(R.id.notice_layout);
        bannerView = (DorroLixBannerView) headView.findViewById(R.id.banner_view);
        barrageView = (ReeeBarrageView) headView.findViewById(R.id.barrage_view);
        barrageView.setReeeBarrageViewListener(DorroLixFragment.this);
        barrageView.setReeeBarrageClickListener(DorroLixFragment.this);
        myUnreadTip = (TextView) headView.findViewById(R.id.my_unread_tip);
        emptyTipView = (TextView) headView.findViewById(R.id.default_text);
        bannerView.setOnPageClickListener(this);

        noticeRecyclerView = (RecyclerView) headView.findViewById(R.id.notice_recycler_view);
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        noticeAdapter = new DorroLixNoticeAdapter(getContext());
        noticeRecyclerView.setAdapter(noticeAdapter);
        noticeAdapter.setItemClickListener((i, view, o) -> {
            if (isNotJoined()) {
                onFinished();
                return;
            }
            StadiumNotice item = noticeAdapter.getItem(i);
            String title = item.getTitle();
            if ("录制计划".equals(title)) {
                return;
            }
            if (noticeDialog == null) {
                noticeDialog = new NoticeDialog(getContext());
                noticeDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        showBlurBackground();
                    }
                });
                noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mPageBlurLayout.setVisibility(View.GONE);
                    }
                });
            }
            noticeDialog.showContent(noticeAdapter.getItem(i).getContent());
        });
    }

    public final void loadCircle() {
        Long postId = null;
        if (loadType != 0 && postAdapter.getItemCount() > 1) {
            postId = ((PostBean) postAdapter.getItem(postAdapter.getItemCount() - 1)).getUpdateTime();
        }
        try {
            if (enterCirclePresenter != null) {
                enterCirclePresenter.onPause();
            }
        } catch (Exception e) {
            Logger.logError("DorroLixFragment", e.getMessage());
        } finally {
            enterCirclePresenter = null;

        }
        enterCirclePresenter = new DorroLixEnterPresenter(this);
        enterCirclePresenter.onResume();
        enterCirclePresenter.enterDorroLix(circleId, postId);
    }

    public void showGuideDialog(boolean showInvite) {
        int spNum = SharedPrefs.getInstance().getInt("sp_key_guide_select_stadium");
        if (isActivityContent || spNum > 1) {
            return;
        }
        if (guideDialog == null) {
            guideDialog = new GuideDialog(getContext());
        }
        guideDialog.setForceShow(showInvite);
        guideDialog.show();
    }


    @Override
    public void enterDorroLixCallback(DorroLixEvent event) {
        dismissDialog();
        if (enterCirclePresenter != null) {
            enterCirclePresenter.onPause();
        }
        if (mNewestPtrFrameLay != null) {
            mNewestPtrFrameLay.refreshComplete();
        }
        if (event.code == 0) {
            if (loadType == 0) {
                this.event = event;
                bindCircleInfo();
                loadUnreadCount();
            }
            bindPosts(event);
        } else {
            Logger.logInfo("DorroLixFragment", "Enter Ball Circle error:" + event.message);
        }
    }

    public final void bindCircleInfo() {
        DorroLixModle circle = event.body.circle;
        if (circle == null) {
            return;
        }
        boolean isOfficial = circle.getIsOfficial() == 1;
        if(!TextUtils.isEmpty(circle.getAvatar())){
            Glide.with(getContext())
                    .load(circle.getAvatar())
                    .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.mipmap.mipmap_5b).error(R.mipmap.mipmap_5b))
                    .into(mDorroLixAvatar);
        }
        if(!TextUtils.isEmpty(circle.getTopImage())){
            Glide.with(getContext())
                    .load(circle.getTopImage())
                    .apply(new RequestOptions().dontAnimate().placeholder(R.mipmap.mipmap_e).error(R.mipmap.mipmap_e))
                    .into(mIvTopImage);
        }else {
            mIvTopImage.setImageResource(R.mipmap.mipmap_e);
        }
        postAdapter.setSourceVisible(isOfficial);
        ViewUtils.setText(mDorroLixName, circle.getName());
        String introduction = circle.getIntroduction();
        if (!TextUtils.isEmpty(introduction) && introduction.length() > 60) {
            introduction = introduction.substring(0, 60) + "...";
        }
        mMoreOperationLayout.setVisibility(isOfficial || isActivityContent ? View.INVISIBLE : View.VISIBLE);
        ViewUtils.setText(mTvDorroLixSlogan, circle.getSlogan().trim());

        mTvMoreInfo.setVisibility(isOfficial ? View.GONE : View.VISIBLE);
        if (event.body.showMsgList != null && !event.body.showMsgList.isEmpty()) {
            mvMsg.setAdapter(new MarqueeMessageAdapter(getContext(), event.body.showMsgList));
        }
        ViewUtils.setText(mTvJoinCount, event.body.circle.getMemberTotalNum() + "人已加入>>");
        mTopMessageLayout.setVisibility(isOfficial || event.body.circle.getMemberTotalNum() > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvJoinCount.setVisibility(isOfficial ? View.INVISIBLE : View.VISIBLE);
        boolean notJoinedCircle = isNotJoined();
        mTvAddCircle.setVisibility(notJoinedCircle && event.body.circle.getIsOfficial() == 0 ? View.VISIBLE : View.GONE);
        if (!isOfficial) {
            if (bannerView != null)
                bannerView.bindMatchInfo(event);
            bindBarrage(circle);
            bindNotices();
        }
        topBgImage.setVisibility(isOfficial ? View.GONE : View.VISIBLE);
        noticeLayout.setVisibility(isOfficial ? View.GONE : View.VISIBLE);
        showGuideDialog(isOfficial);

    }

    public final void bindBarrage(DorroLixModle circle) {
        boolean joined = false;
        if (barrageView != null) {
            barrageView.setMessages(event.body.imMsgList);
            barrageView.setStadiumId(event.body.circle.getStadiumId());
            barrageView.setCircleId(event.body.circle.getId());
            ArrayList<DorroLixModle> userCircleList = event.body.userCircleList;
            if (userCircleList != null) {
                for (DorroLixModle dorroLixModle : userCircleList) {
                    if (circle.getId().equals(dorroLixModle.getCircleId())) {
                        joined = true;
                        event.body.circle.setImGroupId(dorroLixModle.getImGroupId());
                        break;
                    }
                }
            }
            barrageView.setCurrentCircleInfo(event.body.circle, event.body.groupMemberNum, joined);
        }
    }

    public final boolean isNotJoined() {
        boolean notJoined = true;
        if (event != null && event.body != null && event.body.userCircleList != null) {
            if (event.body.circle.getIsOfficial() == 1) {
                return false;
            }
            if (event != null && event.body != null && event.body.userCircleList != null) {
                String circleId = event.body.circle.getId();
                for (DorroLixModle dorroLixModle : event.body.userCircleList) {
                    if (circleId.equals(dorroLixModle.getCircleId())) {
                        notJoined = false;
                        break;
                    }
                }
            }
        }
        return notJoined;
    }

    public final void updateMyUnreadTip() {
        myUnreadTip.post(new Runnable() {
            @Override
            public void run() {
                int unReadCount = 0;
                if (conversations != null) {
                    for (UnreadGroup conversation : conversations) {
                        if (conversation.getGroupId().equals(event.body.circle.getImGroupId())) {
                            unReadCount = conversation.getUnreadCount();
                        }
                    }
                }
                ViewUtils.setText(myUnreadTip, (unReadCount > 19 ? "19+" : unReadCount) + "消息未读");
                ViewUtils.setVisibility(myUnreadTip, unReadCount < 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void updateOtherUnreadTip() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int unReadCount = 0;
                if (conversations != null) {
                    for (UnreadGroup conversation : conversations) {
                        if (!conversation.getGroupId().equals(event.body.circle.getImGroupId())) {
                            unReadCount += conversation.getUnreadCount();
                        }
                    }
                }
                String unreadCount = unReadCount > 99 ? "99+" : String.valueOf(unReadCount);
                ViewUtils.setText(mTvOtherGroupUnreadMessageTip, unreadCount);
                ViewUtils.setVisibility(mTvOtherGroupUnreadMessageTip, unReadCount < 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public final void bindNotices() {
        ArrayList<StadiumNotice> notices = new ArrayList<>();
        if (event.body.recordingPlanList != null && !event.body.recordingPlanList.isEmpty()) {
            String content = "";
            for (RecordingPlan plan : event.body.recordingPlanList) {
                content += (TextUtils.isEmpty(content) ? "" : "\n") + plan.getRecoderPlanStr();
            }
            StadiumNotice stadiumNotice = new StadiumNotice();
            stadiumNotice.setContent(content);
            stadiumNotice.setTitle("录制计划");
            notices.add(stadiumNotice);
        }
        if (event.body.stadiumNoticeList != null) {
            notices.addAll(event.body.stadiumNoticeList);
        }
        noticeAdapter.setData(notices);
    }


    @Override
    public void onCircleSelected(String circleId) {
        this.circleId = circleId;
        if (mNewestPtrFrameLay != null) {
            mNewestPtrFrameLay.autoRefresh();
        }
    }

    @Override
    public void onFinished() {
        String orgName = event != null && event.body != null && event.body.circle != null ? event.body.circle.getName() : "";
        if (TextUtils.isEmpty(orgName)) {
            return;
        }
        DialogUtil.showDialog(getContext(), null, String.format("加入%1s球友圈，观看更多内容", orgName),
                "我再想想", null, "确认加入", this::joinCircle);
    }

    @Override
    public void onConfirm() {
        if (event.body == null || event.body.circle == null || TextUtils.isEmpty(event.body.circle.getId())) {
            return;
        }
        onCircleRemove(event.body.circle.getId(), event.body.circle.getName());
    }

    public final void bindPosts(DorroLixEvent event) {
        if (event.body.postList != null) {

            if (loadType == 0) {
                postAdapter.setData(event.body.postList);
            } else {
                postAdapter.appendData(event.body.postList);
                // 加载更多
                ArrayList<PostBean> morePosts = new ArrayList<>();
                for (PostBean post : event.body.postList) {
                    morePosts.add(post);
                }
                EventBus.getDefault().post(MessageEvent.ofPosts(morePosts));
            }
        }
        if (postAdapter.getItemCount() == 0) {
            emptyTipView.setVisibility(View.VISIBLE);
            mPlay_rcv.setVisibility(View.GONE);
        } else {
            emptyTipView.setVisibility(View.GONE);
            mPlay_rcv.setVisibility(View.VISIBLE);
        }
    }

    public final void initRefreshLayout() {
        mNewestPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mNewestPtrFrameLay.setPtrHandler(new DorroLixRefreshHandler(this));
    }

    @Override
    public void JoinIMCallBack(JoinIMEvent callback) {
        dismissDialog();
        if (joinImPresenter != null) {
            joinImPresenter.onPause();
        }
        if (callback.code == 0) {
            if (loadType == 0) {
                joinImResult = callback;
                ConversationInfo group = new ConversationInfo();
                group.setId(joinImResult.body.imGroupId);
                group.setTitle(event.body.circle.getName());
                IMManager.getInstance().startGroupChat(group, joinImResult.body.imGroupId,
                        event.body.circle.getStadiumId(), event.body.circle.getId(),
                        event.body.groupMemberNum);
            }
        } else {
            Logger.logInfo("DorroLixFragment", "Enter GET IM ID error:" + callback.message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100 && resultCode == 1101) {
            ArrayList<PostBean> postList = (ArrayList<PostBean>) data.getSerializableExtra("PostList");
            if (postList == null || postList.isEmpty() || postAdapter == null || postAdapter.getDatas() == null) {
                return;
            }
            for (PostBean postBean : postAdapter.getDatas()) {
                for (PostBean post : postList) {
                    if (postBean.getId().equals(post.getId())) {
                        postBean.copyData(post);
                    }
                }
            }
            postAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && event != null) {
            loadUnreadCount();
        }
        if (isVisibleToUser) {
            if (barrageView != null) {
                barrageView.onResume();
            } else {
                if (barrageView != null) {
                    barrageView.onPause();
                }
            }
        }
    }

    public final void loadUnreadCount() {
        if (event != null && event.body != null && event.body.circle != null && !TextUtils.isEmpty(event.body.circle.getImGroupId())) {
            IMManager.getInstance().refreshConversations(event.body.circle.getImGroupId(), new DorroLixDataListener(this));
        }
    }

    @Override
    public void onBarrageClick() {
        joinImPresenter = new JoinIMPresenter(DorroLixFragment.this);
        joinImPresenter.onResume();
        joinImPresenter.joinIM(event.body.circle.getId());
    }

    public void onViewClick(View view) {
        if (view.getId() != R.id.tv_add_circle
                && view.getId() != R.id.tv_more_info
                && view.getId() != R.id.dorro_lix_avatar
                && view.getId() != R.id.dorro_lix_name
                && view.getId() != R.id.back_layout
                && view.getId() != R.id.tv_more_circle
                && isNotJoined()) {
            onFinished();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_circle:
                joinCircle();
                break;
            case R.id.back_layout:
                getActivity().finish();
                break;
            case R.id.id_4be:
                String stadiumId = event != null && event.body != null && event.body.circle != null ? event.body.circle.getStadiumId() : null;
                if (moreDialog == null) {
                    moreDialog = new StadiumActionSheet(getContext());
                    moreDialog.setActionListener(this);
                    moreDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            showBlurBackground();
                        }
                    });
                    moreDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mPageBlurLayout.setVisibility(View.GONE);
                        }
                    });
                }
                moreDialog.showStadium(stadiumId, event.body.isStadiumManager == 1);
                break;
            case R.id.other_dorro_lix:
                onCircleSelected((String) view.getTag());
                break;

            case R.id.tv_more_info:
            case R.id.dorro_lix_avatar:
            case R.id.dorro_lix_name:
                if (event != null && event.body != null && event.body.circle != null && !TextUtils.isEmpty(event.body.circle.getStadiumId())) {
                    Navigator.openDorroLixInfo(getActivity(), event.body.circle.getStadiumId());
                }
                break;
            case R.id.tv_more_circle: {
                if (circleListDialog == null) {
                    circleListDialog = new DorroLixDialog(getActivity());
                    circleListDialog.setOnShowListener(new android.content.DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            showBlurBackground();

                        }
                    });
                    circleListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mPageBlurLayout.setVisibility(View.GONE);
                        }
                    });
                    circleListDialog.setSelectListener(this);
                }
                boolean event = this.event != null && this.event.body != null && this.event.body.circle != null;
                circleListDialog.updateCircles(event ? this.event.body.userCircleList : new ArrayList<>());
                circleListDialog.setBallCircles(conversations);
                circleListDialog.showForCircle(event ? this.event.body.circle.getId() : null);
                break;
            }
            case R.id.tv_join_count:
                if (event != null && event.body != null && event.body.circle != null && !TextUtils.isEmpty(event.body.circle.getId())) {
                    DorroLixMemberListActivity.startByCircleId(getContext(), event.body.circle.getId(), event.body.circle.getMemberTotalNum());
                }
                break;
            default:
                break;
        }
    }

    public final void showBlurBackground() {
        Bitmap blurBitmap = (Bitmap) BlurHelper.blur(getActivity(), captureScreenshot(), 20, 0.1f).getBlurred().first();
        mIvPageBlurCover.getLayoutParams().height = blurBitmap.getHeight();
        mIvPageBlurCover.setImageBitmap(blurBitmap);
        mPageBlurLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageClick(BannerEntry bannerEntry, int index) {
        bannerView.stopScroll();
        if (isNotJoined()) {
            onFinished();
            return;
        }
        switch (index) {
            case 0:
                if (event != null && event.body != null && event.body.circle != null) {
                    BallParkPlayBackActivity.getInstance(getActivity(), event.body.circle.getStadiumId());
                }
                if (bannerView != null) {
                    bannerView.hideTip();
                }
                break;
            case 1:
                if (event != null && event.body != null && event.body.circle != null) {
                    AppointBallActivity.start2(getActivity(), event.body.circle.getStadiumId(), event.body.circle.getId());
                }
                break;
            case 2:
                if (event != null && event.body != null && event.body.circle != null) {
                    PlayRecordsActivity.getInstance(getActivity(), event.body.circle.getId());
                }
                break;
        }
    }

    public final void joinCircle() {
        if (!IMManager.getInstance().isLoggedIn()) {
            IMManager.getInstance().login(true);
            return;
        }
        if (event == null || event.body == null || event.body.circle == null || TextUtils.isEmpty(event.body.circle.getId())) {
            return;
        }
        AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.newCommunity, new HashMap<String, String>() {
            {
                put("Qiu_you_quan", event.body.circle.getId());
            }
        });
        if (circlePresenter != null) {
            circlePresenter.onPause();
        }
        circlePresenter = null;
        circlePresenter = new BallParkPresenter(this);
        circlePresenter.onResume();
        circlePresenter.joinCircle(event.body.circle.getId());
    }

    @Override
    public void onCircleRemove(final String circleId, final String name) {
        if (TextUtils.isEmpty(circleId) || TextUtils.isEmpty(name)) {
            return;
        }
        boolean onlyOnCircle = event.body.userCircleList.size() == 1;
        if (!onlyOnCircle) {
            String message = "您确定要退出\n" + name + "球友圈吗～";
            DialogUtil.showDialog(getContext(), null, message, "我再想想", null, "确定退出", () -> {
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.communityWithdrawalCount, new HashMap<String, String>() {
                    {
                        put("Qiu_you_quan", circleId);
                    }
                });
                if (circlePresenter != null) {
                    circlePresenter.onPause();
                }
                circlePresenter = null;
                circlePresenter = new BallParkPresenter(this);
                circlePresenter.onResume();
                circlePresenter.quitCircle(circleId);
            });
        } else {
            DialogUtil.showDialog(getContext(), null, "抱歉您目前仅有一个球圈\n请至少保留一个球圈", "我知道了", null);
        }
    }

    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getMessageType() == MessageEvent.PAGE_MESSAGE && "DorroLix".equals(messageEvent.pageName)) {
            loadType = 1;
            loadCircle();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (barrageView != null) {
            barrageView.onDestroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (barrageView != null) {
            barrageView.onResume();
        }
        loadUnreadCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (barrageView != null) {
            barrageView.onPause();
        }
    }

    public void onEvent(FindHomeCourtBussEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        if (messageEvent.getType() == FindHomeCourtBussEvent.ADD_CIRCLE_SUCCESS && !isActivityContent) {
            if (circleListDialog != null) {
                circleListDialog.dismiss();
            }
            if (mNewestPtrFrameLay != null) {
                mNewestPtrFrameLay.autoRefresh();
            }
        }

        if (messageEvent.getType() == FindHomeCourtBussEvent.DELETE_POST) {
            if (TextUtils.isEmpty(messageEvent.deletePostId)) {
                return;
            }

            int index = -1;
            for (int i = 0; i < postAdapter.getDatas().size(); i++) {
                if (postAdapter.getDatas().get(i).getId().equals(messageEvent.deletePostId)) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return;
            }
            // The header row is counted when notifying.
            postAdapter.getDatas().remove(index);
            postAdapter.notifyItemRemoved(index + 1);
        }
        if (messageEvent.getType() == FindHomeCourtBussEvent.SCOLLOW_POST) {
            if (!"DorroLix".equals(messageEvent.pageName)) {
                return;
            }
            int index = 0;
            for (int i = 0; i < postAdapter.getDatas().size(); i++) {
                if (postAdapter.getDatas().get(i).getId().equals(messageEvent.getId())) {
                    index = i;
                    break;
                }
            }
            mPlay_rcv.scrollToPosition(index + 1);
        }
    }
}
