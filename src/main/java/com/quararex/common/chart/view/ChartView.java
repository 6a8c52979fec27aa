package com.quararex.common.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quararex.common.chart.ChartUtils;
import com.quararex.common.chart.ColorTemplate;

/**
 * Chart view.
 */
public abstract class ChartView extends View {
  /**
   * @see View#View(Context, AttributeSet, int)
   */
  public ChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // initPaints runs inside this constructor, before subclass field initializers. Fields it
    // assigns must have no initializer, or that initializer would overwrite them when the super
    // call returns.
    initPaints();
  }

  /**
   * @see View#View(Context, AttributeSet)
   */
  public ChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }
 
  /**
   * @see View#View(Context)
   */
  public ChartView(Context context) {
    super(context);
    initPaints();
  }
  
  protected ColorTemplate colorTemplate;
  
  protected void initPaints() {
    // Must run before subclass overrides call ChartUtils.toPixels, which is why they call
    // super.initPaints first.
    ChartUtils.init(getContext().getResources());
    colorTemplate = new ColorTemplate();
    // Default colors; setColorTemplate can swap them at any time because colors are read only
    // while drawing.
    colorTemplate.load(ColorTemplate.COLOR_SET, getContext());
  }
  
  public void setColorTemplate(ColorTemplate template) {
    colorTemplate = template;
  }

  public ColorTemplate getColorTemplate() {
    return colorTemplate;
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(measureWidth(widthMeasureSpec),
        measureHeight(heightMeasureSpec));
  }

  /**
   * EXACTLY takes the spec size. AT_MOST caps computeWidth, so 400 with a limit of 300 gives 300.
   * UNSPECIFIED returns computeWidth unchanged.
   */
  protected int measureWidth(int measureSpec) {
    int result = 0;

    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);

    if (specMode == View.MeasureSpec.EXACTLY) {
      // We were told how big to be
      result = specSize;
    } else {
      result = computeWidth();
      if (specMode == View.MeasureSpec.AT_MOST) {
        // Respect AT_MOST value if that was what is called for by measureSpec
        result = Math.min(result, specSize);
      }
    }

    return result;
  }

  protected int measureHeight(int measureSpec) {
    int result = 0;

    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);

    if (specMode == View.MeasureSpec.EXACTLY) {
      // We were told how big to be
      result = specSize;
    } else {
      result = computeHeight();
      if (specMode == View.MeasureSpec.AT_MOST) {
        // Respect AT_MOST value if that was what is called for by measureSpec
        result = Math.min(result, specSize);
      }
    }

    return result;
  }

  protected abstract int computeWidth();

  protected abstract int computeHeight();
}
