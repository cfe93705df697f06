/*
 * Callbacks a transcoding presenter uses to read the selected files and to report start, progress,
 * success with the output paths, failure for one video, and the end of an image-to-video
 * conversion.
 */
package com.jaltetra.videoedit.modle;

import java.util.ArrayList;
import java.util.List;

public interface TransCodePresenterView {

    List<ReeeFileInfo> getmSelectFils();

    void onTransCodeStart();

    void onTransCodeProgress(float progress);

    void onTransCodeSuccessed(ArrayList<String> transcodeVideos);

    void onTransCodeFiled(String videoPath);

    void imageToVideoComplete(boolean success,String imgPath);

}
