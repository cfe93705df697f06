/*
 * Tracks device orientation from the accelerometer as a portrait flag on a single shared manager.
 * The main sensor listener converts each reading to a 0..359 rotation and posts it to a handler,
 * which updates the flag and calls the callback on changes. start registers that listener, and
 * stop unregisters both listeners. The auto-rotate listener, when it receives readings that agree
 * with the current flag, registers the main listener and unregisters itself. Static accessors
 * taking a manager give the handler and the inner listeners their access.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

/**
 * 屏幕方向管理器
 *
 */

public class OrientationManager {

    public static volatile OrientationManager mInstance;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that creates the manager, and that thread must have one.
     */
    public Handler mHandler = new OrientationHandler(this);
    public Sensor sensor;
    public SensorManager sensorManager;
    public OrientationSensorListener listener;
    /**
     * Starts as portrait; the handler changes it through setPortraitState.
     */
    public boolean portrait = true;
    public OrientationCallback callback;
    public Activity mActivity;
    public SensorManager autoRotateManager;
    public AutoRotateSensorListener autoRotateListener;
    public Sensor autoRotateSensor;


    public OrientationManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        listener = new OrientationSensorListener(mHandler);
        autoRotateManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Both pairs use the default accelerometer from the sensor service, held in separate
        // fields for the two listeners.
        autoRotateSensor = autoRotateManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        autoRotateListener = new AutoRotateSensorListener();
    }

    /**
     * Double-checked lazy creation on the volatile field; the context from the first call is the
     * one used, and later contexts are ignored.
     */
    public static OrientationManager init(Context context) {
        if (mInstance == null) {
            synchronized (OrientationManager.class) {
                if (mInstance == null) {
                    mInstance = new OrientationManager(context);
                }
            }
        }
        return mInstance;
    }

    public static boolean isPortraitState(OrientationManager orientationManager) {
        return orientationManager.portrait;
    }

    public static OrientationCallback getCallback(OrientationManager orientationManager) {
        return orientationManager.callback;
    }

    public static OrientationManager.OrientationSensorListener getListener(OrientationManager orientationManager) {
        return orientationManager.listener;
    }

    public static Sensor getSensor(OrientationManager orientationManager) {
        return orientationManager.sensor;
    }

    public static SensorManager getSensorManager(OrientationManager orientationManager) {
        return orientationManager.sensorManager;
    }

    public static AutoRotateSensorListener getAutoRotateListener(OrientationManager orientationManager) {
        return orientationManager.autoRotateListener;
    }

    public static SensorManager getAutoRotateManager(OrientationManager orientationManager) {
        return orientationManager.autoRotateManager;
    }

    public boolean isPortrait() {
        return portrait;
    }

    /**
     * 开启监听器
     */
    public void start(Activity activity) {
        // Registers only the main listener; the activity is kept in mActivity.
        mActivity = activity;
        sensorManager.registerListener(listener, sensor,
                SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 停止监听器
     */
    public void stop() {
        sensorManager.unregisterListener(listener);
        autoRotateManager.unregisterListener(autoRotateListener);
    }

    public static boolean setPortraitState(OrientationManager orientationManager, boolean state) {
        return orientationManager.portrait = state;
    }

    public void setCallback(OrientationCallback callback) {
        this.callback = callback;
    }

    public class AutoRotateSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            int rotation = -1;
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];
            // Same conversion as the main listener: it is skipped, leaving -1, when the device
            // lies too flat, meaning the horizontal gravity is under half of the vertical part.
            if (4 * (x * x + y * y) >= z * z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * OneEightyOverPi;
                rotation = (90 - Math.round(angle));
                // normalize to 0 - 359 range
                while (rotation >= 360) {
                    rotation -= 360;
                }
                while (rotation < 0) {
                    rotation += 360;
                }
            }

            // When the reading agrees with the current flag (landscape range while landscape,
            // portrait range while portrait), control is handed to the main listener and this one
            // stops.
            if (rotation > 225 && rotation < 315) {
                if (!isPortraitState(OrientationManager.this)) {
                    getSensorManager(OrientationManager.this).registerListener(getListener(OrientationManager.this), getSensor(OrientationManager.this),
                            SensorManager.SENSOR_DELAY_UI);
                    getAutoRotateManager(OrientationManager.this).unregisterListener(getAutoRotateListener(OrientationManager.this));
                }
            } else if ((rotation > 315 && rotation < 360) || (rotation > 0 && rotation < 45)) {
                if (isPortraitState(OrientationManager.this)) {
                    getSensorManager(OrientationManager.this).registerListener(getListener(OrientationManager.this), getSensor(OrientationManager.this),
                            SensorManager.SENSOR_DELAY_UI);
                    getAutoRotateManager(OrientationManager.this).unregisterListener(getAutoRotateListener(OrientationManager.this));
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    public class OrientationSensorListener implements SensorEventListener {

        public Handler handler;

        public OrientationSensorListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent e) {
            int rotate = -1;
            float x = -e.values[0];
            float y = -e.values[1];
            float z = -e.values[2];
            // Example: values (9.8, 0, 0) give x -9.8, y 0, an angle of 180 and rotate -90,
            // normalized to 270; values (-1, 9.8, 0) give an angle near 84.2 and rotate 6; values
            // (0, 0, 9.8) fail the check and rotate stays -1.
            if (4 * (x * x + y * y) >= z * z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-y, x) * OneEightyOverPi;
                rotate = (90 - Math.round(angle));
                // normalize to 0 - 359 range
                while (rotate >= 360) {
                    rotate -= 360;
                }
                while (rotate < 0) {
                    rotate += 360;
                }
            }
            if (handler != null) {
                // Message code 888 is the one the handler switches on; arg1 carries the rotation.
                Message msg = handler.obtainMessage(888);
                msg.arg1 = rotate;
                msg.sendToTarget();
            }
        }
    }


    public interface OrientationCallback {
        /**
         * Receives the new state: true for portrait, false for landscape.
         */
        void onOrientationChanged(boolean portrait);
    }

}
