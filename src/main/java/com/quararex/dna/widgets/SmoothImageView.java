/*
 * Animates an image opening: after startTransform, the first draw measures the bitmap against the
 * thumbnail bounds and the view size. A 300 ms animator then runs the scale, a clip rectangle and
 * the background alpha from the thumbnail's place to the centred, fitted size. onDraw reads the
 * shared transform fields each frame. The animator's updates go to an ImageAnimatorUpdateListener
 * and its end to an AnimationEndListener, both given this view.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * An image view that grows its picture from the bounds of the thumbnail it was
 * opened from (setOriginalBounds) to fill the view, over a black background
 * that fades in.
 */
public class SmoothImageView extends ImageView {
  static final int STATE_NORMAL = 0;
  static final int STATE_TRANSFORM_IN = 1;

  private int originalWidth;
  private int originalHeight;
  private int originalLocationX;
  private int originalLocationY;
  /**
   * STATE_NORMAL draws the image over an opaque black fill; STATE_TRANSFORM_IN draws it through
   * transform.
   */
  int state = STATE_NORMAL;
  private Matrix smoothMatrix = new Matrix();
  private Bitmap bitmap;
  /**
   * Stays set until a draw has built the transform and started the animator.
   */
  private boolean transformStart = false;
  /**
   * Current frame of the animation, null until initTransform succeeds; an existing one is never
   * rebuilt.
   */
  Transform transform;
  /**
   * Alpha of the black background; the animator runs an alpha value from 0 to 255.
   */
  int alpha = 0;
  private Paint paint;
  TransformListener transformListener;

  public SmoothImageView(Context context) {
    this(context, null);
  }

  public SmoothImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint = new Paint();
    paint.setColor(Color.BLACK);
    paint.setStyle(Paint.Style.FILL);
  }

  /**
   * The bounds are in pixels and in this view's coordinates, because onDraw translates straight to
   * them.
   */
  public void setOriginalBounds(int width, int height, int locationX, int locationY) {
    originalWidth = width;
    originalHeight = height;
    originalLocationX = locationX;
    originalLocationY = locationY;
  }

  /** Starts the growing animation at the next draw. */
  public void startTransform() {
    state = STATE_TRANSFORM_IN;
    transformStart = true;
    invalidate();
  }

  public interface TransformListener {
    void onTransformComplete(int mode);
  }

  /**
   * A rectangle given as left, top, width and height.
   */
  static class LocationSizeF {
    float left;
    float top;
    float width;
    float height;

    void set(LocationSizeF other) {
      left = other.left;
      top = other.top;
      width = other.width;
      height = other.height;
    }
  }

  /**
   * Start, end and current values of the animation: rect is the current clip rectangle and scale
   * the current bitmap scale.
   */
  static class Transform {
    float startScale;
    float endScale;
    float scale;
    LocationSizeF startRect = new LocationSizeF();
    LocationSizeF endRect = new LocationSizeF();
    LocationSizeF rect = new LocationSizeF();
  }

  /**
   * Only a BitmapDrawable yields a bitmap; a recycled bitmap is fetched again from the drawable.
   */
  private boolean loadBitmap() {
    if (getDrawable() == null || !(getDrawable() instanceof BitmapDrawable)) {
      return false;
    }
    if (bitmap == null || bitmap.isRecycled()) {
      bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
    }
    return bitmap != null;
  }

  private void initTransform() {
    // Waits for a laid-out view and a bitmap; on failure transform stays null and transformStart
    // stays set, so the next draw tries again.
    if (transform != null || getWidth() == 0 || getHeight() == 0 || !loadBitmap()) {
      return;
    }
    transform = new Transform();
    float xStartScale = originalWidth / (float) bitmap.getWidth();
    float yStartScale = originalHeight / (float) bitmap.getHeight();
    // The start scale takes the larger ratio, so the bitmap covers the thumbnail; the end scale
    // takes the smaller, so it fits in the view. For a 1000x500 bitmap, a 100x100 thumbnail gives
    // max(0.1, 0.2) = 0.2, and a 720x1280 view gives min(0.72, 2.56) = 0.72, which is 720x360 with
    // its top at 460.
    transform.startScale = Math.max(xStartScale, yStartScale);
    float xEndScale = getWidth() / (float) bitmap.getWidth();
    float yEndScale = getHeight() / (float) bitmap.getHeight();
    transform.endScale = Math.min(xEndScale, yEndScale);

    transform.startRect.left = originalLocationX;
    transform.startRect.top = originalLocationY;
    transform.startRect.width = originalWidth;
    transform.startRect.height = originalHeight;

    float endWidth = bitmap.getWidth() * transform.endScale;
    float endHeight = bitmap.getHeight() * transform.endScale;
    transform.endRect.left = (getWidth() - endWidth) / 2;
    transform.endRect.top = (getHeight() - endHeight) / 2;
    transform.endRect.width = endWidth;
    transform.endRect.height = endHeight;

    transform.scale = transform.startScale;
    transform.rect.set(transform.startRect);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (getDrawable() == null) {
      return;
    }
    if (state == STATE_TRANSFORM_IN) {
      if (transformStart) {
        initTransform();
      }
      if (transform == null) {
        super.onDraw(canvas);
        return;
      }
      paint.setAlpha(alpha);
      canvas.drawPaint(paint);
      // The count restores the canvas, so the translate, clip and matrix do not carry into later
      // drawing.
      int saveCount = canvas.getSaveCount();
      canvas.save();
      smoothMatrix.setScale(transform.scale, transform.scale);
      // Scales the bitmap and shifts it so that its centre lands on the centre of rect; the clip
      // crops whatever overflows rect.
      smoothMatrix.postTranslate(-(transform.scale * bitmap.getWidth() / 2 - transform.rect.width / 2),
          -(transform.scale * bitmap.getHeight() / 2 - transform.rect.height / 2));
      canvas.translate(transform.rect.left, transform.rect.top);
      canvas.clipRect(0, 0, transform.rect.width, transform.rect.height);
      canvas.concat(smoothMatrix);
      getDrawable().draw(canvas);
      canvas.restoreToCount(saveCount);
      // The animator starts only once, after the first frame has been drawn at the start bounds.
      if (transformStart) {
        transformStart = false;
        animateTransform(state);
      }
    } else {
      paint.setAlpha(255);
      canvas.drawPaint(paint);
      super.onDraw(canvas);
    }
  }

  /**
   * Runs all six values together from start to end; animationType is the state the view was in
   * when the animation began.
   */
  private void animateTransform(int animationType) {
    ValueAnimator valueAnimator = new ValueAnimator();
    valueAnimator.setDuration(300);
    valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    valueAnimator.setValues(
        PropertyValuesHolder.ofFloat("scale", transform.startScale, transform.endScale),
        PropertyValuesHolder.ofFloat("left", transform.startRect.left, transform.endRect.left),
        PropertyValuesHolder.ofFloat("top", transform.startRect.top, transform.endRect.top),
        PropertyValuesHolder.ofFloat("width", transform.startRect.width, transform.endRect.width),
        PropertyValuesHolder.ofFloat("height", transform.startRect.height, transform.endRect.height),
        PropertyValuesHolder.ofInt("alpha", 0, 255));
    valueAnimator.addUpdateListener(new ImageAnimatorUpdateListener(this));
    valueAnimator.addListener(new AnimationEndListener(this, animationType));
    valueAnimator.start();
  }
}
