/*
 * Decodes an image file at the given path into a Bitmap for an Rx map step, returning null instead
 * of throwing when decoding raises an exception.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zallenia.reee.view.GetPreviewLayout;

import rx.functions.Func1;

public class CoverFileLoader implements Func1<String, Bitmap> {

    private final GetPreviewLayout previewLayout;

    public CoverFileLoader(GetPreviewLayout previewLayout) {
        this.previewLayout = previewLayout;
    }

    @Override
    public Bitmap call(String filePath) {
        try {
            // decodeFile returns null for a file it cannot decode, so null can come back from
            // either path.
            return BitmapFactory.decodeFile(filePath);
        } catch (Exception e){
           Log.e("AE_COMMON", "loadVideoCovers:" + e.getMessage());
            return null;
        }
    }
}
