/*
 * Turns each accelerometer reading into one of four clockwise angles and passes it to the static
 * Accelerometer.updateAngle. Readings where neither the x nor the y component exceeds 3.0 in
 * magnitude leave the angle as it was.
 */
package app.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.zallenia.reee.VideoEditCore.GPUImage.Carma.Accelerometer;

/**
 * Accelerometer listener that updates the current clockwise angle
 */
public class AccelerometerListener implements SensorEventListener {
    public final Accelerometer accelerometer;

    public AccelerometerListener(Accelerometer accelerometer) {
        this.accelerometer = accelerometer;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // When both |x| and |y| are at or below 3.0, for example with the device lying nearly
            // flat (x=1, y=2, z=9.6), nothing is updated and the last angle stays in effect.
            if (Math.abs(x) > 3.0f || Math.abs(y) > 3.0f) {
                // The axis with the larger magnitude decides the angle, and its sign picks one of
                // two values: x=-8, y=2 gives Deg180, while x=1, y=9 gives Deg90.
                if (Math.abs(x) > Math.abs(y)) {
                    if (x > 0) {
                        Accelerometer.updateAngle(Accelerometer.CLOCKWISE_ANGLE.Deg0);
                    } else {
                        Accelerometer.updateAngle(Accelerometer.CLOCKWISE_ANGLE.Deg180);
                    }
                } else {
                    if (y > 0) {
                        Accelerometer.updateAngle(Accelerometer.CLOCKWISE_ANGLE.Deg90);
                    } else {
                        Accelerometer.updateAngle(Accelerometer.CLOCKWISE_ANGLE.Deg270);
                    }
                }
            }
        }
    }

    //这个方法不要删，否则无法编译
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
