package com.quararex.common.chart;

import android.content.Context;

import com.quararex.dna.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The colors the charts paint their bars and slices with, in turn.
 */
public class ColorTemplate {
  /** Color resources of the pie slices of the demo. */
  public static final int[] DEFAULT_COLORS = { R.color.chart_default_1, R.color.chart_default_2,
      R.color.chart_default_3, R.color.chart_default_4 };

  /** Color resources every chart starts with. */
  public static final int[] COLOR_SET = { R.color.chart_set_1, R.color.chart_set_2, R.color.chart_set_3,
      R.color.chart_set_4, R.color.chart_set_5 };

  private final List<Integer> colors = new ArrayList<Integer>();

  public ColorTemplate() {
  }

  public ColorTemplate(int[] colorResIds, Context context) {
    load(colorResIds, context);
  }

  /** Replaces the colors with those of the color resources given. */
  public void load(int[] colorResIds, Context context) {
    // Clears first, so load replaces the colors rather than appending; an empty array leaves none.
    colors.clear();
    for (int id : colorResIds) {
      colors.add(context.getResources().getColor(id));
    }
  }

  /**
   * Returns the live list itself, so changes made through it change this template.
   */
  public List<Integer> getColors() {
    return colors;
  }

  public int getColorCount() {
    return colors.size();
  }
}
