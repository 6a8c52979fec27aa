/*
 * Shows the splash screen. onCreate stretches the logo view to fill its frame and starts loading
 * an image into it through SplashImageLoadListener. It also resets the stored "shareContentJson"
 * value to empty before ShareUtils fetches share content, and starts a waiting thread. That thread
 * counts up to 2000 ms in 20 ms steps and then sends MSG_FINISH to handler, a SplashHandler bound
 * to this activity. animateLogo swaps in the centred splash drawable and fades and scales it in.
 */
package com.belvatro.wain.LEGA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.prefs.PreferenceHelper;
import com.belvatro.wain.LEGA.utils.ShareUtils;

public class SplashActivityBl extends Activity {
	Activity activity;
	private static final int MSG_UNUSED = 1;
	private static final int MSG_FINISH = 2;
	
	public static final String TAG = SplashActivityBl.class.getSimpleName();
	
	private boolean splashDone;
	private boolean splashShown = false;
	private ImageView logoView;
	private int elapsedMillis;
	Thread loadThread;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_bl_layout);
		activity = this;

		
		logoView = (ImageView) this.findViewById(R.id.logo);
		logoView.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		ImageLoader.getInstance().displayImage(
				"drawable://2130838075", logoView, new SplashImageLoadListener(this));

		new PreferenceHelper(activity).putString3("shareContentJson", "");
		ShareUtils.fetchShareContent(activity);

		startLoadingThread();

	}

	public void animateLogo() {
		logoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.splash_bg_center));

		// fade and scale the logo in over 1.5 seconds
		PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[] { 0.0f, 0.0f, 1.0f });
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[] { 0.0f, 0.0f, 1.0f });
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[] { 0.0f, 0.0f, 1.0f });
		// With three evenly spaced keyframes at 0, 0 and 1, the logo stays invisible and at zero
		// scale for the first 750 ms, then grows to full size and opacity over the last 750 ms.
		ObjectAnimator.ofPropertyValuesHolder(logoView, new PropertyValuesHolder[] { alpha, scaleX, scaleY })
				.setDuration(1500L)
				.start();
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new SplashHandler(SplashActivityBl.this);

	private void startLoadingThread() {
		loadThread = new Thread(new SplashWaitRunnable());
		loadThread.start();
	}

	@SuppressLint("HandlerLeak")
	class SplashWaitRunnable implements Runnable {
		@Override
		public void run() {
			try {
				// 100 sleeps of 20 ms reach 2000, so the wait lasts at least about two seconds,
				// longer if a sleep overruns.
				while (SplashActivityBl.this.elapsedMillis < 2000) {
					Thread.sleep(20);
					SplashActivityBl.this.elapsedMillis += 20;
				} 
				SplashActivityBl.this.handler.sendEmptyMessage(MSG_FINISH);
			} catch (InterruptedException e) {
				e.printStackTrace();
				SplashActivityBl.this.handler.sendEmptyMessage(MSG_FINISH);
			}
		}
	}
}
