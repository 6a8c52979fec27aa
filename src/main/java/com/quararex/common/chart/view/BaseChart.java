/*
 * Shared base for the bar charts: holds the raw values, a separately drawn copy that animation
 * grows toward them, their max and sum, the caption and the paints. setData stores the values and
 * recomputes max and sum, then either starts a background thread or shows the values at once. Each
 * onDraw runs the hooks in a fixed order: updateLayout refits sizes to the current view, then the
 * caption is drawn, then drawMain and drawBars paint over it.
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

public abstract class BaseChart extends ChartView {
  /**
   * None of the paint fields may get an initializer: ChartView's constructor calls initPaints
   * before this class's field initializers run, so an initializer would overwrite the paints it
   * created.
   */
  protected Paint textPaint;
  protected Paint barPaint;
  protected Paint fillPaint;
  protected Paint backgroundPaint;

  protected float[] data;
  /**
   * What the draw hooks render; during animation BaseChartHandler replaces it with a scaled copy
   * of data on each step.
   */
  protected float[] displayData;
  protected String description;

  private static final int MSG_STEP = 0x01;

  protected boolean animate = true;
  protected boolean dataReady = false;
  protected boolean descriptionVisible = true;

  private static final int DEFAULT_SIZE = 500;

  // Scales
  private int duration = 1000;
  int steps = 20;
  /**
   * BaseChartHandler uses this as the number of animation steps: 1000 / 20 = 50, so a value of 100
   * shows as 20 at step 10.
   */
  int stepSize = duration / steps;
  int currentStep = 0;

  protected float maxValue = 0;
  protected float totalValue = 0;

  /**
   * The no-argument Handler constructor binds to the looper of the thread building the view, so
   * its messages are handled on that thread.
   */
  Handler animHandler = new BaseChartHandler(this);

  public BaseChart(Context context) {
    super(context);
  }

  public BaseChart(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseChart(Context context, AttributeSet attrs, int defStyle) {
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
    barPaint.setTextSize(ChartUtils.toPixels(14));
    barPaint.setColor(Color.GRAY);
    barPaint.setStyle(Style.FILL);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(Color.YELLOW);
    fillPaint.setStyle(Style.FILL);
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

  /**
   * Compute max data value.
   *
   */
  protected void computeMax() {
    // Null or empty data leaves maxValue at 0; {30, 34, 100, 45} gives 100.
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
    // Takes the same input as computeMax; {30, 34, 100, 45} sums to 209, and null or empty data
    // gives 0.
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
    // Resetting the step counter makes a new data set animate from zero instead of continuing the
    // previous run.
    currentStep = 0;
    computeMax();
    computeTotal();

    if (animate) {
      // displayData still holds the previous array when the thread starts.
      dataReady = false;
      Thread thread = new Thread(new BaseChartRunnable(this));
      thread.start();
    } else {
      displayData = values;
      dataReady = true;
      invalidate();
    }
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
        // The caption box is pinned to the top right inside the padding, its width being the text
        // width plus 8 on each side; for a 60-pixel text its left edge lies 79 pixels left of the
        // right padding edge.
        float top = vertMargin + getPaddingTop();
        float bottom = vertMargin + getPaddingTop() + 2 * textPadding + height;
        float right = getWidth() - getPaddingRight() - horizMargin;
        float left = getWidth() - getPaddingRight() - width - 2 * textPadding - horizMargin;
        canvas.drawRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, backgroundPaint);
        canvas.drawText(description, left + textPadding, top + height / 2 + textPadding * 2, textPaint);
      }
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    updateLayout();
    drawDescription(canvas);
    drawMain(canvas);
    drawBars(canvas);
  }

  protected abstract void updateLayout();

  /**
   * Draw main backgroud.
   * @param canvas
   */
  protected abstract void drawMain(Canvas canvas);

  protected abstract void drawBars(Canvas canvas);
}
