package com.dorrovik.moto.core;

import android.hardware.SensorListener;
import android.hardware.SensorManager;

import com.dorrovik.moto.race.RaceController;

/** Turns the tilt of the device into the steering input of the race. */
public class SensorEventHandler implements SensorListener {
    /**
     * Steering is minus the x acceleration over standard gravity: flat gives 0, and a tilt that
     * reads 4.9 m/s² on x gives about -0.5.
     */
    @Override
    public void onSensorChanged(int sensor, float[] values) {
        if (sensor == SensorManager.SENSOR_ACCELEROMETER) {
            RaceController.getInstance().setSteering(-values[SensorManager.DATA_X] / SensorManager.STANDARD_GRAVITY);
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(int sensor, int accuracy) {
    }
}
