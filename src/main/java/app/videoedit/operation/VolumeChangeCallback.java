/*
 * Single-method interface that hands one float gain value to its implementer.
 */
package app.videoedit.operation;

/**
 * 音量变更回调
 */
public interface VolumeChangeCallback {
    void onVolumeChanged(float gain);
}
