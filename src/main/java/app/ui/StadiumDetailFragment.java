/*
 * Stadium detail screen for the stadium id passed in the arguments. Once the view exists it starts
 * two independent loads: the stadium homepage (address, phone, business hours, introduction and a
 * list of half courts) and a stadium ad. Each load uses its own presenter, made fresh for each
 * load and released when its callback runs or the view is destroyed. Pull-to-refresh goes through
 * a handler built with this fragment. A click on the ad view opens the ad link and records a
 * statistics event.
 */
package app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.FullyLinearLayoutManager;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.MatchHomePage;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.statistic.StatProxy;

import app.presenter.AdPresenter2;
import app.presenter.BallparkHomepagePresenter;
import app.presenter.view.BallparkHomePageView;
import app.presenter.view.DetailAdView;
import app.ui.adapter.LegacyStadiumAdapter;
import app.event.DetailAdEvent;
import app.event.ResponseEventF;
import app.util.Navigator;
import app.util.GlideUtil;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

@Deprecated
public class StadiumDetailFragment extends BasePtrFragment implements View.OnClickListener,BallparkHomePageView,DetailAdView{

    public RecyclerView recyclerView;
    public LegacyStadiumAdapter stadiumAdapter;
    public TextView mAddress;
    public TextView mobileText;
    public TextView introText;
    public TextView businessHourText;
    public NestedScrollView scrollView;
    public String id;
    public View adView;
    public ImageView adImage;
    public View halfCourtView;
    public View mobileRow,addressRow,hoursRow,introRow;
    /**
     * Set only when a loaded ad has a non-empty link; an ad with a blank link leaves the earlier
     * value in place.
     */
    public String ad_link;
    public String adId;
    public String stadiumName;
    public AdPresenter2 adPresenter;
    public BallparkHomepagePresenter homePagePresenter;
    /**
     * Holds the last non-empty half-court list. A later response with a null or empty list leaves
     * both this field and the adapter unchanged.
     */
    public ArrayList<Stadium> halfCourtList;

    public PtrClassicFrameLayout mPtrFrame;


    @Override
    public void loadVisibleData() {
    }

    /**
     * Makes a new ad presenter on every call after releasing the one before. onDetailAdLoaded
     * releases it after the first answer.
     */
    public final void loadStadiumAd() {
        releaseAdPresenter();
        adPresenter = new AdPresenter2(StadiumDetailFragment.this);
        adPresenter.onResume();
        adPresenter.loadStadiumAD(id);
    }
    /**
     * Does nothing when no presenter is held, so it can be called from the ad callback,
     * loadStadiumAd and onDestroyView in any order.
     */
    public final void releaseAdPresenter() {
        if (adPresenter != null) {
            adPresenter.onPause();
            adPresenter = null;
        }
    }

    public final void releaseHomePagePresenter() {
        if (homePagePresenter != null) {
            homePagePresenter.onPause();
            homePagePresenter = null;
        }
    }
    public final void initPullToRefresh(View root) {
        //pull to refresh view
        mPtrFrame = (PtrClassicFrameLayout) root.findViewById(R.id.rotate_header_list_view_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new BallParkRefreshHandler(StadiumDetailFragment.this));
    }


    /**
     * Follows the same pattern as loadStadiumAd: any earlier homepage presenter is paused and
     * dropped before a new one is made. The homepage callback releases it again.
     */
    public final void loadData() {
        releaseHomePagePresenter();
        homePagePresenter = new BallparkHomepagePresenter(this);
        homePagePresenter.onResume();
        homePagePresenter.loadBallparkHomepageData(id);
    }

    @Override
    public void onBallparkHomePageDataLoaded(ResponseEventF responseEvent) {
        // Stops the refresh indicator before the result is checked, so it ends on error as well as
        // on success.
        mPtrFrame.refreshComplete();
        releaseHomePagePresenter();
        TranscodeUploader.logInfo("===","onBallparkHomePageDataLoaded");
        if (responseEvent.code==0){
            // The half-court section stays hidden, as set in onCreateView, until a response brings
            // at least one half court.
            if (responseEvent.getData().halfCourtList!=null&&responseEvent.getData().halfCourtList.size()>0){
                halfCourtView.setVisibility(View.VISIBLE);
                halfCourtList = responseEvent.getData().halfCourtList;
                stadiumAdapter.setData(halfCourtList);
            }
            if (responseEvent.getData().stadium != null) {
                MatchHomePage matchHomePage = responseEvent.getData().stadium;
                stadiumName =matchHomePage.getName();
                // Each text is overwritten only by a non-empty value, so a blank field in a later
                // response keeps what is already shown.
                if (!TextUtils.isEmpty(matchHomePage.getAddress())){
                    mAddress.setText(matchHomePage.getAddress());
                }
                if (!TextUtils.isEmpty(matchHomePage.getMobile())){
                    mobileText.setText(matchHomePage.getMobile());
                }
                if (!TextUtils.isEmpty(matchHomePage.getBusinessHour())){
                    businessHourText.setText(matchHomePage.getBusinessHour());
                }
                if (!TextUtils.isEmpty(matchHomePage.getIntroduction())){
                    introText.setText(matchHomePage.getIntroduction());
                }
            }
        }else{
            ToastUtil2.show(getActivity(),responseEvent.message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ad_view:
                // Clicks do nothing until an ad with a non-empty link has loaded. A click then
                // opens the link and records the ad id and link with the page name.
                if (!TextUtils.isEmpty(ad_link)){
                    Navigator.openDetail(getActivity(),null,ad_link,null,null,0);
                    ArrayList<String> list = new ArrayList<>();
                    list.add("ada");
                    list.add("stadiumDetail");
                    list.add(adId);
                    list.add(ad_link);
                    StatProxy.onRecordEvent(list);
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry the stadium "id" before creation; both loads are keyed by it.
        this.id = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_detail_stadium, container, false);
        scrollView = (NestedScrollView) root.findViewById(R.id.scroll_view);

        halfCourtView = root.findViewById(R.id.half_court_layout);
        halfCourtView.setVisibility(View.GONE);
        mAddress = (TextView) root.findViewById(R.id.address_text);
        mobileText = (TextView) root.findViewById(R.id.phone_text);
        businessHourText = (TextView) root.findViewById(R.id.business_hours);
        introText = (TextView) root.findViewById(R.id.introduction_text);
        addressRow = root.findViewById(R.id.address_row);
        mobileRow = root.findViewById(R.id.phone_row);
        hoursRow = root.findViewById(R.id.business_hours_row);
        introRow = root.findViewById(R.id.introduction_layout);

        // The casted item animator has change animations turned off, so items changed by setData
        // are rebound without a fade.
        recyclerView = (RecyclerView) root.findViewById(R.id.recycle_viewer);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        FullyLinearLayoutManager manager =
                new FullyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);

        // Turns on smooth scrollbars and auto-measure, marks the size as fixed, and disables
        // nested scrolling. The list then scrolls with the enclosing NestedScrollView instead of
        // on its own.
        configureRecycler(recyclerView,manager);

        stadiumAdapter = new LegacyStadiumAdapter(getActivity());
        recyclerView.setAdapter(stadiumAdapter);
        stadiumAdapter.setListener(new StadiumClickListener(this));

        adView = root.findViewById(R.id.ad_view);
        adImage = (ImageView) root.findViewById(R.id.ad_image);
        adView.setOnClickListener(this);

        initPullToRefresh(root);
        return root;
    }

    @Override
    public void onDetailAdLoaded(DetailAdEvent detailAdResponseEvent) {
        // Ad responses treat code 1 as success, while the homepage response treats 0 as success.
        if (detailAdResponseEvent.code== 1){
            Ad ad = detailAdResponseEvent.getDetailAD();
            if (ad != null) {
                adId = ad.get_id();
                adView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(ad.getImage())) {
                    // An impression event is recorded only when the ad has an image to load.
                    GlideUtil.loadImage(getActivity(),ad.getImage(),adImage,null);
                    ArrayList<String> list = new ArrayList<>();
                    list.add("adv");
                    list.add("stadiumDetail");
                    list.add(ad.get_id());
                    StatProxy.onRecordEvent(list);
                }
                if (!TextUtils.isEmpty(ad.getLink())) {
                    ad_link = ad.getLink();
                }
            } else {
                // A successful response with no ad hides the ad view. An error response keeps the
                // current visibility and only shows the message.
                adView.setVisibility(View.GONE);
            }
        }else{
            ToastUtil2.show(getActivity(),detailAdResponseEvent.message);
        }
        releaseAdPresenter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both loads start on every view creation and run side by side, so either callback may
        // arrive first.
        loadData();
        loadStadiumAd();
    }

    @Override
    public void onDestroyView() {
        // Any load still pending when the view goes away has its presenter paused and dropped.
        // This matches the onResume calls made in loadData and loadStadiumAd.
        releaseAdPresenter();
        releaseHomePagePresenter();
        super.onDestroyView();
    }

    /**
     * Applied to the half-court list; it also sets the layout manager, replacing any set earlier.
     */
    public final void configureRecycler(RecyclerView targetView, LinearLayoutManager manager){
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        targetView.setLayoutManager(manager);
        targetView.setHasFixedSize(true);
        targetView.setNestedScrollingEnabled(false);
    }


}
