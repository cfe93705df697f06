/*
 * Shows one image full screen in a GestureImageView, taken from the "key_image_path" extra.
 * Relative paths get a fixed CDN base in front, while values starting with "http:" or "https:" are
 * used as given. An empty or missing path shows the placeholder drawable with no network load.
 * Clicks on the root layout go to ImagePreViewCloseListener.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.kelin.banner.R;
import com.polites.android.GestureImageView;
import com.zallenia.reee.base.BaseActivity;
import com.squareup.picasso.Picasso;

import app.ui.listener.ImagePreViewCloseListener;
import app.ui.listener.ImagePreViewLoadCallback;

public class ImagePreViewActivity extends BaseActivity {
    public GestureImageView image;
    public View root_lay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492936);
        String imgUrl = getIntent().getStringExtra("key_image_path");
        image = findViewById(R.id.image);

        root_lay = findViewById(2131297823);
        root_lay.setOnClickListener(new ImagePreViewCloseListener(this));

        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = "";
        } else {
            // Example: "a.jpg" gets the base prepended, while a value starting with "https:"
            // passes through unchanged.
            if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {
                imgUrl = "http://cdn.example/" + imgUrl;
            }
        }

        if (TextUtils.isEmpty(imgUrl)) {
            image.setImageResource(2131231176);
        } else {
            // Picasso shows the placeholder until loading finishes; the callback receives the
            // final URL.
            Picasso.with(this).load(imgUrl).placeholder(2131231176).into(image, new ImagePreViewLoadCallback(this,imgUrl));
        }
    }
}
