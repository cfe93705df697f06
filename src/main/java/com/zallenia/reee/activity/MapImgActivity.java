/*
 * Shows one stadium, identified by the key_stadium_id extra. It asks StadiumPresenter to load the
 * stadium and writes its name into the header when onStadiumLoaded delivers data. Sign and
 * favorite taps go through ActionPresenter, whose onResult toasts success or the server's message.
 * A first-use help overlay is shown until tapped, after which a stored preference keeps it hidden.
 * onCreate also measures the screen, sizes the panel offset, attaches a touch listener to the map
 * container, and prepares a WebView and four animations.
 */
package com.zallenia.reee.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.event.ActionResponse;
import com.zallenia.reee.model.network.StadiumResponse;
import com.zallenia.reee.model.HalfCourt;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.presenter.ActionPresenter;
import com.zallenia.reee.presenter.StadiumPresenter;
import com.zallenia.reee.presenter.callback.ResultCallback;
import com.zallenia.reee.presenter.callback.StadiumListCallback;
import com.zallenia.reee.util.SearchHistoryStore;
import app.media.video.ToastUtil2;

import java.util.List;

public class MapImgActivity extends Activity implements View.OnClickListener,
		StadiumListCallback, ResultCallback {
	private TextView stadiumNameTextView;
	private ImageView mapImageView;
	private String stadiumId;
	private String halfCourtId;
	private StadiumPresenter stadiumPresenter;
	private Stadium stadium;
	private FrameLayout helpOverlay;
	TextView actionTextView;
	private ActionPresenter actionPresenter;
	RelativeLayout mapContainer;
	int[] screenSize;
	int panelOffset, viewWidth, viewHeight, leftMargin, rightMargin, top, scrollOffset = 0, pendingScroll = 0;
	LinearLayout bottomPanel;
	TextView navigationTextView;
	private RelativeLayout bottomBar;
	Animation fadeInAnimation, fadeOutAnimation, slideUpAnimation, slideDownAnimation;
	boolean panelVisible = false, animating = false, expanded = false;

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_img);
		mapImageView = (ImageView) findViewById(R.id.bg_imageview);
		actionTextView = (TextView) findViewById(R.id.action_textview);
		actionTextView.setOnClickListener(this);
		stadiumNameTextView = (TextView) findViewById(R.id.stadium_name_textview);
		stadiumId = getIntent().getStringExtra("key_stadium_id");
		halfCourtId = getIntent().getStringExtra("key_half_id");
		helpOverlay = (FrameLayout)findViewById(R.id.help_overlay);
		helpOverlay.setOnClickListener(this);
		actionPresenter = new ActionPresenter(this);
		stadiumPresenter = new StadiumPresenter(this);
		stadiumPresenter.loadStadium(stadiumId);
		showHelpOverlay();

		mapContainer = (RelativeLayout) findViewById(R.id.map_container);
		mapContainer.setOnTouchListener(new MapTouchListener(this));
		bottomPanel = (LinearLayout)findViewById(R.id.bottom_panel);
        navigationTextView = (TextView)findViewById(R.id.navigation_textview);
		bottomBar = (RelativeLayout)findViewById(R.id.bottom_bar);
		screenSize = getScreenSize(this);
        // One third of the screen height, with integer division done first: a height of 1920px
        // gives 320*2 = 640, and 1000px gives 166*2 = 332.
        panelOffset = (screenSize[1] / 6) * 2;
		setupWebViewAndAnimations();
	}

	/**
	 * Reads map_show_help with a default of true, so the overlay appears until the user has
	 * dismissed it once.
	 */
	private void showHelpOverlay() {
		boolean showHelp = SearchHistoryStore.getPreferences().getBoolean("map_show_help", true);
		if(showHelp) {
			helpOverlay.setVisibility(View.VISIBLE);
		} else {
			helpOverlay.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		actionPresenter.onResume();
		stadiumPresenter.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		actionPresenter.onPause();
		stadiumPresenter.onPause();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_imageview:
			actionPresenter.submitAction(stadiumId, "sign");
			break;

		case R.id.favarate_imageview:
			actionPresenter.submitAction(stadiumId, "favorite");
			break;

		case R.id.help_overlay:
			helpOverlay.setVisibility(View.GONE);
			// Storing false keeps showHelpOverlay from showing the overlay on later visits.
			SearchHistoryStore.getPreferences().putBoolean("map_show_help", false);
			break;
		}

	}

	@Override
	public void onResult(ActionResponse response) {
		// Code 1 updates the state matching the response's type and toasts success. Code 0 toasts
		// the server message. Any other code is ignored.
		if (response.code == 1) {
			if ("favorite".equals(response.getType())) {
				setFavoriteState(true);
			} else if("sign".equals(response.getType())) {
				setSignedState(true);
			}
			ToastUtil2.show(this, "操作成功");
		} else if (response.code == 0) {
			ToastUtil2.show(this, response.message);
		}
	}

	@Override
	public void onStadiumLoaded(StadiumResponse response) {
		stadium = response.data;
		// A response without data leaves the screen unchanged.
		if (stadium != null) {
			showStadium(stadium);

		}

	}

	private void showStadium(Stadium stadium) {
		stadiumNameTextView.setText(stadium.getStadiumName());
		List<HalfCourt> halfCourts = stadium.getHalfCourtList();
		if(halfCourts != null && halfCourts.size() > 0) {
			for(HalfCourt hc : halfCourts) {
			}
		}

	}

	private void setSignedState(boolean isSigned) {

	}

	private void setFavoriteState(boolean isFavorite) {

	}

	/**
	 * Returns {widthPixels, heightPixels}, the current screen size in pixels taken from the
	 * resources' display metrics.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		DisplayMetrics displayMetrics2 = context.getResources().getDisplayMetrics();
		return new int[]{
				displayMetrics2.widthPixels,
				displayMetrics2.heightPixels};
	}

	/**
	 * JavaScript is on and caching is off, so each load fetches fresh content. The default chrome
	 * and view clients keep link navigation inside this WebView.
	 */
	private void setupWebViewAndAnimations() {

		webView = (WebView) findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());

		WebSettings settings = webView.getSettings();
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl("http://baidu.com");
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation);
		fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_animation2);
		slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_anim);
		slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_anim2);
	}


}
