package com.quararex.common.chart.view;

/**
 * Asks the chart to draw the next step of its animation every stepSize ms
 * until all its data is shown.
 */
class BaseChartRunnable implements Runnable {
  private static final int MSG_STEP = 1;
  final BaseChart chart;

  BaseChartRunnable(BaseChart chart) {
    this.chart = chart;
  }

  @Override
  public void run() {
    // Keeps sending MSG_STEP to animHandler every stepSize ms until the chart sets dataReady. An
    // interrupt ends the loop at once.
    while (!chart.dataReady) {
      chart.animHandler.sendEmptyMessage(MSG_STEP);
      try {
        Thread.sleep(chart.stepSize);
      } catch (InterruptedException e) {
        return;
      }
    }
  }
}
