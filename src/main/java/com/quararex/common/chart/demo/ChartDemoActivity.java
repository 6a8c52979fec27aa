/*
 * Inflates a chart layout and fills its four chart views with sample values and captions: a
 * horizontal bar chart, a vertical bar chart, a pie drawn as filled wedges and a pie left in the
 * default ring style.
 */
package com.quararex.common.chart.demo;

import android.app.Activity;
import android.os.Bundle;

import com.quararex.common.AppResources;
import com.quararex.common.chart.ColorTemplate;
import com.quararex.common.chart.view.HorizontalBarChart;
import com.quararex.common.chart.view.PieChart;
import com.quararex.common.chart.view.VerticalBarChart;

public class ChartDemoActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.ResLayouts.chart_test_layout);
    // Each cast holds only if the layout declares this id with this chart class, and findViewById
    // returns null for an id absent from the content view.
    HorizontalBarChart horizonalbarChart = (HorizontalBarChart) findViewById(AppResources.ResIds.horizonal_barchart);
    horizonalbarChart.setDescription("● 流量统计图");
    horizonalbarChart.setData(new float[] { 30, 34, 100, 45 });
    VerticalBarChart verticalBarChart = (VerticalBarChart) findViewById(AppResources.ResIds.vertical_barchart);
    verticalBarChart.setDescription("● 人数统计图");
    verticalBarChart.setData(new float[] { 30, 30, 134, 34, 170, 45, 34, 70, 45 });
    PieChart piechart = (PieChart) findViewById(AppResources.ResIds.piechart);
    piechart.setDescription("● 数据分布");
    // Switches this pie to filled wedges; the second pie never calls this and keeps the ring
    // drawing set by the field default.
    piechart.setRingStyle(false);
    piechart.setColorTemplate(new ColorTemplate(ColorTemplate.DEFAULT_COLORS, this));
    piechart.setData(new float[] { 30, 30, 89 });
    PieChart ringPiechart = (PieChart) findViewById(AppResources.ResIds.ring_piechart);
    ringPiechart.setDescription("● 数据分布2");
    ringPiechart.setData(new float[] { 134, 80, 89 });
    ringPiechart.setData(new float[] { 134, 80, 89 });
  }
}
