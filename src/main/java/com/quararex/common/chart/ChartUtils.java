package com.quararex.common.chart;

import android.content.res.Resources;

/**
 * Converts the dp sizes of the charts to pixels of the screen.
 */
public class ChartUtils {
  /**
   * Stays 1 until init runs, so toPixels returns dp unchanged. Density 2 turns 10 dp into 20 px.
   */
  private static float density = 1f;

  public static void init(Resources res) {
    density = res.getDisplayMetrics().density;
  }

  /**
   * @param dp a size in density independent pixels
   * @return the size in pixels
   */
  public static float toPixels(float dp) {
    return dp * density;
  }
}
