/*
 * Takes the padded video list that VideoFileFragment.loadFiles posts with what == 1 and sets it as
 * the fragment's adapter data. Other what codes fall through and do nothing.
 */
package app.fragment;

import android.os.Handler;
import android.os.Message;

import com.jaltetra.videoedit.modle.ReeeFileInfo;

import java.util.ArrayList;

public class VideoFileHandler extends Handler {
    private final VideoFileFragment fragment;

    public VideoFileHandler(VideoFileFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ArrayList<ReeeFileInfo> list = (ArrayList<ReeeFileInfo>) msg.obj;
                fragment.getAdapter().setData(list);
                break;
        }
    }
}
