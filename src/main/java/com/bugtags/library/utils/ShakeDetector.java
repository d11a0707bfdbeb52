/*
 * Detects shakes from accelerometer samples counted in windows of up to half a second. A shake is
 * reported to the listener when at least four samples arrived and at least three quarters of them
 * exceed the force threshold. start registers at the fastest rate, and repeating it is harmless;
 * stop unregisters. Counters and the window restart after each reported shake.
 */
package com.bugtags.library.utils;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * desc   : 摇一摇检测：半秒内四分之三以上的采样加速度超过阈值即算一次摇动
 */
public class ShakeDetector implements SensorEventListener {

    public interface Listener {
        void hearShake();
    }

    /**
     * Compared squared against the squared magnitude, so no square root is taken: 13 squared is
     * 169, above gravity alone at rest (about 9.8 squared, about 96).
     */
    private static final int THRESHOLD = 13;
    private static final long WINDOW_NS = 500000000L;
    private static final int MIN_SAMPLES = 4;

    private final Listener listener;
    private SensorManager sensorManager;
    private long windowStart;
    private int samples;
    private int accelerating;

    public ShakeDetector(Listener listener) {
        this.listener = listener;
    }

    public boolean start(SensorManager sensorManager) {
        // Already started: the new manager is ignored and true is returned.
        if (this.sensorManager != null) {
            return true;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
        // False when the device has no accelerometer; in that case nothing is registered and stop
        // stays a no-op.
        return accelerometer != null;
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float ax = event.values[0];
        float ay = event.values[1];
        float az = event.values[2];
        // For a sample (10, 8, 5) the sum is 100+64+25=189 > 169, so it counts as accelerating.
        boolean accel = ax * ax + ay * ay + az * az > THRESHOLD * THRESHOLD;
        // windowStart starts at 0, so the first event always opens a fresh window.
        if (event.timestamp - windowStart > WINDOW_NS) {
            windowStart = event.timestamp;
            samples = 0;
            accelerating = 0;
        }
        samples++;
        if (accel) {
            accelerating++;
        }
        // The integer form of the 3/4 ratio: 3 of 4 gives 12 >= 12 and fires; 3 of 5 gives 12 < 15
        // and does not.
        if (samples >= MIN_SAMPLES && accelerating * 4 >= samples * 3) {
            samples = 0;
            accelerating = 0;
            windowStart = event.timestamp;
            listener.hearShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
