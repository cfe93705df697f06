/*
 * Shows the device's images in a three-column grid. onActivityCreated first builds the grid and
 * its SelectableFileAdapter, then loads the data. loadFiles queries the images and pads the list
 * with empty ReeeFileInfo placeholders. It then posts the list to ImageFileHandler, which hands it
 * to the adapter. Taps go to ImageItemClickListener, and onFileInfoSelected lets selection changes
 * made elsewhere update this grid.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.zallenia.reee.R;

import com.jaltetra.videoedit.modle.ReeeFileInfo;

import app.adapter.SelectableFileAdapter;
import app.media.video.AnalyticsHelper;

import java.util.ArrayList;

public class ImageFileFragment extends FileInfoFragment {
    public SelectableFileAdapter adapter;

    SelectableFileAdapter getAdapter() {
        return adapter;
    }


    //加载手机上的所有图片
    public final void loadFiles() {
        // The query needs an activity, so without one only the pendingLoad flag is set and no list
        // is posted.
        if (getActivity() == null) {
            pendingLoad = true;
            return;
        }
        ArrayList<ReeeFileInfo> list = AnalyticsHelper.queryImageFiles(getActivity());//获取所有的图片
        //添加许多空文件，保持和其他两个tab相同
        int nSpan = defaultSpan;
        // First fills the last grid row, then adds defaultSpan more placeholders. For example, 7
        // images give count 1 and nSpan 1 + 2 = 3, for 10 entries; 6 images give nSpan 1, for 7
        // entries.
        int count = list.size() % 3;
        if (count != 0) {
            nSpan += (3 - count);
        }
        //添加空文件，为了占位
        for (int i = 0; i < nSpan; i++) {
            list.add(new ReeeFileInfo(true));
        }
        // The list reaches the adapter through mHandler, so setData runs in handleMessage on that
        // handler's Looper thread.
        Message message = new Message();
        message.obj = list;
        message.what = 1;
        mHandler.sendMessage(message);
    }

    public final void initView() {
        // getView() is non-null here only because this runs from onActivityCreated, after
        // onCreateView has returned the layout.
        recyclerView = getView().findViewById(R.id.file_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new SelectableFileAdapter(getContext());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ImageItemClickListener(this));
    }

    public RecyclerView recyclerView;
    public final int defaultSpan = 1;//默认添加的占位数
    public boolean pendingLoad;

    /**
     * Built during field initialization with no Looper argument, so it uses the Looper of the
     * thread that constructs the fragment.
     */
    public Handler mHandler = new ImageFileHandler(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();//初始化控件
        loadFiles();//布局添加完成，加载图片
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_file, null);
    }

    @Override
    public void onFileInfoSelected(ReeeFileInfo fileInfo) {
        // indexOf relies on ReeeFileInfo equality. An item found in this grid is deselected at its
        // index; otherwise the adapter refreshes its selection state.
        if (adapter.getDatas().indexOf(fileInfo) > -1) {
            //取消选中的
            adapter.deselectItem(adapter.getDatas().indexOf(fileInfo));
        } else
            adapter.refreshSelectionState();
    }
}
