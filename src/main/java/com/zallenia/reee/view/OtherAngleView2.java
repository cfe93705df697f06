package com.zallenia.reee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.ResponseBody;

import java.util.List;

import app.event.ContentUpdateEvent;
import app.ui.adapter.HalfCourtAdapter;
import app.ui.widget.AngleItemClickListener;

/**
 * 其他机位列表：横向列出当前场地的机位，点击切换播放；换到别的半场时先查询该半场的数据
 */
public class OtherAngleView2 extends FrameLayout {

    public RecyclerView recyclerView;
    public HalfCourtAdapter angleAdapter;
    public ChangeDateAndStadiumListener changeListener;
    public StadiumReeeVideoPlayerListener dataLoader;
    public String currentCaCode = "";
    public String currentCgCode = "";

    public OtherAngleView2(Context context) {
        this(context, null);
    }

    public OtherAngleView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        angleAdapter = new HalfCourtAdapter(context);
        angleAdapter.setItemClickListener(new AngleItemClickListener(this));
        recyclerView.setAdapter(angleAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener listener) {
        this.changeListener = listener;
    }

    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener listener) {
        this.dataLoader = listener;
    }

    public void setmFristCameraCode(String cameraCode) {
        this.currentCaCode = cameraCode;
    }

    public void setmFristCgCode(String cgCode) {
        this.currentCgCode = cgCode;
    }

    /**
     * Lists the angles of the new content and marks the one playing.
     */
    public void setData(ContentUpdateEvent event) {
        if (event.body == null || event.body.getVideoList() == null) {
            return;
        }
        List<ResponseBody.VideoListBean> videos = event.body.getVideoList();
        angleAdapter.setData(videos);
        for (int i = 0; i < videos.size(); i++) {
            if (currentCaCode != null && currentCaCode.equals(videos.get(i).getCaCode())) {
                angleAdapter.setSelectedPosition(i);
            }
        }
    }

    public static ChangeDateAndStadiumListener getChangeListener(OtherAngleView2 view) {
        return view.changeListener;
    }

    public static HalfCourtAdapter getAngleAdapter(OtherAngleView2 view) {
        return view.angleAdapter;
    }

    public static StadiumReeeVideoPlayerListener getDataLoader(OtherAngleView2 view) {
        return view.dataLoader;
    }

    public static String getCurrentCaCode(OtherAngleView2 view) {
        return view.currentCaCode;
    }

    public static void setCurrentCaCode(OtherAngleView2 view, String caCode) {
        view.currentCaCode = caCode;
    }

    public static String getCurrentCgCode(OtherAngleView2 view) {
        return view.currentCgCode;
    }

    public static void setCurrentCgCode(OtherAngleView2 view, String cgCode) {
        view.currentCgCode = cgCode;
    }
}
