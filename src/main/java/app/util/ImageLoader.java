/*
 * Picasso wrappers that load an image URL into an ImageView over a placeholder drawable, or load a
 * fixed drawable when the URL is null or empty. Each non-empty load attaches a callback that sets
 * the view's scale type on success and evicts the URL from Picasso's cache on failure.
 */
package app.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.zallenia.reee.application.MyApplication;
import com.squareup.picasso.Picasso;
import com.tencent.xgmz.R;

public class ImageLoader {
	public static String TAG = "PicassoUtil";
	
	/**
	 * 根据url设置ImageView图片，用picasso引擎加载
	 */
	public static void load2(ImageView iv, String url) {
		// A null view is logged and skipped before Picasso is called.
		if (iv == null){
			Log.w(TAG, "\u56fe\u7247\u7f51\u7edc\u52a0\u8f7d\u65f6\uff1a\u76ee\u6807ImageView\u4e3anull\uff01");
			return;
		}
		if(TextUtils.isEmpty(url)){
			// An empty URL loads the default drawable directly with no callback, so the view's
			// scale type is left unchanged.
			Picasso.with(MyApplication.getAppContext()).load(R.drawable.def).into(iv);
		} else {
			Picasso.with(MyApplication.getAppContext())
					.load(url)
					.placeholder(R.drawable.def)
					.into(iv, new CenterCropCallback(iv, url));
		}		

	}

	/**
	 * 如果在列表里动态加载不同的图片，使用 config(Bitmap.Config.RGB_565)，去掉透明度。
	 */
	public static void loadWithPlaceholder(ImageView imageView, String url, int defId) {

		if(imageView == null) {
			Log.w(TAG, "\u56fe\u7247\u7f51\u7edc\u52a0\u8f7d\u65f6\uff1a\u76ee\u6807ImageView\u4e3anull\uff01");
			return;
		}
		if(TextUtils.isEmpty(url)) {
			Picasso.with(MyApplication.getAppContext())
					.load(defId)
					.into(imageView);
		} else {

			// RGB_565 drops alpha and stores two bytes per pixel instead of four, halving bitmap
			// memory.
			Picasso.with(MyApplication.getAppContext())
					.load(url)
					.placeholder(defId)
					.config(Bitmap.Config.RGB_565)
					.into(imageView, new CenterCropFallbackCallback(imageView, url));
		}
	}

	/**
	 * 图片在加载时动态设置 ImageView 的 ScaleType
	 */
	public static void loadWithScaleType(final ImageView iv, String url, final ImageView.ScaleType scaleType) {
		// There is no null check here, so iv must not be null.
		if(TextUtils.isEmpty(url)){
			Picasso.with(MyApplication.getAppContext()).load(R.drawable.def).config(Bitmap.Config.RGB_565).into(iv);
		} else {
			Picasso.with(MyApplication.getAppContext())
					.load(url)
					.config(Bitmap.Config.RGB_565)
					.placeholder(R.drawable.def)
					.into(iv, new ScaleTypeCallback(iv, scaleType, url));
		}
	}
}
