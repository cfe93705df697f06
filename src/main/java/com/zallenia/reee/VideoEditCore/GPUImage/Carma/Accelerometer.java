/*
 * Keeps one process-wide orientation in a static field: updateAngle writes it and getDirection
 * reads it, and it is Deg0 until the first update.
 */
package com.zallenia.reee.VideoEditCore.GPUImage.Carma;

/**
 * Holds the device's current clockwise angle, as AccelerometerListener reports it from the
 * gravity readings.
 */
public class Accelerometer {

    public enum CLOCKWISE_ANGLE {
        Deg0, Deg90, Deg180, Deg270
    }

    public static CLOCKWISE_ANGLE rotation = CLOCKWISE_ANGLE.Deg0;

    public static void updateAngle(CLOCKWISE_ANGLE angle) {
        rotation = angle;
    }

    public static CLOCKWISE_ANGLE getDirection() {
        return rotation;
    }
}
