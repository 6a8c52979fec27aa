/*
 * Re-exports IDs from the generated R class of com.quararex.dna as constants, grouped into a
 * layout holder and a view-id holder, for common code to reference.
 */
package com.quararex.common;

import com.quararex.dna.R;

/**
 * The app resources the common code uses.
 */
public class AppResources {
  public static class ResLayouts {
    public static final int chart_test_layout = R.layout.chart_test_layout;
  }

  public static class ResIds {
    public static final int horizonal_barchart = R.id.horizonal_barchart;
    public static final int vertical_barchart = R.id.vertical_barchart;
    public static final int piechart = R.id.piechart;
    public static final int ring_piechart = R.id.ring_piechart;
  }
}
