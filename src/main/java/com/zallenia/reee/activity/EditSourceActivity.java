/*
 * A screen where the user picks a video source or a tag: the "type" extra chooses the mode, the
 * prefix ("$" or "#") and which presenter loads suggestions. Recent picks are stored only as
 * SharedPrefs keys shaped prefix + ordering letter + value. reload reads them back in letter order
 * into the "recent" list. The presenter's first reply fills the recommendation row and later
 * replies fill the related list, which offers an "add" row for unknown text. Committing rewrites
 * the stored history with the choice first, returns it with result code 40 and finishes.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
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
import com.zallenia.reee.model.CourtSources;
import com.umeng.analytics.MobclickAgent;

import app.binding.StatusBarUtil;
import app.event.CourtSourcesEvent;
import app.event.TagListStringEvent;
import app.presenter.SourcePresenter;
import app.presenter.TagPresenter;
import app.presenter.view.GetListView;
import app.presenter.view.SourcesListView;
import app.ui.listener.EditSourceItemClickListener;
import app.ui.listener.EditSourceListClickListener;
import app.ui.listener.SourceClearClickListener;
import app.ui.listener.SourceSearchWatcher;
import app.ui.listener.SourceSelectClickListener;
import app.util.SharedPrefs;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditSourceActivity extends BaseActivity implements View.OnClickListener, SourcesListView, GetListView {

    /**
     * Shared store whose keys hold the history; its stored values are never read back here, only
     * its keys.
     */
    public SharedPrefs localStore;

    public LinearLayout ll_recommend_line;

    public ListView addkey;

    public TagPresenter mTagPresenter;

    public TextView expandable_key;

    public LinearLayout expandable_layout;

    public LinearLayout keyLine;

    public ListView tagListView;

    public AdapterKey adapterKey;

    public LayoutInflater inflater;

    public SourcePresenter mSourcePresenter;

    public TextView tagTips;

    /**
     * 当前使用的前缀（来源为"$"，标签为"#"）
     */
    public String sourceOrTag;

    public Adapter1 adapter1;

    /**
     * Read from the launching intent; "source" selects source mode, and every other value takes
     * the tag branch.
     */
    public String type;

    public TextView tvClose;

    /**
     * 条目数量
     */
    public int matchCount = -1;

    /*获取缓存所有的key*/
    public ArrayList<String> keys = new ArrayList<>();

    /*获取缓存所有对应value*/
    public ArrayList<String> values = new ArrayList<>();

    /**
     * 要显示的数据
     */
    public ArrayList<String> adapterValues = new ArrayList<>();

    /**
     * 推荐列表
     */
    public List<String> tagList = new ArrayList<>();

    /**
     * 相关列表
     */
    public List<String> mTagList2 = new ArrayList<>();

    /**
     * Search box; SourceSearchWatcher is attached to it in initView.
     */
    public EditText editText = null;

    public Button enterButton = null;

    public LinearLayout keyLinearLayout = null;

    /**
     * Text that OnCheckin returns and that becomes the newest history entry; also matched exactly
     * against related results in addKeyList.
     */
    public String editString = "";

    /**
     * Read by Adapter1: while false, a sixth entry at position 5 is shown without the tag
     * wrapping.
     */
    public boolean isOpen = false;

    /**
     * Backing list of the related-items ListView (AdapterKey), rebuilt by addKeyList.
     */
    public ArrayList<String> adapterValues1 = new ArrayList<>();
    /**
     * Ordering letters for history keys: 'A' marks the newest entry, and sorting keys
     * alphabetically restores recency order. Its 15 letters cap the history at 15 entries.
     */
    public char[] stringarray1 = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O'};

    /**
     * While false, reload shows at most five history entries.
     */
    public boolean ispage = false;

    public String page = "10";

    public boolean flag = false;

    /**
     * True until the first presenter reply, which goes to the recommendation row; all later
     * replies go to the related list.
     */
    public boolean isFirst = true;

    public String sourceSign = "$";
    public String sourceOrTag1 = "#";

    /**
     * Reset to false on every presenter reply; set by addKeyList when the typed text exactly
     * matches a result, which removes the "add" row at position 0.
     */
    public boolean isExist = false;

    /**
     * Static accessors such as this let code holding an activity instance read or set its fields;
     * they add no logic of their own.
     */
    public static String getSelectedValue(EditSourceActivity activity) {
        return activity.editString;
    }

    public static EditText getInputEdit(EditSourceActivity activity) {
        return activity.editText;
    }

    public static SourcePresenter getSourceLoader(EditSourceActivity activity) {
        return activity.mSourcePresenter;
    }

    public static TagPresenter getTagLoader(EditSourceActivity activity) {
        return activity.mTagPresenter;
    }

    public static LinearLayout getSourceContainer(EditSourceActivity activity) {
        return activity.keyLinearLayout;
    }

    public static ArrayList<String> getHistoryList(EditSourceActivity activity) {
        return activity.adapterValues;
    }

    public static LayoutInflater getInflater(EditSourceActivity activity) {
        return activity.inflater;
    }

    public static boolean isOpen(EditSourceActivity activity) {
        return activity.isOpen;
    }

    public static String getSourceOrTag(EditSourceActivity activity) {
        return activity.sourceOrTag;
    }

    public static String getSourceOrTag1(EditSourceActivity activity) {
        return activity.sourceOrTag1;
    }

    public static ArrayList<String> getSuggestions(EditSourceActivity activity) {
        return activity.adapterValues1;
    }

    /**
     * Runs OnCheckin, which saves history, sets the result and finishes the activity.
     */
    public static void commitSelection(EditSourceActivity activity) {
        activity.OnCheckin();
    }

    public static ArrayList<String> getValues(EditSourceActivity activity) {
        return activity.values;
    }

    public static LinearLayout getSuggestionContainer(EditSourceActivity activity) {
        return activity.keyLine;
    }

    public static LinearLayout getRecommendContainer(EditSourceActivity activity) {
        return activity.ll_recommend_line;
    }

    public static LinearLayout getRecentContainer(EditSourceActivity activity) {
        return activity.expandable_layout;
    }

    public static String getType(EditSourceActivity activity) {
        return activity.type;
    }

    public static String setSelectedValue(EditSourceActivity activity, String value) {
        activity.editString = value;
        return value;
    }

    public static boolean setFlag(EditSourceActivity activity, boolean flag) {
        activity.flag = flag;
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before reload: it sets sourceOrTag, which reload filters keys by, and
        // creates adapter1, which reload notifies.
        setContentView(R.layout.activity_edit_source);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.top_title_bar));
        localStore = SharedPrefs.getInstance();
        inflater = LayoutInflater.from(this);
        initView();
        reload();
    }

    public final void initView() {
        // getExtras() is not null-checked, so the launching intent must carry extras including
        // "type".
        type = getIntent().getExtras().getString("type");
        tvClose = (TextView) findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        expandable_layout = (LinearLayout) findViewById(R.id.expandable_layout);
        expandable_key = (TextView) findViewById(R.id.expandable_key);
        keyLine = (LinearLayout) findViewById(R.id.key_line);
        tagTips = (TextView) findViewById(R.id.tv_tag_tips);
        ViewUtils.setText(tagTips, "source".equals(type) ? "相关来源" : "相关标签");
        tagListView = (ListView) findViewById(R.id.key_listview);
        adapterKey = new AdapterKey();
        tagListView.setAdapter(adapterKey);
        tagListView.setOnItemClickListener(new EditSourceItemClickListener(this));
        editText = (EditText) findViewById(R.id.editText);
        // Only the presenter for this mode is created, so the lifecycle callbacks below must
        // choose it by the same type test.
        if ("source".equals(type)) {
            editText.setHint("输入视频来源地址");
            editText.setMaxEms(10);
            expandable_key.setText("最近使用的来源");
            sourceOrTag = sourceSign;
            mSourcePresenter = new SourcePresenter(this);
            // Its reply arrives through onGetSourcesList; the tag branch's reply arrives through
            // onGetList.
            mSourcePresenter.getSourceList();
        } else {
            // The tag-mode icon needs explicit bounds because setCompoundDrawables does not size
            // the drawable itself.
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.hot_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            editText.setCompoundDrawables(drawable, null, null, null);
            sourceOrTag = sourceOrTag1;
            mTagPresenter = new TagPresenter(this);
            mTagPresenter.getTagsList();
        }

        enterButton = (Button) findViewById(R.id.enterButton);
        keyLinearLayout = (LinearLayout) findViewById(R.id.keyLinearLayout);

        adapter1 = new Adapter1();
        addkey = (ListView) findViewById(R.id.Addkey);
        addkey.setAdapter(adapter1);
        ll_recommend_line = (LinearLayout) findViewById(R.id.ll_recommend_line);
        // At this point tagList is still empty, so only the title row is drawn; the first
        // presenter reply redraws it with items.
        showRecommendLine();
        addkey.setOnItemClickListener(new EditSourceListClickListener(this));
        editText.addTextChangedListener(new SourceSearchWatcher(this));
        /*确定按钮点击事件*/
        enterButton.setOnClickListener(new SourceClearClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("标签页");

        // Forward lifecycle only to the presenter created in initView; the other one stays null.
        if ("source".equals(type)) {
            mSourcePresenter.onResume();
        } else {
            mTagPresenter.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("标签页");

        if ("source".equals(type)) {
            mSourcePresenter.onPause();
        } else {
            mTagPresenter.onPause();
        }

    }

    @Override
    public void onDestroy() {

        // values is set to null after clearing, so reload or the history methods must not run
        // after this point.
        values.clear();
        values = null;
        super.onDestroy();

    }


    /**
     * Adapter for the related list. For type "lable" it wraps items as #item#, except for the
     * unwrapped "add" row at position 0 when isExist is false.
     */
    class AdapterKey extends BaseAdapter {

        @Override
        public int getCount() {
            return adapterValues1.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterValues1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeyViewHolder holder = null;
            if (convertView == null) {

                /*加载每一项的资源*/
                convertView = inflater.inflate(R.layout.list_iteam_key, parent, false);
                holder = new KeyViewHolder();

                holder.textView = (TextView) convertView
                        .findViewById(R.id.text1);
                /*将holder与convertView绑定*/
                convertView.setTag(holder);
            } else {
                // A recycled row may keep text from another position, so it is reset before being
                // filled again.
                holder = (KeyViewHolder) convertView.getTag();

                holder.textView.setText("");
                holder.textView.setTextColor(Color.BLACK);
            }
            String str = adapterValues1.get(position);
            if (!("lable".equals(type))) {
                holder.textView.setText(str);
            } else if (position == 0 && !isExist) {
                holder.textView.setText(str);
            } else {
                holder.textView.setText(sourceOrTag1 + str + sourceOrTag1);
            }
            return convertView;
        }

        class KeyViewHolder {
            public TextView textView;
        }

    }


    /**
     * Adapter for recent history (adapterValues). Source mode shows raw values; other modes wrap
     * them in the prefix, e.g. "#foo#".
     */
    class Adapter1 extends BaseAdapter {

        @Override
        public int getCount() {
            return adapterValues.size();
        }

        @Override
        public Object getItem(int position) {
            return adapterValues.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                /*加载每一项的资源*/
                convertView = inflater.inflate(R.layout.list_iteam_key, parent, false);
                holder = new ViewHolder();

                holder.textView = (TextView) convertView
                        .findViewById(R.id.text1);
                /*将holder与convertView绑定*/
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

                holder.textView.setText("");
            }
            if ("source".equals(type)) {
                holder.textView.setText(adapterValues.get(position));
            } else {
                // Exactly six entries while collapsed makes position 5 a plain, unwrapped row;
                // every other row is wrapped.
                if (adapterValues.size() == 6 && position == 5 && isOpen == false) {
                    holder.textView.setText(adapterValues.get(position));
                } else {
                    holder.textView.setText(sourceOrTag + adapterValues.get(position) + sourceOrTag);
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView textView;
        }

    }

    /**
     * Rebuilds history from the store. With prefix "#" and keys "#Bbar", "#Afoo" and "$Aqq", the
     * sorted matches are "#Afoo" and "#Bbar", so values become [foo, bar].
     */
    public final void reload() {
        HashMap<String, ?> map = (HashMap<String, ?>) SharedPrefs.prefs.getAll();
        values.clear();
        matchCount = 0;/*结果数量*/
        keys.clear();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // Keeps only keys that begin with the current prefix, so source and tag histories
            // share one store without mixing.
            if (entry.getKey().indexOf(sourceOrTag) != 0) {
                continue;
            }
            matchCount++;
            keys.add(entry.getKey());
        }

        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            // Drops the one-character prefix and the ordering letter; this relies on the prefix
            // being exactly one character.
            values.add(keys.get(i).substring(2));
        }
        adapterValues.clear();
        // Collapsed view: with eight stored values and ispage false, only the first (newest) five
        // are shown.
        if (!ispage && values.size() > 5) {
            for (int i = 0; i < 5; i++) {
                adapterValues.add(values.get(i));
            }
        } else {
            adapterValues.addAll(values);
        }
        adapter1.notifyDataSetChanged();
    }

    /*清除缓存中当前所有的key*/
    public final void removeStoredKeys() {
        // Removes every key collected by the last reload, so the history can be rewritten with new
        // letters.
        for (int i = 0; i < keys.size(); i++) {
            localStore.remove(keys.get(i));
        }
    }

    /*保存历史，满15条时替换最后一条*/
    public final void sclick2() {
        // Old keys are removed first; the branch methods then write the whole history back from
        // values.
        removeStoredKeys();
        // With 15 or more values, Reserve's letter index would pass 'O', so exchangeShare, whose
        // loops stop at the array length, handles the full case.
        if (values.size() >= 15) {
            exchangeShare();
        } else {
            Reserve();
        }
    }

    /**
     * Rewrites a full history with editString first. If editString is new, the loop stops at j =
     * 14, so values[0..13] take letters B..O and any older ones are not written back, keeping 15
     * entries.
     */
    public final void exchangeShare() {
        boolean found = false;
        for (int i = 0; i < values.size(); i++) {/*判断是否是历史标签*/
            if (values.get(i).equals(editString)) {/*点击了历史标签，对share的刷新位置的功能*/
                values.remove(i);
                // After removing the matched value, the rest shift one letter later, from B
                // onward, keeping their order.
                for (int j = 1; j <= values.size(); j++) {
                    if (j >= stringarray1.length) {
                        break;
                    }
                    localStore.putString(sourceOrTag + stringarray1[j] + values.get(j - 1), sourceOrTag + stringarray1[j]);
                }
                found = true;
                break;
            }
        }
        // Runs when editString is not in the history; every kept old entry moves one letter later.
        if (!found) {
            localStore.remove(sourceOrTag + "5" + values.get(5));
            if (values.size() == 5) {
                values.remove(5);
            }
            for (int j = 1; j <= values.size(); j++) {
                if (j >= stringarray1.length) {
                    break;
                }
                localStore.putString(sourceOrTag + stringarray1[j] + values.get(j - 1), sourceOrTag + stringarray1[j]);
            }
        }
        // The chosen text always takes letter 'A', making it the newest after reload sorts.
        localStore.putString(sourceOrTag + stringarray1[0] + editString, sourceOrTag + stringarray1[0]);
        reload();
    }

    /**
     * Same rewrite for a history under 15 entries. With values [a, b, c] and editString b, it
     * writes Ba and Cc, then Ab, and reload yields [b, a, c]; with a new x it yields [x, a, b, c].
     */
    public final void Reserve() {
        boolean found = false;
        for (int i = 0; i < values.size(); i++) {
            if (values.get(i).equals(editString)) {
                values.remove(i);
                // values.size() is re-read after the removal, so indexes reach at most 14, which
                // stringarray1 holds.
                for (int j = 1; j < values.size() + 1; j++) {
                    localStore.putString(sourceOrTag + stringarray1[j] + values.get(j - 1), sourceOrTag + stringarray1[j]);
                }

                found = true;
                break;
            }
        }
        if (!found) {
            for (int i = 1; i < values.size() + 1; i++) {
                localStore.putString(sourceOrTag + stringarray1[i] + values.get(i - 1), sourceOrTag + stringarray1[i]);
            }
        }
        // Newest entry goes under letter 'A' before the list is rebuilt.
        localStore.putString(sourceOrTag + stringarray1[0] + editString, sourceOrTag + stringarray1[0]);
        reload();
    }

    /**
     * Saves history first so the chosen value is stored before the activity finishes.
     */
    public final void OnCheckin() {
        sclick2();
        Intent intent = new Intent();
        intent.putExtra("type",type);
        intent.putExtra("value",editString);
        // The caller gets result code 40 with the type and the chosen value.
        setResult(40,intent);
        MobclickAgent.onEvent(getApplicationContext(), "addTags");
        finish();
    }

    @Override
    public void onGetSourcesList(CourtSourcesEvent event) {
        isExist = false;
        // Code 1 means success; on any other code the message is shown and the lists stay
        // unchanged.
        if (event.code == 1) {
            List<CourtSources> tagList = event.getCourtSources();
            ArrayList<String> sourceStringList = new ArrayList<>();
            for (int i = 0; i < tagList.size(); i++) {
                sourceStringList.add(tagList.get(i).source);
            }
            returnSource(sourceStringList);
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    @Override
    public void onGetList(TagListStringEvent event) {
        isExist = false;
        if (event.code == 1) {
            List<String> tagList = event.getTagList();
            ArrayList<String> sourceStringList = new ArrayList<>();
            if (tagList != null) {
                sourceStringList.addAll(tagList);
            }
            returnSource(sourceStringList);
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    /**
     * Routes a reply by isFirst, so the first reply fills the recommendation row and all later
     * replies fill the related list.
     */
    public final void returnSource(ArrayList<String> mList) {
        if (isFirst) {
            tagList.clear();
            tagList.addAll(mList);
            showRecommendLine();
            isFirst = false;
        } else {
            mTagList2.clear();
            mTagList2.addAll(mList);
            addKeyList();
        }
    }

    /**
     * 添加相关标签
     */
    public final void addKeyList() {
        // Rebuilt from scratch each time, so old results never linger in the list.
        adapterValues1.clear();
        adapterValues1.addAll(mTagList2);
        // Exact, case-sensitive match; it keeps scanning past a hit, but one hit is enough to set
        // isExist.
        for (int i = 0; i < adapterValues1.size(); i++) {
            if (editString.equals(adapterValues1.get(i))) {
                isExist = true;
            }
        }
        // Without an exact match, an "add" prompt row is put at index 0; AdapterKey leaves it
        // unwrapped.
        if (!isExist) {
            String tagText = "lable".equals(type) ? "点击添加标签“#" + editString + "#”" : "点击添加来源“" + editString + "”";
            adapterValues1.add(0, tagText);
        }
        adapterKey.notifyDataSetChanged();
    }

    /**
     * 展示tag
     */
    public final void showRecommendLine() {
        // Clears the container first, so repeated calls replace the row instead of stacking
        // copies.
        ll_recommend_line.removeAllViews();
        View addView = inflater.inflate(R.layout.item_recommend_line, null);
        LinearLayout titleLayout = (LinearLayout) addView.findViewById(R.id.ll_title_layout);
        LinearLayout tagLayout = (LinearLayout) addView.findViewById(R.id.ll_tag_layout);
        TextView title = (TextView) titleLayout.findViewById(R.id.tv_title);
        String listTitle = "source".equals(type) ? "来源推荐" : "热门标签推荐";
        title.setText(listTitle);
        addTagLayout(tagLayout, tagList);
        ll_recommend_line.addView(addView);

    }

    /**
     * Adds one clickable view per item and a 2-pixel divider between neighbours; an empty list
     * adds nothing.
     */
    public final void addTagLayout(LinearLayout mLayout, List<String> mList) {
        for (int i = 0; i < mList.size(); i++) {
            View nearbyTagView = inflater.inflate(R.layout.item_nearby_tag, null);
            String str = mList.get(i);
            TextView tagText1 = (TextView) nearbyTagView.findViewById(R.id.tv_tag_text1);
            tagText1.setText("source".equals(type) ? str : (sourceOrTag + str + sourceOrTag));
            // The listener gets the raw item, not the wrapped display text.
            nearbyTagView.setOnClickListener(new SourceSelectClickListener(this, str));
            mLayout.addView(nearbyTagView);
            // No divider follows the last item; with three items, two dividers are added.
            if (i != mList.size() - 1) {
                TextView tvSpaceLine = new TextView(this);
                tvSpaceLine.setBackgroundResource(R.color.tag_line);
                ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                tvSpaceLine.setPadding(20, 0, 20, 0);
                tvSpaceLine.setLayoutParams(mLayoutParams);
                mLayout.addView(tvSpaceLine);
            }

        }
    }

}
