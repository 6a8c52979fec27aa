/*
 * Draws one horizontal bar per value to the right of a grey vertical axis strip, stacked from the
 * top and each scaled against the largest value. Before every draw, bar thickness and chart height
 * are refit to the view's current height; the field defaults feed measurement before that.
 */
package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Horizon bar char.
 */
public class HorizontalBarChart extends BaseChart {
  protected int barThickness = 30;
  protected int firstGap = 10;
  protected int lastGap = 10;
  protected int barSpacing = 10;
  protected int axisWidth = 5;
  protected int chartHeight = 200;
  protected int chartWidth = 300;

  public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public HorizontalBarChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HorizontalBarChart(Context context) {
    super(context);
  }

  @Override
  protected void updateLayout() {
    computeBarHeight();
    computeChartHeight();
  }

  protected void computeBarHeight() {
    if (displayData != null && displayData.length > 0) {
      // Integer arithmetic: height 200, no padding and 4 values give 200 - 3*10 - 20 = 150 and a
      // thickness of 37; when no height remains, the previous thickness is kept.
      int remainHeight =
          getHeight() - (getPaddingTop() + getPaddingBottom()) - (displayData.length - 1) * barSpacing - (firstGap + lastGap);
      if (remainHeight > 0) {
        barThickness = (int) (remainHeight / displayData.length);
      }
    }
  }

  protected void computeChartHeight() {
    chartHeight = getHeight() - getPaddingTop() - getPaddingBottom();
  }

  @Override
  protected void drawMain(Canvas canvas) {
    if (displayData != null && displayData.length > 0) {
      canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + axisWidth, getPaddingTop() + chartHeight, barPaint);
    } else {
      canvas.drawRect(getPaddingLeft(), getPaddingTop(), axisWidth + getPaddingLeft(), chartHeight + getPaddingTop(), barPaint);
    }
  }

  @Override
  protected void drawBars(Canvas canvas) {
    if (displayData != null && displayData.length > 0) {
      float startV = 0;
      for (int index = 0; index < displayData.length; index++) {
        if (index == 0) {
          startV += firstGap;
        } else {
          startV += barSpacing;
        }
        float endV = startV + barThickness;
        // Colors repeat when there are more bars than template colors.
        fillPaint.setColor(colorTemplate.getColors().get(index % colorTemplate.getColorCount()));
        // The bar's length is the width right of the axis times value / maxValue: 295 pixels of
        // room and 45 of 100 give 132.75.
        canvas.drawRect(new RectF(getPaddingLeft() + axisWidth, startV + getPaddingTop(),
            getPaddingLeft() + axisWidth
                + (getWidth() - getPaddingRight() - getPaddingLeft() - axisWidth) * (displayData[index] / maxValue),
            endV + getPaddingTop()), fillPaint);
        startV += barThickness;
      }
    }
  }

  @Override
  protected int computeWidth() {
    // Used when the width spec is not EXACTLY; with the defaults this is 305 plus horizontal
    // padding.
    return axisWidth + chartWidth + getPaddingLeft() + getPaddingRight();
  }

  @Override
  protected int computeHeight() {
    // Before the first draw chartHeight is 200; afterwards it is the last drawn content height.
    return chartHeight + getPaddingTop() + getPaddingBottom();
  }
}
