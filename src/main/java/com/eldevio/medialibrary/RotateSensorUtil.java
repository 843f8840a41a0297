package com.eldevio.medialibrary;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import java.util.List;

/**
 * Follows how the phone is held (accelerometer) and turns the given buttons to stay upright, like
 * a camera app whose screen stays in portrait. The listener gets 0 for portrait and 90 for
 * landscape whenever that changes.
 */
public class RotateSensorUtil implements SensorEventListener {

    private final SensorManager sensorManager;
    private final List<View> views;
    private onRotateSensorListener listener;
    private int rotation = -1;

    public interface onRotateSensorListener {
        void rectoSensor(int position);
    }

    public RotateSensorUtil(Context context, List<View> views) {
        this.views = views;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void setRotateSensorListener(onRotateSensorListener listener) {
        this.listener = listener;
    }

    public void unregisterSensor() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1];
        // Ignore the phone lying flat, where neither axis is clearly pulled down.
        if (Math.abs(x) < 3 && Math.abs(y) < 3) return;
        int r = Math.abs(x) > Math.abs(y) ? (x > 0 ? 90 : -90) : 0;
        if (r == rotation) return;
        rotation = r;
        for (View v : views) {
            v.animate().rotation(r).setDuration(200).start();
        }
        if (listener != null) listener.rectoSensor(r == 0 ? 0 : 90);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
