/*
 * Image view the user can drag, pinch-zoom and rotate by touch: onTouchEvent builds each candidate
 * transform in tempMatrix from savedMatrix, which is snapshotted when a finger goes down, and
 * copies the result into baseMatrix, which onDraw installs as the image matrix. Screen size is
 * read at construction and sizes the bitmap that captureBitmap returns. centerWithOffset and
 * scaleToRatio adjust baseMatrix from outside, and resetMatrix returns it to identity. The
 * constructor throws unless the context is an Activity.
 */
package com.quararex.dna.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

public class SmoothImageView2 extends ImageView {
  /**
   * Screen pixel size from the activity's display metrics; captureBitmap renders into a bitmap of
   * this size.
   */
  int screenWidth;
  int screenHeight;
  /**
   * Where the first finger went down; drag offsets are measured from this point.
   */
  float downX = 0f;
  float downY = 0f;
  PointF startPoint = new PointF();
  PointF midPoint = new PointF();
  /**
   * Finger distance and angle in degrees when the second finger went down; later moves scale and
   * rotate relative to these values.
   */
  float oldDistance = 1f;
  float oldRotation = 0;
  /**
   * Current image transform; savedMatrix keeps its value from the last down event, and tempMatrix
   * is scratch space for each candidate.
   */
  Matrix baseMatrix = new Matrix();
  Matrix tempMatrix = new Matrix();
  Matrix savedMatrix = new Matrix();
  private static final int NONE = 0;
  private static final int DRAG = 1;
  private static final int ZOOM = 2;
  /**
   * Gesture state: DRAG after one finger goes down, ZOOM after a second finger, NONE after any
   * finger lifts.
   */
  int mode = NONE;
  boolean flag = false;

  public SmoothImageView2(Context context) {
    this(context, null);
  }

  public SmoothImageView2(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDisplayMetrics(context);
  }

  private void initDisplayMetrics(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    if (context instanceof Activity) {
      ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    } else {
      throw new RuntimeException("The context is not activity or fragment");
    }
    screenWidth = dm.widthPixels;
    screenHeight = dm.heightPixels;
    baseMatrix = new Matrix();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Reapplying baseMatrix on every draw is what makes invalidate() show touch changes; ImageView
    // honours the matrix only in MATRIX scale type.
    setImageMatrix(baseMatrix);
    super.onDraw(canvas);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
    // whichever finger caused them.
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
    case MotionEvent.ACTION_DOWN:
      mode = DRAG;
      downX = event.getX();
      downY = event.getY();

      // Snapshot so each move applies the total offset since the down event to the same base,
      // rather than piling up per-move increments.
      savedMatrix.set(baseMatrix);
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
      mode = ZOOM;
      // spacing and rotation read pointers 0 and 1, so they need two fingers down.
      oldDistance = spacing(event);
      oldRotation = rotation(event);

      savedMatrix.set(baseMatrix);
      midPoint(midPoint, event);
      break;
    case MotionEvent.ACTION_MOVE:
      if (mode == ZOOM) {
        // Example: fingers 100 px apart at 0 degrees that move to 150 px at 30 degrees give scale
        // 1.5 and a 30-degree turn, both about midPoint, which stays fixed from the second
        // finger's down.
        float rotation = rotation(event) - oldRotation;
        float newDist = spacing(event);
        float scale = newDist / oldDistance;
        tempMatrix.set(savedMatrix);
        tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        tempMatrix.postRotate(rotation, midPoint.x, midPoint.y);
        if (canTransform()) {
          baseMatrix.set(tempMatrix);
        } else {
          baseMatrix.set(savedMatrix);
        }
        invalidate();
      } else if (mode == DRAG) {
        // Example: a down at (10,20) and a current position of (40,25) shift the image by (30,5)
        // from savedMatrix.
        float moveX = event.getX() - downX;
        float moveY = event.getY() - downY;
        tempMatrix.set(savedMatrix);
        tempMatrix.postTranslate(moveX, moveY);
        if (canTransform()) {
          baseMatrix.set(tempMatrix);
        } else {
          baseMatrix.set(savedMatrix);
        }
        invalidate();
      }
      break;
    // Lifting either finger ends the gesture, so the remaining finger does nothing until the next
    // down event.
    case MotionEvent.ACTION_POINTER_UP:
    case MotionEvent.ACTION_UP:
      mode = NONE;
      break;
    }
    return true;
  }

  private boolean canTransform() {
    return true;
  }

  private float spacing(MotionEvent event) {
    // Euclidean distance between the first two pointers; dx 3 and dy 4 give 5.
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(x * x + y * y);
  }

  private void midPoint(PointF point, MotionEvent event) {
    float x = event.getX(0) + event.getX(1);
    float y = event.getY(0) + event.getY(1);
    point.set(x / 2, y / 2);
  }

  private float rotation(MotionEvent event) {
    double delta_x = (event.getX(0) - event.getX(1));
    double delta_y = (event.getY(0) - event.getY(1));
    // atan2 returns the angle of the line between the pointers in radians within (-pi, pi], which
    // is then converted to degrees.
    double radians = Math.atan2(delta_y, delta_x);
    return (float) Math.toDegrees(radians);
  }

  public Bitmap captureBitmap() {
    // Draws the bitmap through baseMatrix onto a screen-sized ARGB_8888 bitmap; with no drawable
    // the result stays fully transparent.
    Bitmap tempBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
    Canvas currentCanvas = new Canvas(tempBitmap);
    BitmapDrawable bd = (BitmapDrawable) getDrawable();
    if (bd != null) {
      currentCanvas.drawBitmap(bd.getBitmap(), baseMatrix, null);
      currentCanvas.save(Canvas.ALL_SAVE_FLAG);
      currentCanvas.restore();
    }
    return tempBitmap;
  }

  public void resetMatrix() {
    baseMatrix.reset();
  }

  public void centerWithOffset(int offsetX, int offsetY) {
    // Only a BitmapDrawable is supported; any other drawable type fails this cast.
    BitmapDrawable bd = (BitmapDrawable) getDrawable();
    Bitmap bitmap = null;
    if (bd != null) {
      bitmap = bd.getBitmap();
    }
    if (bitmap == null) {
      return;
    }
    Matrix m = new Matrix();
    m.set(baseMatrix);

    // Maps the bitmap's bounds through the current transform to get its rectangle on screen.
    RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
    m.mapRect(rect);
    float height = rect.height();
    float width = rect.width();
    float translateY = 0, translateX = 0;
    int viewHeight = getHeight();
    // If the image is shorter than the view it is centred; otherwise a gap at the top, or else at
    // the bottom, is closed so the edges stay flush. Example: height 400 in an 800 view with top
    // 100 gives translateY 200 - 100 = 100, moving the top to 200.
    if (height < viewHeight) {
      translateY = (viewHeight - height) / 2 - rect.top;
    } else if (rect.top > 0) {
      translateY = -rect.top;
    } else if (rect.bottom < viewHeight) {
      translateY = getHeight() - rect.bottom;
    }

    int viewWidth = getWidth();
    if (width < viewWidth) {
      translateX = (viewWidth - width) / 2 - rect.left;
    } else if (rect.left > 0) {
      translateX = -rect.left;
    } else if (rect.right < viewWidth) {
      translateX = viewWidth - rect.right;
    }
    // The offsets are subtracted after centring, so a positive offsetX moves the image left.
    baseMatrix.postTranslate(translateX - offsetX, translateY - offsetY);
    invalidate();
  }

  public void scaleToRatio(float ratio) {
    BitmapDrawable bd = (BitmapDrawable) getDrawable();
    Bitmap bitmap = null;
    if (bd != null) {
      bitmap = bd.getBitmap();
    }
    if (bitmap == null) {
      return;
    }
    int bitmapHeight;
    float scale;
    try {
      bitmap.getWidth();
      bitmapHeight = bitmap.getHeight();
      getWidth();
      // scale so that the bitmap height becomes the view height times the ratio
      scale = getHeight() * ratio / bitmapHeight;
      // Scales about the origin after the existing transform; view height 1000, ratio 0.5 and
      // bitmap height 2000 give scale 0.25.
      baseMatrix.postScale(scale, scale);
      invalidate();
    } catch (Exception e) {

    }
  }
}
