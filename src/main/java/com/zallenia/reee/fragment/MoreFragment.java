/*
 * Shows the current user's profile summary and a menu of account screens. The profile summary is a
 * sharp round avatar over a blurred, faded copy, the nickname with a gender icon, the jersey
 * number with position, and the signature, all read from UserStore. onCreateView binds the views,
 * makes this fragment the click listener for every menu row and the avatar, fills the user fields,
 * then sets viewCreated and calls lazyLoad so page analytics can start. The personal data row is
 * started for a result, and a matching result reloads every user field. The about row reads a JSON
 * config from SearchHistoryStore and opens its about URL in a web view.
 */
package com.zallenia.reee.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zallenia.reee.R;
import com.zallenia.reee.activity.FeedbackActivity;
import com.zallenia.reee.activity.ImagePreViewActivity;
import com.zallenia.reee.activity.NoticeListActivity;
import com.zallenia.reee.activity.PersonalDataActivity;
import com.zallenia.reee.activity.SettingsActivity;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.model.User;
import app.user.UserStore;
import app.util.BlurUtils;
import app.util.Navigator;
import com.zallenia.reee.util.SearchHistoryStore;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多
 */
@SuppressLint("HandlerLeak")
public class MoreFragment extends LazyFragment implements View.OnClickListener {

    private LinearLayout personalDataItem, noticeItem, settingsItem;
    private LinearLayout feedbackItem;
    private LinearLayout aboutItem;

    private ImageView backgroundImage;
    private CircleImageView avatarImage;
    private TextView nicknameText, signText;
    private TextView jerseyText;

    /**
     * Passed to ImageView.setAlpha(int), whose range is 0 to 255, so the blurred background is
     * drawn at about 24% opacity (60 / 255).
     */
    private final int avatarAlpha = 60;
    private String blurImagePrefix = "resize_360x360/";
    private String avatarImagePrefix = "resize_360x360/";

    /**
     * Leaves the current text untouched when the jersey number is null or empty; otherwise builds
     * e.g. "7号  Forward" from number 7 and position Forward.
     */
    private void updateJerseyText() {
        User user = UserStore.getUser();
        if (user.getJerseyNo() == null || user.getJerseyNo().equals("")) {
            return;
        }
        jerseyText.setText(user.getJerseyNo() + "号  " + user.getPosition());
    }

    private void updateSignText() {
        User user = UserStore.getUser();
        signText.setText(user.getSign());
    }

    /**
     * Sets the nickname text and puts the gender icon to the right of it.
     */
    private void setNicknameWithGender(String nickname, boolean male) {
        Drawable drawable;
        if (male) {
            drawable = getResources().getDrawable(R.mipmap.male_symbol);
        } else {
            drawable = getResources().getDrawable(R.mipmap.female_symbol);
        }
        nicknameText.setText(nickname);
        // 给图像设置边距
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nicknameText.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Blurs the background avatar with radius 25 while the fragment is attached; if detached it
     * returns the source unchanged.
     */
    private Transformation blurTransformation = new Transformation() {
        @Override
        public Bitmap transform(Bitmap source) {
            if (getActivity() != null) {
                Bitmap blurred = BlurUtils.blur(getActivity(), source, 25);
                // Picasso expects a transformation to recycle its input when it returns a
                // different bitmap, but the source must stay alive if the blur returned the same
                // object.
                if (source != blurred) {
                    source.recycle();
                }
                return blurred;
            }
            return source;
        }
        @Override
        public String key() {
            // Picasso adds this key to its cache key, so the blurred and sharp copies of the same
            // URL are cached separately.
            return "blur";
        }
    };

    /**
     * Keeps the title in the arguments bundle so it survives re-creation of the fragment.
     */
    public static MoreFragment newInstance(String title) {
        MoreFragment more = new MoreFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        more.setArguments(args);
        return more;
    }
    public MoreFragment() {
    }

    /**
     * After the superclass updates visibility, this ends the analytics page only when the view
     * exists and the fragment is no longer visible; the matching start is in lazyLoad.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated) {
            if (!this.userVisible) {
                MobclickAgent.onPageEnd("更多");
            }
        }
    }

    /**
     * Starts the analytics page only once the view is created and the fragment is visible;
     * onCreateView calls this after setting viewCreated.
     */
    @Override
    protected void lazyLoad() {
        if (this.viewCreated) {
            if (this.userVisible) {
                MobclickAgent.onPageStart("更多");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0x1001 is the request code used when opening PersonalDataActivity in onClick; the reload
        // also needs result code 0x1002 and the "ispersonaldatamodified" extra set to true.
        if (requestCode == 0x1001) {
            if (resultCode == 0x1002) {
                if (data.getBooleanExtra("ispersonaldatamodified", false)) {
                    loadAvatar();
                    updateNickname();
                    updateJerseyText();
                    updateSignText();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        personalDataItem = (LinearLayout) view.findViewById(R.id.personal_data_item);
        noticeItem = (LinearLayout) view.findViewById(R.id.notice_item);
        settingsItem = (LinearLayout) view.findViewById(R.id.settings_item);
        feedbackItem = (LinearLayout) view.findViewById(R.id.feedback_item);
        aboutItem = (LinearLayout) view.findViewById(R.id.about);
        avatarImage = (CircleImageView) view.findViewById(R.id.iv_avatar);
        backgroundImage = (ImageView) view.findViewById(R.id.ivBlurAvatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
        signText = (TextView) view.findViewById(R.id.tv_sign);
        jerseyText = (TextView) view.findViewById(R.id.tv_jersey_number_and_position);
        // 监听事件
        personalDataItem.setOnClickListener(this);
        noticeItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        // The alpha is set before loading, so the blurred image never appears at full opacity.
        backgroundImage.setAlpha(avatarAlpha);
        loadAvatar();
        updateNickname();
        updateJerseyText();
        updateSignText();
        // This must be set before lazyLoad is called, or lazyLoad's guard would skip the page
        // start.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    /**
     * Turns the stored avatar into a URL: full http or https values are used as they are, and
     * other values are appended to the fixed image host. The same URL goes to both Picasso loads
     * and their callbacks, so a failed load evicts that URL.
     */
    private void loadAvatar() {
        UserStore.getUser();
        String avatar = UserStore.getUser().getAvatar();
        String url = null;
        // A null or empty avatar leaves url null, which Picasso shows as the placeholder.
        if (avatar != null && !"".equals(avatar)) {
            if (avatar.startsWith("http:") || avatar.startsWith("https:")) {
                // 已是完整的url
                url = avatar;
            } else {
                // 不完整的路径
                url = "http://img.media-host.example/" + avatar;
            }
        }

        // 背景图
        Picasso.with(getActivity())
                .load(url)
                .transform(blurTransformation)
                .fit()
                .into(backgroundImage, new AvatarImageCallback(this, url));
        // 圆形头像
        Picasso.with(getActivity()).load(url)
                .placeholder(R.mipmap.temp_head)
                .error(R.mipmap.temp_head)
                .into(avatarImage, new AvatarCircleCallback(this, url));
    }

    /**
     * Only the exact value "男" selects the male icon; any other value, including an empty string,
     * gets the female icon.
     */
    private void updateNickname() {
        User user = UserStore.getUser();
        String gender = user.getGender();
        if (gender.equals("男")) {
            setNicknameWithGender(user.getNickname(), true);
        } else {
            setNicknameWithGender(user.getNickname(), false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the personal data screen is started for a result, because onActivityResult
        // refreshes the header from its answer.
        switch (v.getId()) {
            case R.id.iv_avatar:
                Intent previewIntent = new Intent(getActivity(), ImagePreViewActivity.class);
                previewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(previewIntent);
                break;
            case R.id.personal_data_item:
                Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                startActivityForResult(intent, 0x1001);
                break;

            case R.id.notice_item:
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
                break;

            case R.id.settings_item:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;

            case R.id.feedback_item:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.about:
                // getStadiumConfig may return null, and in that case nothing is opened.
                StadiumConfig config = getStadiumConfig();
                if (config != null) {
                    Navigator.openWebView(getActivity(), getString(R.string.about), config.getAboutUrl());
                }
                break;
        }
    }

    /**
     * Reads the JSON stored under "key_start_congig" and parses it with Gson; an empty or missing
     * value, or any parse exception, yields null.
     */
    public StadiumConfig getStadiumConfig() {
        StadiumConfig config = null;
        String configpref = SearchHistoryStore.getInstance().getString("key_start_congig");
        try {
            if (!TextUtils.isEmpty(configpref)) {
                config = new Gson().fromJson(configpref, StadiumConfig.class);
            }
        } catch (Exception e) {
        }
        return config;
    }
}
