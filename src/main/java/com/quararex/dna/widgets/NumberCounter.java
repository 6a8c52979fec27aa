/*
 * Counts a TextView's number up toward a target: start schedules a CounterTask every 10 ms, each
 * task posts to the handler, and the handler adds 11 per tick and calls stop once the value passes
 * the target.
 */
package com.quararex.dna.widgets;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.TextView;

import com.quararex.dna.utils.LogUtil;

import java.util.Timer;

public class NumberCounter {
	public static final String TAG = NumberCounter.class.getSimpleName();

	float currentValue;
	float targetValue;
	TextView textView;
	@SuppressLint("HandlerLeak")
	public Handler handler = new CounterHandler(this);
	public Timer timer;

	public NumberCounter(TextView textView) {
		super();
		this.textView = textView;
	}

	public void stop() {
		LogUtil.log(TAG, "timer stoped");
		if (timer != null) {
			timer.cancel();
			timer = null;
			// Drops ticks already queued, so none update the text after stopping.
			handler.removeMessages(0);
		}
	}

	public void start(float start, float end) {
		this.currentValue = start;
		this.targetValue = end;
		// A second start while running only resets the values, and the existing timer keeps
		// ticking.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new CounterTask(this), 0, 10);
		}
	}
}
