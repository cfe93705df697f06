/*
 * Callbacks a preview layout uses to hide itself, cancel, and delete a GetVideoModle, and to ask
 * its host for court-page state and the half-court name and time text.
 */
package com.zallenia.reee.model.listener;

import com.zallenia.reee.model.GetVideoModle;

public interface GetPreviewLayoutListener {
    void getPreviewLayoutGone();

    String getCurrentHalfCourtNameAndTime();

    boolean isCourtPage();

    void deleteGetVideoModle(GetVideoModle model);

    void getPreviewCancelGet();
}
