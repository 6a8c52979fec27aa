/*
 * A View of its own, not a BaseChart, that keeps the same caption, data, max and sum logic and
 * draws each value as a slice sized by its share of the sum. setData either starts a thread
 * running a PieChartRunnable or shows the values at once; PieChartHandler then fills displayData
 * so that slices appear one after another. ringStyle chooses stroked ring arcs or filled wedges,
 * and measuring ties the wanted height to the width so the pie fits a square.
 */
package com.quararex.common.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;

import com.quararex.common.chart.ChartUtils;

/**
 * Pie chart.
 */
public class PieChart extends ChartView {
  /**
   * As in BaseChart, these paint fields must keep no initializer, since initPaints runs from
   * ChartView's constructor before they would be assigned.
   */
  protected Paint textPaint;
  protected Paint barPaint;
  protected Paint arcPaint;
  protected Paint backgroundPaint;

  protected float[] data;
  protected float[] displayData;
  protected String description;

  private static final int MSG_STEP = 0x01;

  protected boolean animate = true;
  protected boolean dataReady = false;
  protected boolean descriptionVisible = true;

  private static final int DEFAULT_SIZE = 500;

  // Sizes
  protected int diameter = 200;
  protected int defaultWidth = 200;
  protected boolean ringStyle = true;

  // Scales
  private int animationDuration = 1000;
  int animationSteps = 10;
  /**
   * PieChartHandler uses this as its step count: 1000 / 10 = 100 steps.
   */
  int stepSize = animationDuration / animationSteps;
  int currentStep = 0;

  protected float maxValue = 0;
  protected float totalValue = 0;

  /**
   * Bound to the looper of the thread that builds the view, as with the bar charts' handler.
   */
  Handler animHandler = new PieChartHandler(this);

  public PieChart(Context context) {
    super(context);
  }

  public PieChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PieChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void initPaints() {
    super.initPaints();

    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(Color.WHITE);
    backgroundPaint.setAlpha(77);
    backgroundPaint.setStyle(Style.FILL);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextSize(ChartUtils.toPixels(12));
    textPaint.setColor(Color.GRAY);
    textPaint.setTextAlign(Align.LEFT);

    barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    barPaint.setColor(Color.GRAY);
    barPaint.setStyle(Style.FILL);

    arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arcPaint.setColor(Color.YELLOW);
    arcPaint.setStyle(Style.FILL);
  }

  /**
   * Set description.
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Set description visible.
   * @param descriptionVisible
   */
  public void setDescriptionVisible(boolean descriptionVisible) {
    this.descriptionVisible = descriptionVisible;
  }

  public void setRingStyle(boolean ringStyle) {
    this.ringStyle = ringStyle;
  }

  /**
   * Compute max data value.
   */
  protected void computeMax() {
    maxValue = 0;
    if (data != null && data.length > 0) {
      maxValue = data[0];
      for (int i = 1; i < data.length; i++) {
        if (maxValue < data[i]) {
          maxValue = data[i];
        }
      }
    }
  }

  /**
   * Get the max value of data.
   * @return
   */
  protected float getMaxValue() {
    return maxValue;
  }

  /**
   * Compute sum data.
   */
  protected void computeTotal() {
    totalValue = 0;
    if (data != null && data.length > 0) {
      for (int i = 0; i < data.length; i++) {
        totalValue += data[i];
      }
    }
  }

  /**
   * Get the Sum of data.
   * @return
   */
  protected float getTotalValue() {
    return totalValue;
  }

  /**
   * Set data for chart.
   * @param values
   */
  public void setData(float[] values) {
    data = values;
    // Restarting at step 0 makes a new data set grow from an empty pie.
    currentStep = 0;
    computeMax();
    computeTotal();

    if (animate) {
      dataReady = false;
      Thread thread = new Thread(new PieChartRunnable(this));
      thread.start();
    } else {
      displayData = values;
      dataReady = true;
      invalidate();
    }
  }

  /**
   * Layout.
   */
  protected void updateLayout() {
  }

  /**
   * Draw description.
   * @param canvas
   */
  protected void drawDescription(Canvas canvas) {
    if (descriptionVisible) {
      if (description != null) {
        float width = textPaint.measureText(description);
        FontMetrics metrics = textPaint.getFontMetrics();
        float height = metrics.descent - metrics.ascent;

        float horizMargin = 3;
        float vertMargin = 3;
        float textPadding = 8;
        float cornerRadius = 10;
        float top = vertMargin + getPaddingTop();
        float bottom = vertMargin + getPaddingTop() + 2 * textPadding + height;
        float right = getWidth() - getPaddingRight() - horizMargin;
        float left = getWidth() - getPaddingRight() - width - 2 * textPadding - horizMargin;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawText(description, left + textPadding, top + height / 2 + textPadding * 2, textPaint);
      }
    }
  }

  /**
   * Draw pie slices.
   * @param canvas
   */
  protected void drawPieSlices(Canvas canvas) {
    // The diameter comes from the smaller side less that side's padding: a view 300 wide and 200
    // high with no padding gives 200.
    if (getHeight() < getWidth()) {
      diameter = getHeight() - getPaddingBottom() - getPaddingTop();
    } else {
      diameter = getWidth() - getPaddingLeft() - getPaddingRight();
    }

    if (displayData != null && displayData.length > 0) {
      float startAngle = 0;
      int ringLineWidth = 40;
      float sweepAngle = 0;
      for (int index = 0; index < displayData.length; index++) {
        // Each slice starts where the previous one ended
        startAngle += sweepAngle;
        // Sweep is the value's share of 360 degrees against the full total, not against
        // displayData's sum, so a partial animation frame leaves part of the circle undrawn; {30,
        // 30, 89} sums to 149, giving 72.48, 72.48 and 215.03 degrees.
        sweepAngle = 360 * (displayData[index] / getTotalValue());
        arcPaint.setColor(colorTemplate.getColors().get(index % colorTemplate.getColorCount()));

        if (ringStyle) {
          // Insetting by half the 40-pixel stroke keeps the ring's outer edge inside the diameter
          // square, since a stroke is centred on the arc's path.
          RectF ringRectF =
              new RectF(getPaddingLeft() + ringLineWidth / 2, getPaddingTop() + ringLineWidth / 2, getPaddingLeft() + diameter
                  - ringLineWidth / 2, getPaddingTop() + diameter - ringLineWidth / 2);
          arcPaint.setStyle(Style.STROKE);
          arcPaint.setStrokeWidth(ringLineWidth);
          canvas.drawArc(ringRectF, startAngle, sweepAngle, false, arcPaint);
        } else {
          RectF rect =
              new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + diameter, getPaddingTop() + diameter);
          // useCenter true closes each arc through the centre, giving a filled wedge.
          canvas.drawArc(rect, startAngle, sweepAngle, true, arcPaint);
        }
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // updateLayout is empty here; the slices set their own diameter while drawing.
    updateLayout();
    drawDescription(canvas);
    drawPieSlices(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Java evaluates measureWidth first, so the height fallback in computeHeight already sees the
    // diameter derived from the width: an EXACTLY 400 width with no padding and an AT_MOST 800
    // height give 400 by 400.
    setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
  }

  @Override
  protected int measureWidth(int measureSpec) {
    int result = 0;
    // The width spec goes through ChartView.measureHeight, so when it is not EXACTLY the fallback
    // is computeHeight, the diameter plus vertical padding; the result less horizontal padding
    // becomes the new diameter.
    int specSize = super.measureHeight(measureSpec);
    result = specSize;
    diameter = specSize - getPaddingLeft() - getPaddingRight();
    return result;
  }

  @Override
  protected int computeWidth() {
    return defaultWidth + getPaddingLeft() + getPaddingRight();
  }

  @Override
  protected int computeHeight() {
    return diameter + getPaddingTop() + getPaddingBottom();
  }
}
