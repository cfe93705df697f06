/*
 * Opens the image preview over an evaluation's image list, starting at a given index; the list and
 * index are fixed at construction, so one instance always opens the same position.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.EvaluationDetailActivity;

import app.util.Navigator;

import java.util.ArrayList;

/**
 * 评价图片点击事件监听器
 */
public class EvaluationImageClickListener implements View.OnClickListener {
    public final EvaluationDetailActivity activity;
    public final ArrayList imageList;
    public final int index;

    public EvaluationImageClickListener(EvaluationDetailActivity activity, ArrayList imageList, int index) {
        this.activity = activity;
        this.imageList = imageList;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Navigator.openImagePreview(activity, imageList, index);
    }
}
