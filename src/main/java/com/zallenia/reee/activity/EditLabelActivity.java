/*
 * Lets the user pick a tag from a typed search, a saved recent tag or a server-suggested hot tag,
 * and returns it to the caller with result code 40. Recent tags live in the shared preferences as
 * keys made of "#", a letter and the tag. reloadTags rebuilds allTags from those keys in sorted
 * order and derives displayTags, which TagListAdapter renders. TagPresenter answers through
 * onGetList: the first non-null list fills the hot-tag panel, and later lists feed remoteTags for
 * searchTags, whose results TagSearchAdapter shows. The static accessors at the end expose this
 * state, and saveAndExit, to the listener classes, which receive this activity.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.binding.StatusBarUtil;
import app.event.TagListStringEvent;
import app.presenter.TagPresenter;
import app.presenter.view.GetListView;
import app.ui.listener.EditLabelClearClickListener;
import app.ui.listener.EditLabelItemClickListener;
import app.ui.listener.EditLabelTagClickListener;
import app.ui.listener.EditLabelTagClickListener2;
import app.ui.listener.EditLabelTextWatcher;
import app.util.SharedPrefs;
import app.media.video.ToastUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditLabelActivity extends BaseActivity implements View.OnClickListener, GetListView {


    public TextView             closeButton;
    public LinearLayout         tagsContainer;
    public LayoutInflater       inflater;
    public TextView             hintText;
    public TagPresenter         tagPresenter;
    public LinearLayout         searchLayout;
    public String               type;
    public ListView             searchListView;
    public TagSearchAdapter     searchAdapter;
    public SharedPrefs          tagCache;
    /**
     * Number of "#" keys found by the last reloadTags; it stays -1 until the first reload.
     */
    public int                  tagCount = -1;
    /**
     * Full preference keys, with "#" and letter, from the last reload, sorted; removeStaleTags
     * deletes exactly these before a save rewrites the order.
     */
    public ArrayList<String>    staleTags = new ArrayList();
    /**
     * Saved tags with their two-character key prefix stripped, most recent first; set to null in
     * onDestroy.
     */
    public ArrayList<String>    allTags = new ArrayList();
    /**
     * Rows for TagListAdapter: either every saved tag, or the first five plus a "show more" text
     * entry.
     */
    public ArrayList<String>    displayTags = new ArrayList();
    public EditText             inputEdit = null;
    public Button               confirmButton = null;
    public LinearLayout         confirmLayout = null;
    public LinearLayout         hotTagsLayout;
    /**
     * Hot tags from the presenter's first non-null result, drawn by addHotTags.
     */
    public List<String>         tagList = new ArrayList();
    /**
     * Tags from later presenter results, merged into searchTags results after the local matches.
     */
    public List<String>         remoteTags = new ArrayList();
    public EditLabelActivity.TagListAdapter tagAdapter; //列表 前5个标签
    /**
     * Tag handed back by saveAndExit; it is also the keyword re-searched when new remote tags
     * arrive.
     */
    public String               selectedTag = "";
    /**
     * When true, TagListAdapter gives row 5 a "#" prefix like every other row.
     */
    public boolean              isOpen = false;
    public ArrayList<String>    searchResults = new ArrayList();
    public ListView             tagListView;
    // saved tags are stored under "#" + letter + tag; the letter keeps them in recency order
    public char[]               letterKeys = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O'};
    /**
     * While false, reloadTags cuts a list of more than five tags down to five plus the "show more"
     * entry.
     */
    public boolean              showAll = false;
    public String               page = "10";
    public boolean              searching = false;
    /**
     * Cleared only when a non-null list arrives, so the first real list always goes to the hot-tag
     * panel.
     */
    public boolean              firstLoad = true;

    public EditLabelActivity() {
    }

    /**
     * Calls removeAllViews first, so that calling this again (once from initView, again when the
     * first presenter result arrives) replaces the panel rather than adding a second one.
     */
    public final void addHotTags() {
        this.hotTagsLayout.removeAllViews();
        View v = this.inflater.inflate(R.layout.tag_list, (ViewGroup)null);
        LinearLayout headerContainer = (LinearLayout)v.findViewById(R.id.header);
        LinearLayout contentContainer = (LinearLayout)v.findViewById(R.id.item);
        TextView headerTitle = (TextView)headerContainer.findViewById(R.id.tv_header);
        headerTitle.setText("热门标签推荐");
        this.addTagViews(contentContainer, this.tagList);
        this.hotTagsLayout.addView(v);
    }

    /**
     * Tags longer than eight characters are returned but not remembered; e.g. a 9-character tag
     * skips saveTag yet still goes out in the "value" extra, with the "type" the activity was
     * opened with.
     */
    public final void saveAndExit() {
        if(this.selectedTag.length() <= 8) {
            this.saveTag();
        }

        Intent data = new Intent();
        data.putExtra("value", this.selectedTag);
        data.putExtra("type", this.type);
        this.setResult(40, data);
        this.finish();
    }

    /**
     * Every saved "#" key is deleted first and the whole list is then rewritten in its new letter
     * order; the branch at 15 tags evicts the oldest tag so the list stays within the 15 letters A
     * to O.
     */
    public final void saveTag() {
        this.removeStaleTags();
        if(this.allTags.size() >= 15) {
            this.saveTagWhenFull();
        } else {
            this.saveTagNotFull();
        }

    }

    /**
     * Relies on staleTags from the latest reloadTags; keys written since then are not in the list
     * and are not removed here.
     */
    public final void removeStaleTags() {
        for(int i = 0; i < this.staleTags.size(); ++i) {
            this.tagCache.remove(this.staleTags.get(i));
        }

    }

    /**
     * Only keys that start with "#" count as tags, and other preference entries are ignored.
     * Sorting the keys orders the tags by letter, and substring(2) drops the "#" and the letter,
     * so keys #Bcat and #Adog give allTags [dog, cat].
     */
    public final void reloadTags() {
        HashMap<String, ?> prefs = (HashMap<String, ?>) SharedPrefs.prefs.getAll();
        this.allTags.clear();
        this.tagCount = 0;
        this.staleTags.clear();

        for(Map.Entry<String, ?> entry : prefs.entrySet()) {
            if(entry.getKey().indexOf("#") == 0) {
                ++this.tagCount;
                this.staleTags.add(entry.getKey());
            }
        }

        Collections.sort(this.staleTags);

        int j;
        for(j = 0; j < this.staleTags.size(); ++j) {
            this.allTags.add(this.staleTags.get(j).substring(2));
        }

        this.displayTags.clear();
        // Example: with seven saved tags and showAll false, displayTags holds tags 0 to 4 plus the
        // "show more" text, six rows in all, and TagListAdapter picks out that sixth row by its
        // position.
        if(!this.showAll && this.allTags.size() > 5) {
            for(j = 0; j < 5; ++j) {
                this.displayTags.add(this.allTags.get(j));
            }

            this.displayTags.add("点击查看更多标签");
        } else {
            this.displayTags.addAll(this.allTags);
        }

        // tagAdapter must already exist, which is why onCreate calls this only after initView.
        this.tagAdapter.notifyDataSetChanged();
    }

    /**
     * Runs when 15 or more tags are saved. A tag already in the list moves to the front: it is
     * removed and the others are rewritten from letter B onward. Otherwise the tag at index 14 is
     * dropped, so the remaining 14 fill B to O. In both cases the selected tag then takes letter
     * A.
     */
    public final void saveTagWhenFull() {
        boolean skipped = false;

        for(int i = 0; i < this.allTags.size(); ++i) {
            if(this.allTags.get(i).equals(this.selectedTag)) {
                skipped = true;
                this.allTags.remove(i);

                // Starting at 1 keeps letter A free; j is bounded both by the list size and by the
                // number of letters.
                for(int j = 1; j <= this.allTags.size() && j <= this.letterKeys.length; ++j) {
                    this.tagCache.putString("#" + this.letterKeys[j] + this.allTags.get(j - 1), "#" + this.letterKeys[j]);
                }
                break;
            }
        }

        if(!skipped) {
            this.tagCache.remove("#14" + this.allTags.get(14));
            // With exactly 15 tags, removing index 14 evicts the oldest one, which leaves 14 to
            // shift into B to O.
            if(this.allTags.size() == 15) {
                this.allTags.remove(14);
            }

            for(int i = 1; i <= this.allTags.size() && i <= this.letterKeys.length; ++i) {
                this.tagCache.putString("#" + this.letterKeys[i] + this.allTags.get(i - 1), "#" + this.letterKeys[i]);
            }
        }

        // Letter A sorts first, so after reloadTags the selected tag is allTags[0].
        this.tagCache.putString("#" + this.letterKeys[0] + this.selectedTag, "#" + this.letterKeys[0]);
        this.reloadTags();
    }

    /**
     * Same reordering as saveTagWhenFull but with no eviction, since under 15 tags a letter is
     * always free. Example: [x, y, z] with y selected gives keys #Bx, #Cz, #Ay, which reload as
     * [y, x, z]; a new tag w instead gives #Bx, #Cy, #Dz, #Aw.
     */
    public final void saveTagNotFull() {
        boolean skipped = false;

        int j;
        int i;
        for(i = 0; i < this.allTags.size(); ++i) {
            if(this.allTags.get(i).equals(this.selectedTag)) {
                skipped = true;
                this.allTags.remove(i);

                // allTags.get(j - 1) moves each remaining tag down one letter, so the one at index
                // 0 takes B.
                for(j = 1; j < this.allTags.size() + 1; ++j) {
                    this.tagCache.putString("#" + this.letterKeys[j] + this.allTags.get(j - 1), "#" + this.letterKeys[j]);
                }
                break;
            }
        }

        if(!skipped) {
            for(i = 1; i < this.allTags.size() + 1; ++i) {
                this.tagCache.putString("#" + this.letterKeys[i] + this.allTags.get(i - 1), "#" + this.letterKeys[i]);
            }
        }

        this.tagCache.putString("#" + this.letterKeys[0] + this.selectedTag, "#" + this.letterKeys[0]);
        this.reloadTags();
    }

    /**
     * getExtras() must be non-null here, and its "type" is later returned by saveAndExit.
     * addHotTags runs with whatever tagList holds at this point; the presenter's first result
     * rebuilds the panel.
     */
    public final void initView() {
        this.type = this.getIntent().getExtras().getString("type");
        this.closeButton = (TextView) this.findViewById(R.id.back);
        this.closeButton.setOnClickListener(this);
        this.tagsContainer = (LinearLayout) this.findViewById(R.id.selected_tags_container);
        this.hintText = (TextView) this.findViewById(R.id.tv_hint);
        this.searchLayout = (LinearLayout) this.findViewById(R.id.tag_search);
        this.searchListView = (ListView) this.findViewById(R.id.search_list);
        this.searchAdapter = new EditLabelActivity.TagSearchAdapter();
        this.searchListView.setAdapter(this.searchAdapter);
        this.searchListView.setOnItemClickListener(new EditLabelItemClickListener(this));
        this.inputEdit = (EditText)this.findViewById(R.id.edit);//输入框
        this.confirmButton = (Button)this.findViewById(R.id.go);
        this.confirmLayout = (LinearLayout)this.findViewById(R.id.confirm_container);
        this.tagAdapter = new EditLabelActivity.TagListAdapter();
        this.tagListView = (ListView)this.findViewById(R.id.list);
        this.tagListView.setAdapter(this.tagAdapter);
        this.hotTagsLayout = (LinearLayout)this.findViewById(R.id.hot_tags_container);
        this.addHotTags();
        this.tagListView.setOnItemClickListener(new EditLabelTagClickListener(this));
        this.inputEdit.addTextChangedListener(new EditLabelTextWatcher(this));
        this.confirmButton.setOnClickListener(new EditLabelClearClickListener(this));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_edit_label);
        StatusBarUtil.fitStatusBar(this, this.findViewById(R.id.editlabel_root));
        this.tagCache = SharedPrefs.getInstance();
        // Must be set before initView, since addHotTags and both adapters inflate with it.
        this.inflater = LayoutInflater.from(this);
        this.tagPresenter = new TagPresenter(this);
        // The answer comes back through onGetList, which handleTagResult routes to the hot-tag
        // panel or to the search.
        this.tagPresenter.getTagsList();
        this.initView();
        // Must follow initView because reloadTags notifies tagAdapter.
        this.reloadTags();
    }

    public void onClick(View v) {
        if(v.getId() == R.id.back) {
            this.finish();
        }
    }

    public void onDestroy() {
        this.allTags.clear();
        // From here on, getAllTags returns null.
        this.allTags = null;
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        // Analytics page tracking is paired: it starts in onResume and ends here under the same
        // page name.
        MobclickAgent.onPageEnd("标签页");
        this.tagPresenter.onPause();
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("标签页");
        this.tagPresenter.onResume();
    }

    /**
     * Saved tags are checked first, then remote tags not already listed, so a tag found in both
     * lists appears only once. Matching is a case-sensitive substring test. Example: keyword "ca"
     * with saved [cat] and remote [cat, cast] yields [cat, cast]. If nothing matches, a single
     * prompt row that carries the keyword is shown instead.
     */
    public final void searchTags(String keyWord) {
        this.searchResults.clear();

        int i;
        for(i = 0; i < this.allTags.size(); ++i) {
            if(this.allTags.get(i).contains(keyWord)) {
                this.searchResults.add(this.allTags.get(i));
            }
        }

        for(i = 0; i < this.remoteTags.size(); ++i) {
            String tag = this.remoteTags.get(i);
            if(tag.contains(keyWord) && !this.searchResults.contains(tag)) {
                this.searchResults.add(tag);
            }
        }

        if(this.searchResults.size() == 0) {
            this.searchResults.add("点击添加标签\u201c" + keyWord + '\u201d');
        }

        this.searchAdapter.notifyDataSetChanged();
    }

    /**
     * Code 1 marks success; any other code shows the event's message as a toast.
     */
    public void onGetList(TagListStringEvent event) {
        if(event.code == 1) {
            this.handleTagResult(event);
        } else {
            ToastUtil2.show(this, event.message);
        }

    }

    /**
     * A null list is ignored and leaves firstLoad set. Later lists replace remoteTags and re-run
     * the search for selectedTag, so the visible results include them.
     */
    public final void handleTagResult(TagListStringEvent event) {
        if(event.getTagList() != null) {
            if(this.firstLoad) {
                this.tagList.clear();
                this.tagList.addAll(event.getTagList());
                this.addHotTags();
                this.firstLoad = false;
            } else {
                this.remoteTags.clear();
                this.remoteTags.addAll(event.getTagList());
                this.searchTags(this.selectedTag);
            }
        }
    }

    public final void addTagViews(LinearLayout container, List<String> tags) {
        for(int i = 0; i < tags.size(); ++i) {
            View v = this.inflater.inflate(R.layout.tag_item, (ViewGroup)null);
            String tag = tags.get(i);
            TextView customTag = (TextView)v.findViewById(R.id.tv_item);
            // The row shows "#" and the tag, but its click listener receives the bare tag.
            customTag.setText("#" + tag);
            v.setOnClickListener(new EditLabelTagClickListener2(this, tag));
            container.addView(v);
            // A divider goes between items only, never after the last one. The layout params give
            // match_parent width and 2px height.
            if(i != tags.size() - 1) {
                TextView divider = new TextView(this);
                divider.setBackgroundResource(R.color.divider);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                divider.setPadding(20, 0, 20, 0);
                divider.setLayoutParams(param);
                container.addView(divider);
            }
        }

    }

    /**
     * Renders displayTags; each row's TextView is kept in a holder stored as the view's tag, so a
     * reused row skips findViewById.
     */
    public class TagListAdapter extends BaseAdapter {

        public int getCount() {
            return EditLabelActivity.this.displayTags.size();
        }

        public Object getItem(int position) {
            return EditLabelActivity.this.displayTags.get(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            EditLabelActivity.TagListAdapter.TagListHolder holder;
            if(convertView == null) {
                convertView = EditLabelActivity.this.inflater.inflate(R.layout.edit_label_list_item, parent, false);
                holder = new EditLabelActivity.TagListAdapter.TagListHolder();
                holder.textView = (TextView)convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            } else {
                holder = (EditLabelActivity.TagListAdapter.TagListHolder)convertView.getTag();
                // A reused row is blanked before it is rebound.
                holder.textView.setText("");
            }
            // The sixth row of a six-row list is treated as the "show more" entry and shown
            // without "#" while isOpen is false; every other row, and that row once isOpen is
            // true, gets "#".
            if(EditLabelActivity.this.displayTags.size() == 6 && position == 5 && !EditLabelActivity.this.isOpen) {
                holder.textView.setText((CharSequence)EditLabelActivity.this.displayTags.get(position));
            } else {
                holder.textView.setText("#" + EditLabelActivity.this.displayTags.get(position));
            }

            return convertView;
        }

        class TagListHolder {
            public TextView textView;

            public TagListHolder() {
            }
        }
    }

    /**
     * Renders searchResults using the same row layout and holder pattern as TagListAdapter.
     */
    class TagSearchAdapter extends BaseAdapter {

        public TagSearchAdapter() {
        }

        public int getCount() {
            return EditLabelActivity.this.searchResults.size();
        }

        public Object getItem(int position) {
            return EditLabelActivity.this.searchResults.get(position);
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            EditLabelActivity.TagSearchAdapter.SearchHolder holder;
            if(convertView == null) {
                convertView = EditLabelActivity.this.inflater.inflate(R.layout.edit_label_list_item, parent, false);
                holder = new EditLabelActivity.TagSearchAdapter.SearchHolder();
                holder.textView = (TextView)convertView.findViewById(R.id.label);
                convertView.setTag(holder);
            } else {
                holder = (EditLabelActivity.TagSearchAdapter.SearchHolder)convertView.getTag();
                holder.textView.setText("");
                // A reused row is also reset to black text before it is rebound.
                holder.textView.setTextColor(Color.BLACK);
            }

            // Row 0 is shown as stored, without "#", which is how the add prompt appears when it
            // is the only result; every later row gets "#".
            if(position == 0) {
                holder.textView.setText((CharSequence)EditLabelActivity.this.searchResults.get(position));
            } else {
                holder.textView.setText("#" + EditLabelActivity.this.searchResults.get(position));
            }

            return convertView;
        }

        class SearchHolder {
            public TextView textView;

            public SearchHolder() {
            }
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static ArrayList<String> getAllTags(EditLabelActivity activity) {
        // Returns the live list, not a copy, so callers see and change the activity's own state;
        // null after onDestroy.
        return activity.allTags;
    }

    public static LinearLayout getConfirmLayout(EditLabelActivity activity) {
        return activity.confirmLayout;
    }

    public static ArrayList<String> getDisplayTags(EditLabelActivity activity) {
        return activity.displayTags;
    }

    public static LinearLayout getHotTagsLayout(EditLabelActivity activity) {
        return activity.hotTagsLayout;
    }

    public static EditText getInputEdit(EditLabelActivity activity) {
        return activity.inputEdit;
    }

    public static LinearLayout getSearchLayout(EditLabelActivity activity) {
        return activity.searchLayout;
    }

    public static ArrayList<String> getSearchResults(EditLabelActivity activity) {
        return activity.searchResults;
    }

    public static String getSelectedTag(EditLabelActivity activity) {
        return activity.selectedTag;
    }

    public static EditLabelActivity.TagListAdapter getTagAdapter(EditLabelActivity activity) {
        return activity.tagAdapter;
    }

    public static TagPresenter getTagPresenter(EditLabelActivity activity) {
        return activity.tagPresenter;
    }

    public static LinearLayout getTagsContainer(EditLabelActivity activity) {
        return activity.tagsContainer;
    }

    public static void setSearching(EditLabelActivity activity, boolean searching) {
        activity.searching = searching;
    }

    public static void setSelectedTag(EditLabelActivity activity, String selectedTag) {
        activity.selectedTag = selectedTag;
    }

    /**
     * Takes the same path as saveAndExit, including the eight-character limit on saving.
     */
    public static void triggerSaveAndExit(EditLabelActivity activity) {
        activity.saveAndExit();
    }

    public static void setExpanded(EditLabelActivity activity, boolean expanded) {
        // Takes effect on TagListAdapter's row 5 the next time that row is drawn.
        activity.isOpen = expanded;
    }
}
