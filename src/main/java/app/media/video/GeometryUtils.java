/*
 * Computes where video content sits in an output frame: computeCropRect fits the content along one
 * axis and shifts it along the other according to a crop rectangle, and transformSize maps a size
 * through a matrix's upper-left 2x2 part.
 */
package app.media.video;

import android.renderscript.Matrix4f;

import app.timeline.model.CropRect;
import gpu.framebuffer.Rect2;
import gpu.framebuffer.Size2;

public class GeometryUtils {
    public static Rect2 computeCropRect(Size2 contentSize, Rect2 frameAspectRect, CropRect cropRect)
    {
        float relContentRatio = contentSize.width / (1.f * contentSize.height);
        float relFrameRatio = frameAspectRect.getWidth() / (1.f * frameAspectRect.getHeight());
        // 0.5 keeps the content centred; a crop rect moves it along the free axis
        float cropRatio = 0.5f;
        // Content narrower than the frame is fitted to the frame height and centred horizontally;
        // for 1080x1920 content in a 1920x1080 frame, width = 607.5, left = 656.25, verticalScale
        // ≈ 3.16 and yOffset ≈ 369.
        if (relContentRatio < relFrameRatio) {
            float width = frameAspectRect.getHeight() / (1.f * contentSize.height) * contentSize.width;
            float left = (frameAspectRect.getWidth() - width) * 0.5f;
            float verticalScale = Math.max(frameAspectRect.getWidth() / width, 1.f);
            float yOffset = (frameAspectRect.getHeight() / (verticalScale * 2.f)) * (verticalScale - 1);
            float top = yOffset * 2.f;
            if (cropRect != null && !cropRect.isFullHeight()){
                cropRatio = cropRect.getTop() / (1 - (cropRect.getBottom() - cropRect.getTop()));
            }
            // The y value works out to yOffset * (2 * cropRatio - 1), so cropRatio 0, 0.5 and 1
            // give -yOffset, 0 and +yOffset.
            return new Rect2(left, -yOffset + top * cropRatio, width, frameAspectRect.getHeight());

        }else {
            float height = (frameAspectRect.getWidth() / contentSize.width) * contentSize.height;
            float top = (frameAspectRect.getHeight() - height) * 0.5f;
            float horiScale = Math.max(frameAspectRect.getHeight() / height, 1.f);
            float xOffset = (frameAspectRect.getWidth() / (horiScale * 2.f)) * (horiScale - 1);
            float left = xOffset * 2.f;
            if (cropRect != null && !cropRect.isFullWidth()) {
                cropRatio = cropRect.getLeft() / (1 - (cropRect.getRight() - cropRect.getLeft()));
            }
            // Here x works out to xOffset * (1 - 2 * cropRatio), the opposite sign to the vertical
            // case: cropRatio 0 gives +xOffset and 1 gives -xOffset.
            return new Rect2(xOffset - left * cropRatio, top, frameAspectRect.getWidth(), height);
        }


    }

    public static Size2 transformSize(Size2 size, Matrix4f transform)
    {
        float row0col0 = transform.get(0,0);
        float row0col1 = transform.get(0,1);
        float row1col0 = transform.get(1,0);
        float row1col1= transform.get(1,1);

        // Entries (0,0)=0, (0,1)=1, (1,0)=1, (1,1)=0 turn 1920x1080 into 1080x1920; the int cast
        // truncates toward zero.
        float transWidth = row0col0 * size.width + row1col0 * size.height;
        float transHeight = row0col1 * size.width + row1col1 * size.height;

        return new Size2((int) transWidth, (int) transHeight);
    }
}
