/*
 * Shows tag search results for a keyword in a pull-to-refresh list. When it is opened from the
 * release page, it also lets the user pick a tag and hand it back to the calling activity. setKey
 * or reloadWithKey store the keyword, and loadListData resumes the presenter and asks it to
 * search. searchCallBack then pauses the presenter, fills the adapter and switches between the
 * list and the empty view. initView relies on onCreateView having already inflated the layout and
 * read the from-page argument.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.adapter.ReeeTagNewAdapter;
import com.zallenia.reee.model.ReeeTagNew;
import com.zallenia.reee.model.eventBusBean.SearchEventBus;

import de.greenrobot.event.EventBus;

import app.presenter.TagSearchPresenter;
import app.event.TagUserEvent;
import app.presenter.view.SearchView2;
import app.media.video.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedFragment extends Fragment implements SearchView2 {
    public String key;
    public RecyclerView recyclerView;
    public PtrClassicFrameLayout mPtrFrame;
    public TextView emptyView;

    public TagSearchPresenter searchPresenter;
    public ReeeTagNewAdapter mAdapter;
    /**
     * 0 means the next result replaces the adapter contents, and any other value means it is
     * appended. The static setter below lets code outside the instance switch this before a
     * reload.
     */
    public int loadType = 0;
    public String fromPage;

    /**
     * setKey sets this when the keyword changes, and each search result clears it. While it is
     * true, a visibility hint forces an auto-refresh.
     */
    public boolean needRefresh = false;

    public static int setLoadType(FeedFragment fragment, int loadType) {
        fragment.loadType = loadType;
        return loadType;
    }

    public static RecyclerView getRecyclerView(FeedFragment fragment) {
        return fragment.recyclerView;
    }

    public static TextView getEmptyView(FeedFragment fragment) {
        return fragment.emptyView;
    }

    public static void reloadListData(FeedFragment fragment) {
        fragment.loadListData();
    }

    /**
     * The presenter is created lazily with the tag SearchTag, which searchCallBack checks. The
     * onResume here is balanced by the onPause in searchCallBack.
     */
    public final void loadListData() {
        Log.e("=====zp", "SearchUserFragment loadListData()");
        if (searchPresenter == null) {
            searchPresenter = new TagSearchPresenter(this, "SearchTag");
        }
        searchPresenter.onResume();

        searchPresenter.searchTag(key);
    }

    public final void initPtr(View rootView) {
        mPtrFrame = rootView.findViewById(R.id.fragment_search_user_ptr_frame);
        // 设置最后刷新事件显示对象
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        // 设置下拉刷新处理
        mPtrFrame.setPtrHandler(new PtrRefreshHandler(this));
    }

    /**
     * True only when the from_which_page argument is exactly ReleasePage. A null argument gives
     * false.
     */
    public boolean isReleasePage() {
        return "ReleasePage".equals(fromPage);
    }

    public final void initView() {
        recyclerView = (RecyclerView) (getView().findViewById(R.id.fragment_search_user_recyclerView));
        emptyView = (TextView) getView().findViewById(R.id.fragment_search_user_emptyView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new ReeeTagNewAdapter(getActivity());
        mAdapter.setSearchKeyword(fromPage);
        recyclerView.setAdapter(mAdapter);

        initPtr(getView());

        // On the release page a row tap returns the tag with result code 40 and finishes the
        // activity, but taps on tags that are not in service are ignored. Elsewhere the tap starts
        // HotTagNewActivity for that tag.
        mAdapter.setItemClickListener((position, view, o) -> {
            ReeeTagNew tag = mAdapter.getItem(position);
            if (this.isReleasePage()) {
                if (!tag.isInSrvice()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("type", "lable");
                intent.putExtra("value", mAdapter.getItem(position).getTag());
                getActivity().setResult(40, intent);
                getActivity().finish();
                return;
            }

            //hot tag click
            HotTagNewActivity.start(getActivity(), mAdapter.getItem(position).getTag());
        });

        // Child-view taps act only on the release page and, unlike row taps, return the tag
        // without checking isInSrvice. The adapter position is read from the view's tag, so the
        // adapter must store an Integer there.
        mAdapter.setItemChildClickListener((view -> {
            if (!this.isReleasePage()){
                return;
            }

            int position = (int) view.getTag();
            Intent intent = new Intent();
            intent.putExtra("type", "lable");
            intent.putExtra("value", mAdapter.getItem(position).getTag());
            getActivity().setResult(40, intent);
            getActivity().finish();
        }));

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tag_search, null);
        // getArguments() must be non-null here. The value read decides isReleasePage for the
        // fragment's whole lifetime.
        fromPage = getArguments().getString("from_which_page");
        return v;
    }

    @Override
    public void searchCallBack(TagUserEvent event) {
        // Only results tagged SearchTag are handled, matching the tag given to the presenter in
        // loadListData.
        if (!event.getTag().equals("SearchTag")) {
            return;
        }

        EventBus.getDefault().post(SearchEventBus.getSearchResult(true));
        needRefresh = false;

        searchPresenter.onPause();

        mPtrFrame.refreshComplete();
        if (event.code == 0) {
            List<ReeeTagNew> tags = new ArrayList<>();
            tags.addAll(event.getTags());
            if (this.isReleasePage()) {
                //判断列表中是否有此标签
                boolean isNewTag = true;
                if (!tags.isEmpty()) {
                    SearchLabel:
                    for (ReeeTagNew tag : tags) {
                        if (tag.getTag().equals(key)) {
                            isNewTag = false;
                            break SearchLabel;
                        }
                    }
                }

                if (isNewTag) {
                    ReeeTagNew keyTag = new ReeeTagNew();
                    keyTag.setTag(key);
                    keyTag.setInSrvice(false);
                    tags.add(0, keyTag);
                }
            }

            // For loadType 0 the list built above, including any placeholder, replaces the data.
            // Otherwise the raw event tags are appended.
            if (loadType == 0) {
                mAdapter.setData(tags);
            } else {
                mAdapter.appendData(event.getTags());
            }
            mAdapter.notifyDataSetChanged();

        } else {
            ToastUtil2.show(getContext(), event.message);
        }
        // These also run after a failure, so an error keeps whatever rows the adapter already
        // held.
        emptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setKey(String key) {
        // key must be non-null. needRefresh is set before the empty check, so clearing the keyword
        // still marks a change.
        needRefresh = !key.equals(this.key);
        this.key = key;
        if (TextUtils.isEmpty(this.key)) {
            return;
        }

        loadType = 0;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // mAdapter stays null until initView runs, so visibility hints that arrive before the view
        // exists are ignored.
        if (mAdapter == null) {
            return;
        }

        // An auto-refresh starts when the page becomes visible with no data, or whenever the
        // keyword has changed, even if the page is not visible.
        if ((isVisibleToUser && mAdapter.getDatas().isEmpty()) || needRefresh) {
            mPtrFrame.autoRefresh(true);
        }
    }

    /**
     * Unlike setKey, this searches at once, unless the keyword is null or empty.
     */
    public void reloadWithKey(String key) {
        this.key = key;
        if (TextUtils.isEmpty(this.key)) {
            return;
        }

        loadType = 0;
        loadListData();
    }
}
