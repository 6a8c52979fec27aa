/*
 * Draws one vertical bar per value above a grey baseline, right of a left axis that carries two
 * percentage ticks. drawMain measures the tick text and sets labelWidth and the chart height, and
 * drawBars then places the bars after labelWidth, so drawMain must run first within a draw. Tick
 * labels show the largest value's share of the sum, while bar heights scale against that largest
 * value.
 */
package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Vertical bar chart.
 */
public class VerticalBarChart extends BaseChart {
  protected int barWidth = 30;
  protected int firstGap = 10;
  protected int lastGap = 10;
  protected int barSpacing = 10;
  protected float labelWidth = 30;
  protected int chartHeight = 200;
  protected int defaultWidth = 300;

  public VerticalBarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public VerticalBarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalBarChart(Context context) {
    super(context);
  }

  @Override
  protected void updateLayout() {
    // Runs before drawMain updates labelWidth, so the bar width uses the label width left by the
    // previous draw or by computeWidth.
    computeBarWidth();
  }

  protected void computeBarWidth() {
    if (displayData != null && displayData.length > 0) {
      // Width 400, no padding, 9 values and a 40-pixel label give 400 - 80 - 60 = 260 and a bar
      // width of 28 after truncation; when no width remains, the previous bar width stays.
      float remainWidth =
          getWidth() - (getPaddingLeft() + getPaddingRight()) - (displayData.length - 1) * barSpacing
              - (firstGap + lastGap + labelWidth);
      if (remainWidth > 0) {
        barWidth = (int) (remainWidth / displayData.length);
      }
    }
  }

  @Override
  protected void drawMain(Canvas canvas) {
    chartHeight = getHeight() - getPaddingTop() - getPaddingBottom();
    // Integer percentage of the sum held by the largest value: 170 of 592 truncates to 28.
    int max = (int) (getMaxValue() / getTotalValue() * 100);
    String maxText = max + "%";
    float labVal = barPaint.measureText(maxText);
    Paint.FontMetrics barTextMetrics = barPaint.getFontMetrics();
    float barTextHeight = barTextMetrics.descent - barTextMetrics.ascent;

    labelWidth = labVal + 14;

    // Two 5-pixel strips: the axis just right of the label column, and the baseline along the
    // bottom of the chart height.
    canvas.drawRect(labelWidth + getPaddingLeft(), getPaddingTop(), labelWidth + getPaddingLeft() + 5, chartHeight
        + getPaddingTop(), barPaint);
    canvas.drawRect(labelWidth + getPaddingLeft(), chartHeight - 5 + getPaddingTop(), labelWidth + getWidth() - getPaddingRight(),
        chartHeight + getPaddingTop(), barPaint);

    if (max > 10) {
      // Rounds down to a multiple of ten and places that tick in proportion below the top: 28
      // gives a 20% tick at 20/28 of the chart height and a 10% tick at half that.
      int maxInt = max / 10 * 10;
      float maxHeight = maxInt * 1f / max * chartHeight;

      canvas.drawRect(labelWidth - 8 + getPaddingLeft(), chartHeight - maxHeight + getPaddingTop(), labelWidth + getPaddingLeft(),
          chartHeight - maxHeight + getPaddingTop() + 5, barPaint);
      canvas.drawText(maxInt + "%", getPaddingLeft() + 3, (chartHeight - maxHeight) + barTextHeight / 2 + getPaddingTop(),
          barPaint);

      canvas.drawRect(labelWidth - 8 + getPaddingLeft(), chartHeight - maxHeight / 2 + getPaddingTop(), labelWidth
          + getPaddingLeft(), chartHeight - maxHeight / 2 + getPaddingTop() + 5, barPaint);
      canvas.drawText(maxInt / 2 + "%", getPaddingLeft() + 3, (chartHeight - maxHeight / 2) + barTextHeight / 2 + getPaddingTop(),
          barPaint);
    } else {
      // Here the tick sits at the full chart height, since max / max is 1 for any non-zero max.
      float maxHeight = max * 1f / max * chartHeight;
      canvas.drawRect(labelWidth - 8 + getPaddingLeft(), chartHeight - maxHeight + getPaddingTop(), labelWidth + getPaddingLeft(),
          chartHeight - maxHeight + getPaddingTop() + 5, barPaint);
      canvas.drawText(max + "%", getPaddingLeft() + 3, (chartHeight - maxHeight) + barTextHeight / 2 + getPaddingTop(), barPaint);

      canvas.drawRect(labelWidth - 8 + getPaddingLeft(), chartHeight - maxHeight / 2 + getPaddingTop(), labelWidth
          + getPaddingLeft(), chartHeight - maxHeight / 2 + getPaddingTop() + 5, barPaint);
      canvas.drawText(max / 2 + "%", getPaddingLeft() + 3, (chartHeight - maxHeight / 2) + barTextHeight / 2 + getPaddingTop(),
          barPaint);
    }

  }

  @Override
  protected void drawBars(Canvas canvas) {
    if (displayData != null && displayData.length > 0) {
      float startV = 0;
      for (int index = 0; index < displayData.length; index++) {
        if (index == 0) {
          // The first bar is offset by the label column plus firstGap.
          startV += labelWidth + firstGap;
        } else {
          startV += barSpacing;
        }
        float endV = startV + barWidth;

        fillPaint.setColor(colorTemplate.getColors().get(index % colorTemplate.getColorCount()));

        // Bars rise from the top of the 5-pixel baseline; with chartHeight 200, a value equal to
        // the max is 195 pixels tall and half the max is 97.5.
        float value = (float) (displayData[index] / getMaxValue() * (chartHeight - 5));
        RectF rect =
            new RectF(startV + getPaddingLeft(), chartHeight - 5 + getPaddingTop() - value, endV + getPaddingLeft(),
                chartHeight - 5 + getPaddingTop());
        canvas.drawRect(rect, fillPaint);
        startV += barWidth;
      }
    }
  }

  @Override
  protected int computeWidth() {
    // Without data the wanted width is 30 + 20 + 300 = 350 plus padding; with data it is built
    // from the label width of the current max percentage and the current barWidth for each value.
    int result = (int) (labelWidth + firstGap + lastGap + defaultWidth);
    if (data != null && data.length > 0) {
      int max = (int) (getMaxValue() / getTotalValue() * 100);
      float labVal = barPaint.measureText(max + "%");
      labelWidth = labVal + 14;
      result = (int) (labelWidth + firstGap + lastGap + data.length * barWidth + (data.length - 1) * barSpacing);
    }
    return result + getPaddingLeft() + getPaddingRight();
  }

  @Override
  protected int computeHeight() {
    return chartHeight + getPaddingTop() + getPaddingBottom();
  }
}
