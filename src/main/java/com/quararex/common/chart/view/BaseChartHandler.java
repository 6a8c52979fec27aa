package com.quararex.common.chart.view;

import android.os.Handler;
import android.os.Message;

/**
 * Advances the bar-chart animation one step for each message whose what is 1, on the thread that
 * owns the chart's handler.
 */
class BaseChartHandler extends Handler {
  final BaseChart chart;

  BaseChartHandler(BaseChart chart) {
    this.chart = chart;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      // animation step
      case 1:
        if (chart.data != null && chart.data.length > 0) {
          chart.displayData = new float[chart.data.length];
          // Each step writes a new array of data[i] / stepSize * currentStep, so with 50 steps 100
          // becomes 2, 4, 6 and so on; once currentStep reaches stepSize, the next message shows
          // data itself and marks it ready.
          if (chart.currentStep < chart.stepSize) {
            for (int i = 0; i < chart.data.length; i++) {
              float step = (chart.data[i] / chart.stepSize) * chart.currentStep;
              chart.displayData[i] = step;
            }
            chart.currentStep++;
          } else {
            chart.displayData = chart.data;
            chart.dataReady = true;
          }
          chart.invalidate();
        }
        break;
    }
  }
}
