/*
 * Wraps one android.hardware.Camera. openCamera releases any previous camera, opens the given id,
 * fills cameraInfo and applies the preview and picture sizes. startPreview then attaches a
 * SurfaceTexture and an optional frame callback. mCamera is the shared handle that every query
 * reads, and those queries return null, an empty list or the CameraInfo defaults when no camera is
 * open.
 */
package app.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraProxy   {
    public boolean isDebug=true;
    public Camera mCamera = null;
    public boolean opened = false;
    public boolean openFailed = false;
    public Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    public int cameraId;
    public Context mContext;

    public CameraProxy(Context context){

        mContext=context;
    }

    public boolean hasOpenFailed(){
        return openFailed;
    }

    /**
     * Returns 4608x3456 as soon as it appears in the supported list; otherwise it returns the
     * widest size seen, with that size's own height. For example, sizes 4000x3000 and 3264x2448
     * give 4000x3000, and an empty list gives 0x0.
     */
    public final Point getMaxPictureSize(){
        Point size = new Point(4608,3456);
        Point maxSize = new Point(0,0);
        if(mCamera != null){
            for(Camera.Size s: mCamera.getParameters().getSupportedPictureSizes()){
                if(s.width==size.x && s.height==size.y) return size;
                else{
                    if(maxSize.x<s.width){
                        maxSize.x = s.width;
                        maxSize.y = s.height;
                    }
                }
            }
            return maxSize;
        }else return null;
    }

    /**
     * Picks 1920x1080 if it is supported and otherwise returns 640x480 without checking that list;
     * returns null when no camera is open.
     */
    public final Point getBestPreviewSize(){
        Point size = new Point(1920,1080);
        if(mCamera != null){
            for(Camera.Size s: mCamera.getParameters().getSupportedPreviewSizes()){
                if(s.width==size.x && s.height==size.y) return size;
            }
            //default
            return new Point(640, 480);
        }else return null;
    }

    public boolean isOpened(){
        return opened;
    }

    /**
     * The preview callback is cleared before the camera is stopped and released; the opened flag
     * is left as it is.
     */
    public void closeCamera(){
        if(mCamera!=null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;

        }

    }

    /**
     * Needs an open mCamera. It is called from openCamera right after Camera.open, so any
     * exception here lands in openCamera's catch and marks the open as failed.
     */
    public final void applyParameters(){
        Camera.Parameters parameters = mCamera.getParameters();
        Log.e("CameraProxy", "parameters: " +parameters.flatten());
        Point size = getBestPreviewSize();
        parameters.setPreviewSize(size.x, size.y);
        size = getMaxPictureSize();
        parameters.setPictureSize(size.x, size.y);
        mCamera.setParameters(parameters);
    }

    /**
     * Returns quietly when no camera is open. An IOException from setPreviewTexture is printed,
     * and startPreview is then skipped.
     */
    public void startPreview(SurfaceTexture surfaceTextures,Camera.PreviewCallback callBack){
        if(mCamera==null)return;


        try {
            if((surfaceTextures!=null)&&(mCamera!=null))
            {
            }

            mCamera.setPreviewTexture(surfaceTextures);

            if((callBack!=null)&&(mCamera!=null))
                mCamera.setPreviewCallback(callBack);

            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public Camera getCamera(){
        return mCamera;
    }

    public int getNumberOfCameras(){
        return Camera.getNumberOfCameras();
    }

    /**
     * cameraInfo is filled by openCamera; before that, it holds the defaults of a new CameraInfo.
     */
    public int getOrientation(){
        if(cameraInfo==null) return 0;
        return cameraInfo.orientation;
    }

    public Camera.Size getPreviewSize(){
        if(mCamera!=null){
            return mCamera.getParameters().getPreviewSize();
        }else return null;
    }

    /**
     * Front-facing cameras are reported as mirrored horizontally.
     */
    public boolean isFlipHorizontal(){
        if(cameraInfo==null) return false;
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Keeps, in input order, each "WxH" string whose size is a supported preview size. Strings
     * without 'x' are skipped, and a non-numeric part throws NumberFormatException. For example,
     * {"1920x1080","123x45"} gives ["1920x1080"] when only 1920x1080 is supported.
     */
    public ArrayList<String> filterSupportedSizes(String[] sizesStrings){
        ArrayList<String> ret = new ArrayList<>();
        if(mCamera!=null){
            List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
            for(String s: sizesStrings){
                int pos = s.indexOf('x');
                if(pos!=-1){
                    int w = Integer.parseInt(s.substring(0,pos));
                    int h = Integer.parseInt(s.substring(pos+1));
                    for(Camera.Size size: sizes){
                        if(size.width==w && size.height==h){
                            ret.add(s);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Any exception raised while opening, reading info or applying parameters sets openFailed,
     * releases a half-opened camera and returns false.
     */
    public boolean openCamera(int cameraId){
        try{
            // The previous camera is released first, so switching ids never holds two Camera
            // objects.
            closeCamera();
            mCamera = Camera.open(cameraId);
            mCamera.getParameters();

            // cameraId is stored only after Camera.open has succeeded.
            this.cameraId = cameraId;
            Camera.getCameraInfo(cameraId, cameraInfo);
            applyParameters();
            opened = true;
            openFailed = false;
            return true;
        }catch(Exception e){
            openFailed = true;
            if(mCamera != null) mCamera.release();
            mCamera = null;
            Log.i("CameraProxy", "openCamera fail msg=" + e.getMessage());
            return false;
        }
    }

    /**
     * The size is applied without checking it against the supported list. Camera.setParameters
     * throws a RuntimeException for rejected values, and each call also sets the display
     * orientation to 180 degrees.
     */
    public void setPreviewSize(int w,int h)
    {

        if(mCamera == null) return;
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setPreviewSize(w,h);

        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(180);
    }

}
