/*
 * Runs a search screen with a flex row of saved history tags above a pager of result fragments.
 * The "from_which_page" extra picks the mode. For "ReleasePage" it is a tag-only search with one
 * FeedFragment. Otherwise a SearchUserFragment and a FeedFragment sit behind two tabs. Enter in
 * the search box, or a tap on a history tag through searchFor, runs performSearch. That passes the
 * keyword to the fragments and moves it to the front of the in-memory history, which is written to
 * SharedPrefs as JSON only on back press.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.eventBusBean.SearchEventBus;
import com.zallenia.reee.view.ZpTabLayout;
import com.tencent.qcloud.tim.uikit.R;

import de.greenrobot.event.EventBus;

import app.binding.StatusBarUtil;
import app.ui.FeedFragment;
import app.ui.SearchUserFragment;
import app.ui.listener.SearchHistoryTypeToken;
import app.ui.listener.SearchTagClickListener;
import app.util.SharedPrefs;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements TextWatcher {
    public EditText mSearchEdit;

    public View mHistoryLayout;

    public View mSearchResultLayout;

    public TextView mTvTitleHistory;

    public TextView mvClearHistory;

    public FlexboxLayout mFlexBoxLayout;

    public ViewPager mVpSearchResult;

    public ZpTabLayout zpTabLayout;

    public View mTvAboutTagTitle;

    public View mTopLine;

    public InputMethodManager manager;
    public ArrayList<Fragment> fragments;
    public FragmentListAdapter pagerAdapter;
    public String keyword;
    /**
     * Switched to "search_type_tag" in release mode; it only picks the history title text in
     * initView.
     */
    public String searchType = "search_type_all";
    /**
     * Most recent keyword first; performSearch keeps entries unique.
     */
    public ArrayList<String> historyList;

    public String fromPage;

    // Accessor used by the history tag click listener.
    public static void searchFor(SearchActivity activity, String keyword) {
        activity.performSearch(keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.fitStatusBar(SearchActivity.this, findViewById(R.id.layout_title));
        // Binding must come before initData and initView, which use the bound views.
        ButterKnife.bind(this);
        // Registration lets onEvent receive SearchEventBus posts; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initData();
        initView();
        setupSearchKeyListener();
    }

    public final void initView(){

        // Reads searchType, so it must run after initData has set the mode.
        ViewUtils.setText(mTvTitleHistory, searchType.equals("search_type_all")?"历史搜索":"最近添加");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only forwarded when the first page is SearchUserFragment, which is true only outside
        // release mode.
        if (fragments.get(0) instanceof SearchUserFragment) {
            fragments.get(0).onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onBackPressed() {
        // Persists at most the first ten entries; e.g. twelve saved keywords keep subList(0, 10).
        // The back button reaches this too, through onClick.
        SharedPrefs.getInstance().putString("searchHistory", (new Gson().toJson(historyList.size() > 10 ? historyList.subList(0, 10) : historyList)));
        super.onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_clear_history:
                // Clears memory, view and stored copy together, so a later loadHistory finds
                // nothing.
                historyList.clear();
                hideHistoryLayout();
                SharedPrefs.getInstance().remove("searchHistory");
                break;
        }
    }

    public final void setupSearchKeyListener() {
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        mSearchEdit.setOnKeyListener((v, keyCode, event) -> {
            //处理事件
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                //执行搜索
                performSearch(mSearchEdit.getText().toString().trim());
            }
            // Returning false leaves the key event to the EditText's own handling.
            return false;
        });
    }

    /**
     * 执行搜索
     */
    public final void performSearch(String keyword) {
        // Whitespace-only input is ignored, with no dialog and no history change.
        if (TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        // The loading dialog stays up until onEvent receives a SearchEventBus post.
        showDialog();
        hideHistoryLayout();
        this.keyword = keyword;
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(mSearchEdit.getApplicationWindowToken(), 0);
        }

        // The casts follow the order initData adds fragments. In release mode index 0 is the
        // FeedFragment. Otherwise index 0 is SearchUserFragment, which reloads, and index 1 only
        // has its key set.
        if (isReleasePage()) {
            ((FeedFragment) fragments.get(0)).reloadWithKey(keyword);
        } else {
            ((SearchUserFragment) fragments.get(0)).reloadWithKey(keyword);
            ((FeedFragment) fragments.get(1)).setKey(keyword);
        }
        // The watcher is attached after this setText, so on the first search this change does not
        // go through afterTextChanged.
        mSearchEdit.setText(keyword);
        // Removing before inserting moves an existing keyword to the front: [a, b, c] searched for
        // b becomes [b, a, c].
        historyList.remove(keyword);
        historyList.add(0,keyword);
        mSearchEdit.addTextChangedListener(this);

        mVpSearchResult.setCurrentItem(0);
    }


    public final void setupTabs() {
        ArrayList<String> tabTitleList = new ArrayList<>();
        // Release mode yields one title, so the tab strip is hidden. Otherwise two titles are
        // bound to the pager in the same order as the fragments.
        if (!isReleasePage()) {
            tabTitleList.add("用户");
        }
        tabTitleList.add("标签");

        zpTabLayout.setVisibility(tabTitleList.size() > 1 ? View.VISIBLE : View.GONE);
        if (tabTitleList.size() > 1) {
            zpTabLayout.setViewPager(mVpSearchResult);
            zpTabLayout.setTitleData(tabTitleList);
            zpTabLayout.setTextViewZoom(0);
        }
    }

    public final void hideHistoryLayout(){
        mHistoryLayout.setVisibility(View.GONE);
    }

    public final void initData() {
        // Must be read first: isReleasePage, used throughout initData, depends on it.
        fromPage = getIntent().getStringExtra("from_which_page");
        if (isReleasePage()) {
            searchType = "search_type_tag";
        }
        mSearchEdit.setHint(isReleasePage() ? "搜索或新建标签" : "请输入你想搜索的用户或标签");
        mTopLine.setVisibility(isReleasePage() ? View.GONE : View.VISIBLE);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (!isReleasePage()) {
            fragments.add(new SearchUserFragment());
        }
        Fragment fragment = new FeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from_which_page",fromPage);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        // The adapter shares the same list object that performSearch later indexes into.
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
        mVpSearchResult.setAdapter(pagerAdapter);
        loadHistory();

        setupTabs();
    }

    /**
     * Replaces the list from the stored JSON; a missing or empty value, or a parse that yields
     * null, leaves an empty list.
     */
    public final void loadHistory() {
        if (historyList != null) {
            historyList.clear();
        }
        String history = SharedPrefs.getInstance().getString("searchHistory");
        if (!TextUtils.isEmpty(history)) {
            Gson gson = new Gson();
            historyList = gson.fromJson(history, new SearchHistoryTypeToken(this).getType());
        }
        if(historyList == null){
            historyList = new ArrayList<>();
        }
        refreshHistoryView();
    }

    /**
     * Serves pages straight from the shared fragment list, so page position equals list index.
     */
    class FragmentListAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;

        public FragmentListAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // Results show only while the trimmed text equals the last searched keyword. Any other
        // text sets them INVISIBLE, which keeps their layout space.
        if (keyword.trim().equals(this.keyword)) {
            hideHistoryLayout();
            mSearchResultLayout.setVisibility(View.VISIBLE);
            mTvAboutTagTitle.setVisibility(isReleasePage() ? View.VISIBLE : View.GONE);
        } else {
            mSearchResultLayout.setVisibility(View.INVISIBLE);
            mTvAboutTagTitle.setVisibility(View.GONE);
        }

        // Emptying the box rebuilds the history tags from the current list.
        if (TextUtils.isEmpty(keyword)) {
            refreshHistoryView();
        }
    }

    public boolean isReleasePage() {
        // Calling equals on the constant gives false rather than an exception when the extra is
        // absent.
        return "ReleasePage".equals(fromPage);
    }

    public final void refreshHistoryView(){
        mFlexBoxLayout.removeAllViews();
        boolean isEmpty = historyList.isEmpty();
        mHistoryLayout.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        if (isEmpty) {
            return;
        }
        // Shows at most eleven tags. The item layout must be a FrameLayout whose first child is a
        // FrameLayout whose first child is the TextView.
        for (int i = 0; i< historyList.size() && i < 11;i++){
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mFlexBoxLayout.getContext()).inflate(R.layout.search_history_item_layout, null);
            FrameLayout container = (FrameLayout) frameLayout.getChildAt(0);
            TextView item = (TextView) container.getChildAt(0);
            item.setText(historyList.get(i));
            frameLayout.getChildAt(0).setOnClickListener(new SearchTagClickListener(this));
            mFlexBoxLayout.addView(frameLayout);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dismisses the dialog from performSearch and reveals results before the null check, so even a
     * null event ends the loading state.
     */
    public void onEvent(SearchEventBus eventBus) {
        dismissDialog();
        mSearchResultLayout.setVisibility(View.VISIBLE);
        mTvAboutTagTitle.setVisibility(isReleasePage() ? View.VISIBLE : View.GONE);
        if (eventBus == null) {
            return;
        }
        if (eventBus.getEventType() == SearchEventBus.SEARCH_RESULT) {
        }
    }
}
