/*
 * Checks that ChartDemoActivity fills its horizontal bar, vertical bar, pie and ring pie charts
 * with fixed data. It also drives the ring pie's animation by hand through PieChartHandler to see
 * how displayData fills in.
 */
package com.quararex.common.chart.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quararex.common.AppResources;
import com.quararex.common.chart.demo.ChartDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartDemoActivityTest {

  @Test
  public void eachChartHoldsTheDataTheActivityGave() {
    ChartDemoActivity activity = Robolectric.buildActivity(ChartDemoActivity.class).setup().get();

    HorizontalBarChart horizontal = (HorizontalBarChart) activity.findViewById(AppResources.ResIds.horizonal_barchart);
    assertArrayEquals(new float[] { 30, 34, 100, 45 }, horizontal.data, 0f);
    // The maximum is the largest value, 100.
    assertEquals(100f, horizontal.getMaxValue(), 0f);
    assertEquals("● 流量统计图", horizontal.description);

    VerticalBarChart vertical = (VerticalBarChart) activity.findViewById(AppResources.ResIds.vertical_barchart);
    assertArrayEquals(new float[] { 30, 30, 134, 34, 170, 45, 34, 70, 45 }, vertical.data, 0f);
    // The total is 30+30+134+34+170+45+34+70+45 = 592.
    assertEquals(592f, vertical.getTotalValue(), 0f);

    PieChart pie = (PieChart) activity.findViewById(AppResources.ResIds.piechart);
    assertArrayEquals(new float[] { 30, 30, 89 }, pie.data, 0f);
    assertFalse(pie.ringStyle);
    assertEquals(4, pie.getColorTemplate().getColorCount());

    PieChart ring = (PieChart) activity.findViewById(AppResources.ResIds.ring_piechart);
    assertArrayEquals(new float[] { 134, 80, 89 }, ring.data, 0f);
    assertEquals(5, ring.getColorTemplate().getColorCount());
  }

  @Test
  public void pieAnimationFillsTheSlicesInOrderThenShowsAllData() {
    ChartDemoActivity activity = Robolectric.buildActivity(ChartDemoActivity.class).setup().get();
    PieChart ring = (PieChart) activity.findViewById(AppResources.ResIds.ring_piechart);
    ring.dataReady = true; // stop the animation thread; the steps are driven here
    PieChartHandler handler = new PieChartHandler(ring);

    // currentStep over stepSize sets the shown fraction of the total 303 (134+80+89), so half a
    // step shows 151.5.
    ring.currentStep = ring.stepSize / 2;
    handler.handleMessage(ring.animHandler.obtainMessage(1));
    // half of the total (151.5): the first slice whole, the second up to what is left, the third empty
    assertArrayEquals(new float[] { 134, 17.5f, 0 }, ring.displayData, 0.001f);

    // At the full step the shown slices equal the data exactly.
    ring.currentStep = ring.stepSize;
    handler.handleMessage(ring.animHandler.obtainMessage(1));
    assertArrayEquals(ring.data, ring.displayData, 0f);
  }
}
