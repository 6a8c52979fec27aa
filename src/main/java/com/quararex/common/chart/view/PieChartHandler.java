package com.quararex.common.chart.view;

import android.os.Handler;
import android.os.Message;

/**
 * Reveals the pie one step for each message whose what is 1, growing the drawn total by total /
 * stepSize per step and filling slices in order.
 */
class PieChartHandler extends Handler {
  final PieChart chart;

  PieChartHandler(PieChart chart) {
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

          if (chart.currentStep < chart.stepSize) {
            float remainingVal = (chart.getTotalValue() / chart.stepSize) * chart.currentStep;
            float sumVal = 0;
            for (int i = 0; i < chart.data.length; i++) {
              sumVal += chart.data[i];
              // Slices wholly below the threshold show in full, the one that crosses it gets the
              // remainder, and later ones stay 0 from the new array: {30, 30, 89} at step 50 gives
              // a threshold of 74.5 and displayData {30, 30, 14.5}.
              if (sumVal < remainingVal) {
                chart.displayData[i] = chart.data[i];
              } else {
                float tempVal = remainingVal - (sumVal - chart.data[i]);
                chart.displayData[i] = tempVal;
                break;
              }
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
