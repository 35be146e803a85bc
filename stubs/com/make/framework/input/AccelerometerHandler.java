/* Stand-in for the maker's framework accelerometer reader (it can't be had): listens to the device's accelerometer while resumed. */
package com.make.framework.input;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AccelerometerHandler implements SensorEventListener {
	private final SensorManager manager;
	private float x, y;
	private boolean registered;

	public AccelerometerHandler(Context context) {
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		resume();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		x = event.values[0];
		y = event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void disposal() {
		manager.unregisterListener(this);
		registered = false;
	}

	public void resume() {
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (!registered && sensor != null) {
			registered = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}
}
