/*
 * Maps a transition style and a frame orientation to a configured TransitionFilter, returning a
 * new object on each call or null when no filter applies. Fades get a fixed RGBA color. Zoom and
 * rotate get a direction plus an aspect ratio chosen from the orientation. Wipe, slide and radial
 * transitions get an integer type code. defaultDuration separately supplies a fixed CMTime.
 */
package transition.factory;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionRotateType;
import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionZoomType;

import app.gpu.effects.CrossDissolveTransition;
import app.gpu.effects.FadeTransitionFilter;
import app.gpu.effects.RotateTransitionFilter;
import app.gpu.effects.TransitionFilter;
import app.gpu.effects.ZoomTransition;
import app.gpu.effects.transition.RadialTransition;
import app.gpu.effects.transition.SlideTransition;
import app.gpu.effects.transition.WipeTransition;

public class TransitionFactory {
    // Ratios passed to zoom/rotate transitions are the frame aspect ratio (9:16 or 16:9)
    public static TransitionFilter createTransition(TransitionStyle type, Origentation origentation){
        TransitionFilter filter = null;
        switch (type) {
            case VNITransitionTypeNone:
                break;
            case VNITransitionTypeCrossDissolve:
                filter = new CrossDissolveTransition();
                break;
            case VNITransitionTypeBlackFade:
            {
                FadeTransitionFilter fade = new FadeTransitionFilter();
                // Color is RGBA with components from 0 to 1: opaque black here, and opaque white
                // in the next case.
                fade.setFadeColor(new float[]{0f, 0f, 0f, 1f});
                filter = fade;
            }
                break;
            case VNITransitionTypeWhiteFade:
            {
                FadeTransitionFilter fade = new FadeTransitionFilter();
                fade.setFadeColor(new float[]{1f, 1f, 1f, 1f});
                filter = fade;
            }
                break;
            case VNITransitionTypeSmoothZoomIn:
            {
                ZoomTransition zoom = new ZoomTransition();
                zoom.setZoomType(VNITransitionZoomType.VNITransitionZoomTypeIn);
                // 0.5625 equals 9 / 16. If origentation is null or any other value, setRatio is
                // not called and the filter keeps whatever ratio it starts with.
                if(origentation == Origentation.kVideo_Vertical){
                    zoom.setRatio(0.5625f);
                }else if(origentation == Origentation.kVideo_Horizontal){
                    // 16f / 9 is about 1.778. The f suffix forces float division, whereas int
                    // division 16 / 9 would give 1.
                    zoom.setRatio(16f / 9);
                }
                filter = zoom;
            }
                break;
            case VNITransitionTypeSmoothZoomOut:
            {
                ZoomTransition zoom = new ZoomTransition();
                zoom.setZoomType(VNITransitionZoomType.VNITransitionZoomTypeOut);
                if(origentation == Origentation.kVideo_Vertical){
                    zoom.setRatio(0.5625f);
                }else if(origentation == Origentation.kVideo_Horizontal){
                    zoom.setRatio(16f / 9);
                }
                filter = zoom;
            }
                break;
            case VNITransitionTypeSmoothRotateLeft:
            {
                RotateTransitionFilter rotate = new RotateTransitionFilter();
                rotate.setRotateType(VNITransitionRotateType.VNITransitionRotateTypeLeft);
                if(origentation == Origentation.kVideo_Vertical){
                    // Rotate takes the ratio as a public field rather than through a setter, using
                    // the same 9/16 and 16/9 values as zoom.
                    rotate.ratio = 0.5625f;
                }else if(origentation == Origentation.kVideo_Horizontal){
                    rotate.ratio = 16f / 9;
                }
                filter = rotate;
            }
                break;
            case VNITransitionTypeSmoothRotateRight:
            {
                RotateTransitionFilter rotate = new RotateTransitionFilter();
                rotate.setRotateType(VNITransitionRotateType.VNITransitionRotateTypeRight);
                if(origentation == Origentation.kVideo_Vertical){
                    rotate.ratio = 0.5625f;
                }else if(origentation == Origentation.kVideo_Horizontal){
                    rotate.ratio = 16f / 9;
                }
                filter = rotate;
            }
                break;
            // Without braces, the wipe, slide and radial cases share the switch's scope, so each
            // needs its own variable name.
            case VNITransitionTypeSmoothWipeLeft:
                WipeTransition wipeLeft = new WipeTransition();
                // Wipe codes as passed: left 1, right 0, up 2, down 3.
                wipeLeft.setType(1);
                filter = wipeLeft;
                break;
            case VNITransitionTypeSmoothWipeRight:
                WipeTransition wipeRight = new WipeTransition();
                wipeRight.setType(0);
                filter = wipeRight;
                break;
            case VNITransitionTypeSmoothWipeUp:
                WipeTransition wipeUp = new WipeTransition();
                wipeUp.setType(2);
                filter = wipeUp;
                break;
            case VNITransitionTypeSmoothWipeDown:
                WipeTransition wipeDown = new WipeTransition();
                wipeDown.setType(3);
                filter = wipeDown;
                break;
            case VNITransitionTypeSmoothSlideLeft:
                SlideTransition slideLeft = new SlideTransition();
                // Slide codes as passed: left 1, right 0, up 3, down 2, so the up and down codes
                // differ from the wipe ones.
                slideLeft.setType(1);
                filter = slideLeft;
                break;
            case VNITransitionTypeSmoothSlideRight:
                SlideTransition slideRight = new SlideTransition();
                slideRight.setType(0);
                filter = slideRight;
                break;
            case VNITransitionTypeSmoothSlideUp:
                SlideTransition slideUp = new SlideTransition();
                slideUp.setType(3);
                filter = slideUp;
                break;
            case VNITransitionTypeSmoothSlideDown:
                SlideTransition slideDown = new SlideTransition();
                slideDown.setType(2);
                filter = slideDown;
                break;
            case VNITransitionTypeSmoothRadialLeft:
                RadialTransition radicLeft = new RadialTransition();
                // Radial codes run from 0 to 3 in the order left, right, up, down.
                radicLeft.setType(0);
                filter = radicLeft;
                break;
            case VNITransitionTypeSmoothRadialRight:
                RadialTransition radicRight = new RadialTransition();
                radicRight.setType(1);
                filter = radicRight;
                break;
            case VNITransitionTypeSmoothRadialUp:
                RadialTransition radicUp = new RadialTransition();
                radicUp.setType(2);
                filter = radicUp;
                break;
            case VNITransitionTypeSmoothRadialDown:
                RadialTransition radicDown = new RadialTransition();
                radicDown.setType(3);
                filter = radicDown;
                break;
        }

        return filter;
    }

    /**
     * Builds a new CMTime from 0.80f on each call, so each caller gets a separate instance.
     */
    public static CMTime defaultDuration(){
        return new CMTime(0.80f);
    }
}
