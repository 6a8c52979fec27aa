/*
 * Detects shakes from the accelerometer, starting when the detector is constructed. Each reading
 * at least 70 ms after the last is compared with the previous one. When that change, scaled by
 * elapsed time, reaches 5000, the listener's onShake is called. setListener must be called before
 * readings arrive.
 */
package com.quararex.dna.main;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 重力方向事件处理
 */
public class SensorShakeDetector implements SensorEventListener {

	// 判断是否摇晃的速度阈值
	private static final int SHAKE_THRESHOLD = 5000;
	private SensorManager sensorManager;// 管理传感器
	private Sensor accelerometer;// 加速感应器
	private ShakeListener adView;
	private long lastUpdate;
	private float lastX;
	private float lastY;
	private float lastZ;

	private static final int SHAKE_INTERVAL_MS = 70;
	private Context context;

	public interface ShakeListener {
		// 对外提供摇晃的方法
		void onShake();
	}

	public SensorShakeDetector(final Context context) {
		this.context = context;
		start();
	}

	public void start() {

		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {// 如果sensorManager为null, 手机没有传感器。
			// 获取加速度传感器
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (accelerometer != null) {
			// Unregistering first keeps repeated start calls from registering the listener twice.
			stop();
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		// 注销
		sensorManager.unregisterListener(this);
	}

	public void setListener(final ShakeListener listening) {
		this.adView = listening;
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		long curTime = System.currentTimeMillis();
		// only allow one update every 70ms.
		if ((curTime - lastUpdate) >= SHAKE_INTERVAL_MS) {
			// Readings under 70 ms apart are dropped without updating the stored values, so each
			// accepted reading is compared with the last accepted one.
			long diffTime = (curTime - lastUpdate);
			lastUpdate = curTime;

			float x = event.values[0];
			float y = event.values[1];
			float z = event.values[2];

			float deltaX = x - lastX;
			float deltaY = y - lastY;
			float deltaZ = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;

			// Change magnitude per millisecond times 10000: a change of 50 over 100 ms gives 50 /
			// 100 * 10000 = 5000. On the first reading lastUpdate is 0, so diffTime is the full
			// clock value and speed stays near zero.
			double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / diffTime * 10000.0;
			if (speed >= SHAKE_THRESHOLD) {
				// adView holds the listener given to setListener.
				adView.onShake();
			}
		}

	}

	@Override
	public void onAccuracyChanged(final Sensor sensor, final int accuracy) {

	}

}
