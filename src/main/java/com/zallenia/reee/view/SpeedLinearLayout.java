/*
 * Speed toggle control: a vertical, centered white layout holding a 74 dp image and a text label
 * pulled 30 dp up over it. A click on either child calls toggleSpeed, which flips num between
 * normalSpeed and fastSpeed, reports the new value to the SpeedChangeListener, then swaps the
 * image drawable and updates the label.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;

public class SpeedLinearLayout extends LinearLayout implements View.OnClickListener{
    public boolean isExpanded = false;
    public float normalSpeed = 1 ;
    /**
     * Current speed; it starts at 1, so the label first reads 1X.
     */
    public float num = 1;
    public float fastSpeed = 2;

    public TextView speedText;
    public ImageView mImageView;

    // 定义监听器接口
    public interface SpeedChangeListener {
        void onSpeedChanged(View view, float speed);
    }

    // 成员变量：保存点击事件监听器
    public SpeedChangeListener listener;


    public SpeedLinearLayout(Context context) {
        super(context);
        initView();
    }

    public SpeedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpeedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    /**
     * Converts dp to whole pixels for the current display; at density 3.0, 74 dp is 222 px and -30
     * dp is -90 px.
     */
    public int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    public final void initView() {
        // 设置整体布局为垂直方向
        this.setOrientation(VERTICAL);
        // 设置子View在LinearLayout中居中显示
        this.setGravity(Gravity.CENTER);
        this.setBackgroundColor(getResources().getColor(R.color.white));

        // 创建 ImageView 并设置资源
        mImageView = new ImageView(getContext());
        // 设置布局参数，大小为 74x74 dp
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(
                dpToPx(74), dpToPx(74)
        );
        mImageView.setLayoutParams(imageViewParams);
        // 设置ImageView的资源
        mImageView.setImageResource(R.drawable.radiu_tran_black);
        mImageView.setOnClickListener(this);
        // 创建 TextView 并设置文本
        speedText = new TextView(getContext());
        // 设置布局参数，调整间距
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        textViewParams.setMargins(0, dpToPx(-30), 0, 0);  // 将 TextView 的上边距设为负值
        speedText.setLayoutParams(textViewParams);
        speedText.setText((int)num + "X");
        speedText.setTextColor(getResources().getColor(R.color.white));
        speedText.setOnClickListener(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // 将 ImageView 和 TextView 添加到 LinearLayout 中
        this.addView(mImageView, 0);
        this.addView(speedText, 1);
    }

    /**
     * 点击时回调的接口
     *
     * @param v 当前被点击的View
     */
    @Override
    public void onClick(View v) {
        toggleSpeed();

    }
    /**
     * 设置点击事件监听器的外部方法
     *
     * @param listener 点击事件监听器
     */
    public void setMyCircleLinearLayListener(SpeedChangeListener listener) {
        this.listener = listener;
    }

    public final void toggleSpeed() {
        // An empty label resets num to normalSpeed instead of flipping it; otherwise 1 becomes 2
        // and 2 becomes 1. Exact float comparison holds because num is only ever assigned from the
        // two speed fields.
        if(TextUtils.isEmpty(speedText.getText().toString())){
            num = normalSpeed;
        }else{
            num = (num == normalSpeed) ? fastSpeed : normalSpeed;
        }

        // The listener hears the new speed before the drawable and label change.
        if (listener != null) {
            listener.onSpeedChanged(this, num);
        }
        if (mImageView != null) {
            mImageView.setImageResource(
                    num == normalSpeed ? R.drawable.radiu_tran_black : R.drawable.radiu_tran_green
            );
        }
        // The label shows num cast to int, so 2.0 reads 2X and a fractional speed such as 1.5
        // would read 1X.
        speedText.setText(String.valueOf((int) num) + "X");

    }
}
