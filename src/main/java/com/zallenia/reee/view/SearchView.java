/*
 * Slide-up tag search panel: the constructor inflates R.layout.view_search, parks it one screen
 * height below its resting place, wires the tag list, input and cancel button, and asks a
 * RecommendTagPresenter for first data. search forwards a key to the presenter, and results come
 * back through searchTagCallBack, which replaces the adapter's list. showSearch animates the
 * panel's translationY from screenHeight to 0. hideSearch clears the input, hides the keyboard and
 * animates the panel back down, and the shared animating flag keeps a second hide animation from
 * starting. Picking a tag or pressing cancel reports to the SearchListener and then hides the
 * panel.
 */
package com.zallenia.reee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.ReeeTagNewAdapter;
import com.zallenia.reee.model.ReeeTagNew;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.event.TagListEvent;
import app.presenter.RecommendTagPresenter;
import app.presenter.view.TagSearchView;
import app.util.ScreenUtil2;
import app.ui.widget.SearchViewShowAnimator;
import app.ui.widget.SearchViewHideAnimator;
import app.ui.widget.SearchViewTextWatcher;

import java.util.ArrayList;

public class SearchView extends ZpFrameLayout implements TagSearchView {

    public View mRootLayout;
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;
    public SearchListener listener;
    public EditText searchInput;
    public TextView cancelButton;
    public InputMethodManager inputMethodManager;
    public RecyclerView tagRecyclerView;
    public ReeeTagNewAdapter tagAdapter;
    public RecommendTagPresenter presenter;
    public int screenHeight;
    public String key;

    /**
     * Set to true on every frame of the hide animation; while it is true hideSearch only clears
     * the input and keyboard, and showSearch resets it to false.
     */
    public boolean animating = false;

    /**
     * Callbacks to the host; both tap paths call onSearchTag or onTagSelected first and onCancel2
     * second.
     */
    public interface SearchListener {
        void onSearchTag(String tag);
        void onTagSelected(ReeeTagNew tag);
        void onCancel2();// invoked whenever the search view closes: after a tag is picked or the search is canceled
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_search, null);
        addView(mRootLayout);

        screenHeight = ScreenUtil2.getScreenHeight(getContext());

        // Starts the panel fully below view, e.g. 2340 px down on a 2340 px tall screen, which
        // matches the start value of the show animation.
        mRootLayout.setTranslationY(screenHeight);

        initView();
        initData();
    }

    /**
     * Static setter that writes the animating flag on the given view and returns the value
     * written.
     */
    public static boolean setAnimating(SearchView view, boolean animating) {
        view.animating = animating;
        return animating;
    }

    /**
     * Static entry point that runs search on the given view; key must not be null.
     */
    public static void startSearch(SearchView view, String key) {
        view.search(key);
    }

    public final void initView() {
        cancelButton = findViewById(R.id.cancel_button);

        searchInput = findViewById(R.id.search_input);

        tagRecyclerView = findViewById(R.id.tag_recycler_view);
        tagAdapter = new ReeeTagNewAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tagRecyclerView.setLayoutManager(layoutManager);
        tagRecyclerView.setAdapter(tagAdapter);

        // Row tap: the tapped item goes to onTagSelected, then onCancel2, and the panel hides even
        // when no listener is set.
        tagAdapter.setItemClickListener((position, v, item) -> {
            if (listener != null) {
                listener.onTagSelected(tagAdapter.getItem(position));
                listener.onCancel2();
            }
            hideSearch();
        });

        // Child-view tap: the position comes from the child's view tag, which must hold an
        // Integer, and the item's tag text goes to onSearchTag; the listener is called directly
        // here, so setSearchViewListener must have run before such a tap.
        tagAdapter.setItemChildClickListener(v -> {
            int position = (Integer) v.getTag();
            listener.onSearchTag(tagAdapter.getItem(position).getTag());
            listener.onCancel2();
            hideSearch();
        });

        // Focuses the input and asks for the soft keyboard as soon as the view is built.
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchInput, InputMethodManager.SHOW_FORCED);
        searchInput.addTextChangedListener(new SearchViewTextWatcher(this));


        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel2();
            }
            hideSearch();
        });
    }

    public void hideSearch() {
        // Input reset and keyboard hiding come before the animating check, so they run even while
        // a hide animation is already under way.
        searchInput.setText("");
        searchInput.clearFocus();
        // hide input method
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);

        if (animating) {
            return;
        }

        // The hide animator is built once and reused until showSearch discards it; duration,
        // repeat count and both listeners are applied again on every call.
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(0 ,screenHeight);
        }
        hideAnimator.setDuration(250);
        hideAnimator.setRepeatCount(0);
        hideAnimator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            mRootLayout.setTranslationY(value);
            animating = true;
        });
        hideAnimator.addListener(new SearchViewHideAnimator(this));
        hideAnimator.start();
    }

    public void showSearch() {
        searchInput.setFocusable(true);
        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        // Cancelling and dropping the hide animator and clearing animating lets the next
        // hideSearch build a fresh animator and run it.
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        hideAnimator = null;
        animating = false;

        if (showAnimator == null) {
            // Slides from screenHeight to 0 over 250 ms, the reverse of the hide path.
            showAnimator = ValueAnimator.ofFloat(screenHeight ,0 );
        }
        showAnimator.setDuration(250);
        showAnimator.setRepeatCount(0);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        showAnimator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            mRootLayout.setTranslationY(value);
        });
        showAnimator.addListener(new SearchViewShowAnimator(this));
        showAnimator.start();

    }

    /**
     * Creates the presenter once and calls its onResume; search relies on presenter being set
     * here.
     */
    public final void initData() {
        if (presenter == null) {
            presenter = new RecommendTagPresenter(this);
        }
        presenter.onResume();
    }

    public final void search(String key) {
        this.key = key;
        // An empty key is sent with 1 as the second argument and any other key with 0; key must
        // not be null, since equals is called on it.
        if (key.equals("")) {
            presenter.searchTag("", 1);
        } else {
            presenter.searchTag(key, 0);
        }
    }

    /**
     * callback to notify the list of tag and update the tag list
     * @param event
     */
    @Override
    public void searchTagCallBack(TagListEvent event) {
        // Only code 0 updates the list. When a non-empty key returns no tags, a tag built from the
        // key with setInSrvice(false) is placed first, so searching "abc" with no hits shows one
        // row for "abc".
        if (event.code == 0) {
            ArrayList<ReeeTagNew> reeeTagNews = new ArrayList<>();
            reeeTagNews.addAll(event.tagList);
            boolean tagListEmpty = event.tagList.isEmpty();
            if (key != null && !key.isEmpty() && tagListEmpty) {
                ReeeTagNew reeeTagNew = new ReeeTagNew();
                reeeTagNew.setTag(key);
                reeeTagNew.setInSrvice(false);
                reeeTagNews.add(0, reeeTagNew);
            }
            tagAdapter.setData(reeeTagNews);
            tagAdapter.notifyDataSetChanged();
        }
    }

    public void setSearchViewListener(SearchListener listener) {
        this.listener = listener;
    }

}
