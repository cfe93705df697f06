/*
 * Loads either the recommended source list or a keyword search result and forwards the
 * CourtSourcesEvent to the view. keyword is the state shared between selectSource, getSources and
 * tokenHasBeenRefreshed.
 */
package app.presenter;

import android.text.TextUtils;

import com.zallenia.reee.mvp.presenter.Presenter;

import app.event.CourtSourcesEvent;
import app.presenter.view.SourcesListView;

/**
 * 一个获取推荐源列表和根据关键字搜索不同源列表的控制器
 */

public class SourcePresenter extends Presenter<SourcesListView> {
    public String keyword;
    public SourcePresenter(SourcesListView view) {
        super(view);
    }

    /**
     * 获取推荐源列表
     */
    public void getSourceList(){
        super.onExecute(new SourceRecommendInteractor(this));
    }

    /**
     * 获取网络上的源
     */
    public void getSources() {
        // TextUtils.isEmpty is true for null or length 0, so with no stored keyword the
        // recommended list is fetched.
        if (TextUtils.isEmpty(keyword)){
            getSourceList();
        }else {
            selectSource(keyword);
        }
    }

    /**
     * 处理返回的数据
     */
    public void onEvent(CourtSourcesEvent event) {
        view.onGetSourcesList(event);

    }

    /**
     * 搜索源
     */
    public void selectSource(final String keyword) {
        // Stored before the length check, so a rejected keyword still replaces the previous one.
        // For example, "a" is kept but not searched, and a later getSources also sends nothing for
        // it.
        this.keyword = keyword;
        // A search needs at least two characters: "ab" is sent, while "" and "a" are not.
        if (TextUtils.isEmpty(this.keyword) || this.keyword.length() < 2) {
            return;
        }
        super.onExecute(new SourceSearchInteractor(this,keyword));
    }

    @Override public void tokenHasBeenRefreshed() {
        getSources();
    }
}
