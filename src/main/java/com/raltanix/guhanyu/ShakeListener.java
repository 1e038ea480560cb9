package com.raltanix.guhanyu;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer and reports a shake when the acceleration changes by more than
 * SHAKE_THRESHOLD between two readings.
 */
public class ShakeListener implements SensorEventListener {
	/** m/s², the change between two readings that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 15f;

	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	/**
	 * The first reading has nothing to compare with. Without this flag it would be measured
	 * against 0, 0, 0.
	 */
	private boolean hasReading = false;

	public ShakeListener(Context context) {
		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Registers once, at construction. A listener set later still gets shakes, because
		// onShakeListener is read at each reading.
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		// The distance is taken between consecutive readings, not from a resting baseline, so a
		// slow tilt never counts. For example, (3, 0, 9.8) then (25, 0, 9.8) gives 22, which is a
		// shake.
		boolean shaken = hasReading
				&& Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) > SHAKE_THRESHOLD;
		lastX = x;
		lastY = y;
		lastZ = z;
		hasReading = true;
		if (shaken && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
