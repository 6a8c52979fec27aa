/*
 * Animates a number in a TextView counting up from zero. Each tick adds a fixed step and shows the
 * running total, and onFinish writes the exact final value.
 */
package com.belvatro.wain.LEGA.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TextCountDownTimer extends CountDownTimer {
  private TextView countView;
  private long finalValue;
  private int step;
  private int accumulated = 0;
  public static final String TAG = TextCountDownTimer.class.getName();
  private long totalMillis;
  private long tickMillis;
  public static final int DEFAULT_INTERVAL = 20;
  public static final int DEFAULT_DURATION = 40;

  public TextCountDownTimer(long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }

  public TextCountDownTimer(long millisInFuture, long countDownInterval, TextView view,
      long finalValue) {
    super(millisInFuture, countDownInterval);
    this.countView = view;
    this.finalValue = finalValue;
    this.totalMillis = millisInFuture;
    this.tickMillis = countDownInterval;
    this.accumulated = 0;
    // The step is fixed once here from the full range. For example, a final value of 1000 over
    // 2000 ms at 20 ms ticks gives 100 ticks and a step of 10.
    step = computeStep(accumulated);
  }

  @Override public void onFinish() {
    countView.setText("" + finalValue);
  }

  @Override public void onTick(long millisUntilFinished) {
    accumulated += step;
    countView.setText("" + accumulated);
  }

  /**
   * 每次递增的步长:剩余数值除以总刻度数
   */
  private int computeStep(int accumulated) {
    // Integer division truncates, so the ticks can stop short of finalValue; onFinish then sets
    // the exact value.
    return (int) ((finalValue - accumulated) / (totalMillis / tickMillis));
  }
}
