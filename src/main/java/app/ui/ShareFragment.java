/*
 * Shows a sheet listing videos with a share button: the lists and handler come in through the
 * constructor and are shared with VideoListAdapter, the share button sends a message with what
 * 2037 to that handler, and RecyclerHeightListener caps the list at the maxHeight worked out in
 * onCreateView. Page start and end are reported to MobclickAgent on resume and pause.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.VideoListAdapter;
import app.util.ScreenUtil;

import com.zallenia.reee.R;
import com.zallenia.reee.model.M3u8Video;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ShareFragment extends Fragment implements View.OnClickListener{

    public ArrayList<M3u8Video> videoList;
    public ArrayList<M3u8Video> selectedVideoList;
    public VideoListAdapter mAdapter;

    public TextView shareButton;
    public int maxHeight;
    public RecyclerView mRecyclerView;
    public Handler mHandler;

    /**
     * Keeps the caller's lists and handler as given, so the caller and the adapter work on the
     * same list objects, and refreshAdapter redraws after the caller changes them.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public ShareFragment(ArrayList<M3u8Video> videoList, ArrayList<M3u8Video> selectedVideoList,Handler handler){
        this.videoList = videoList;
        this.selectedVideoList = selectedVideoList;
        mHandler = handler;
    }

    /**
     * A fragment built through this constructor has no lists or handler; initViews then supplies
     * empty lists and the share button sends nothing.
     */
    public ShareFragment() {
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_share_sheet_fragment, container, false);

        initViews(contentView);
        int screenHeight = ScreenUtil.getScreenSize(getActivity())[1] ;
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());

        // maxHeight leaves room for 150dp plus a 16:9 area as wide as the screen. Example: height
        // 1920, width 1080, 150dp as 450px gives 1920 − 450 − 1080/16*9 = 1920 − 450 − 603 = 867,
        // where integer division turns 67.5 into 67. It is set after initViews registers the
        // listener, but before any layout pass can run it.
        maxHeight = screenHeight - ScreenUtil.dpToPx(getActivity(), 150) -screenWidth/16*9;
        return contentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final void initViews(View contentView) {
        shareButton = contentView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        if (videoList == null)
            videoList = new ArrayList<M3u8Video>();

        if (selectedVideoList == null)
            selectedVideoList = new ArrayList<M3u8Video>();
        // The lists are made non-null before the adapter gets them, so it shares the same lists
        // as the fields.
        mAdapter = new VideoListAdapter(getActivity(),videoList,selectedVideoList,mHandler);
        mRecyclerView = contentView.findViewById(R.id.videoList);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // 设置recyclerview的最大高度
        ViewTreeObserver.OnGlobalLayoutListener listener = new RecyclerHeightListener(this);
        // The listener stays registered, so the cap is checked again on every layout pass as the
        // list changes.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    public void refreshAdapter(){
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.share){
            // Without a handler a tap on share does nothing.
            if (mHandler != null)
                mHandler.sendMessage(mHandler.obtainMessage(2037));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分享");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分享");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
