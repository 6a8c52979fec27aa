/*
 * Full-screen image viewer activity that loads an image through ImageLoader and lets the user pan
 * it with one finger, pinch-zoom it with two, or tap to close it. onCreate wires the views first
 * and then reads the intent: the thumbnail's on-screen bounds go to the SmoothImageView, and the
 * def_img_url image is loaded with a listener that receives this activity. Every touch rebuilds
 * matrix from savedMatrix, the snapshot taken when the gesture began, hands it to the view, then
 * constrainMatrix clamps the scale during a pinch and recenters. About a second after the window
 * gains focus, DialogReadyRunnable darkens the background and shows the save button if bitmap is
 * set.
 */
package com.quararex.dna.imageviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.actionbarsherlock.app.ActionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.R;
import com.quararex.dna.main.BaseActivity;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.SmoothImageView;

public class ImageZoomDialog extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    public static String TAG = ImageZoomDialog.class.getName();

    /**
     * Step applied to the running scaleX and scaleY on each zoom-in click; the 0.8 below is its
     * inverse, so one zoom-in then one zoom-out gives 1.25 × 0.8 = 1.0.
     */
    private final static double ZOOM_IN_FACTOR = 1.25;

    private final static double ZOOM_OUT_FACTOR = 0.8;

    /**
     * Pixel threshold used in three places: the smallest finger spacing that starts or continues a
     * pinch, and the largest movement on each axis for a release to count as a tap that closes the
     * screen.
     */
    static final float MIN_MOVE_DISTANCE = 10.0f;

    /**
     * Gesture states held in mode: none between gestures, drag after one finger goes down, zoom
     * once a second finger lands far enough from the first.
     */
    static final int MODE_NONE = 0;

    static final int MODE_DRAG = 1;

    static final int MODE_ZOOM = 2;

    View rootView;

    SmoothImageView imageView;

    private Button btnZoomIn;

    private Button btnZoomOut;

    ViewSwitcher viewSwitcher;

    Button btnSave;

    /** 保存后的文件名 */
    String fileName;

    /** 原始 url */
    String imgUrl;

    /** 显示的 url，与 imgUrl 相等，imgUrl 为空时为默认图片 */
    String displayUrl;

    /** 图片数据 */
    Bitmap bitmap;

    DisplayMetrics displayMetrics;

    /**
     * Transform built for the image; each move replaces it from savedMatrix so offsets do not pile
     * up.
     */
    Matrix matrix = new Matrix();

    /**
     * Snapshot of matrix when a drag or pinch starts; each ACTION_MOVE derives the new transform
     * from it, and constrainMatrix restores it when a pinch passes 10x.
     */
    Matrix savedMatrix = new Matrix();

    /**
     * Where the first finger went down; origin for drag offsets and for the tap test on release.
     */
    PointF startPoint = new PointF();

    /**
     * Centre between the two fingers when the pinch began, used as the fixed point for scaling.
     */
    PointF midPoint = new PointF();

    /**
     * Finger spacing at the latest second-finger touch; the pinch scale is the current spacing
     * divided by this.
     */
    float oldDist = 1f;

    private Bitmap zoomedBitmap;

    /**
     * Cumulative factor of the button zoom; each click rebuilds the scaled bitmap from the
     * original bitmap with this value, not from the last zoomed copy.
     */
    private float scaleX = 1f;

    private float scaleY = 1f;

    private int spare = 0;

    /**
     * Lowest scale a pinch may reach, set from screen and bitmap widths by scaleToScreenWidth or
     * fitToScreenWidth; until one of them runs with a bitmap it stays 0.
     */
    float minScale;

    int mode = MODE_NONE;

    boolean ready;

    private int locationX;

    private int locationY;

    private int width;

    private int height;

    private boolean reserved;

    /**
     * Self-reference assigned in onCreate, read by DialogReadyRunnable to reach resources.
     */
    Activity activity3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_image_zoom_dialog);

        this.activity3 = this;

        // Views must exist before initFromIntent, which configures imageView and starts the load.
        initViews();

        initFromIntent();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            Handler handler = new Handler();
            handler.postDelayed(new DialogReadyRunnable(this), 1000);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the saved file's name across recreation; onRestoreInstanceState reads it back
        // under the same key.
        outState.putString("file_name", fileName);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The framework calls this only with a non-null bundle, so no null check is needed.
        fileName = savedInstanceState.getString("file_name");
    }

    private void initViews() {
        displayMetrics = new DisplayMetrics();
        // Screen size in pixels, used for the fitting scales and the centring bounds.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        rootView = findViewById(R.id.root_rl);

        imageView = (SmoothImageView) this.findViewById(R.id.imagezoomdialog_image2);
        imageView.setOnTouchListener(this);
        viewSwitcher = (ViewSwitcher)findViewById(R.id.imagezoomdialog_view_switcher);

        btnSave = (Button)findViewById(R.id.btn_save);
        // Stays hidden until DialogReadyRunnable finds a loaded bitmap.
        btnSave.setVisibility(View.GONE);
        btnSave.setOnClickListener(new ImageSaveClickListener(this));
    }

    /**
     * Reads the launch extras: img_url with a placeholder fallback for displayUrl, the source
     * thumbnail's position and size (each 0 when absent), then starts loading def_img_url.
     */
    private void initFromIntent() {
        String defImgUrl = getIntent().getStringExtra("def_img_url");

        imgUrl = getIntent().getStringExtra("img_url");

        displayUrl = imgUrl;

        // 加 drawable:// 前缀为了显示默认图片
        if (imgUrl == null || "".equals(imgUrl.trim())) {
            displayUrl = "drawable://" + R.drawable.global_pic_bg;
        }

        locationX = getIntent().getIntExtra("locationX", 0);
        locationY = getIntent().getIntExtra("locationY", 0);
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);



        this.imageView.setOriginalBounds(width, height, locationX, locationY);
        this.imageView.startTransform();

        // reload is false for this first load; the listener receives the same url and flag.
        loadImage(defImgUrl, false);
    }

    private void loadImage(String defaultUrl, boolean reload) {
        ImageLoader.getInstance().displayImage(defaultUrl, imageView, new DialogImageLoadListener(this, defaultUrl, reload));
    }

    /**
     * Loads another url into the same imageView, reporting through a BigImageLoadListener built
     * with this activity and that url.
     */
    void loadImageUrl(String urlToLoad) {
        ImageLoader.getInstance().displayImage(urlToLoad, imageView, new BigImageLoadListener(this, urlToLoad));
    }

    /**
     * Consumes every event by returning true so the view keeps receiving the rest of the gesture;
     * after each event the matrix is applied to the view and then constrained.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView)v;

        // Masking strips the pointer index bits, so any extra finger going down or up matches
        // POINTER_DOWN or POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                // Snapshot taken before any move so drag offsets are measured from the transform
                // at touch-down.
                savedMatrix.set(matrix);

                startPoint.set(event.getX(), event.getY());
                ToastUtils.log(TAG, "mode=DRAG");
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                ToastUtils.log(TAG, "oldDist=" + oldDist);
                // Fingers 10 px apart or closer do not start a pinch, and mode stays as it was.
                if (oldDist > MIN_MOVE_DISTANCE) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                    ToastUtils.log(TAG, "mode=ZOOM");                }
                break;
            // Lifting either finger of a pinch ends the gesture, so the remaining finger does not
            // drag until a fresh touch-down.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DRAG) {
                    // A drag that ends within 10 px of its start on both axes counts as a tap and
                    // closes the viewer; moving 4 px right and 7 px down closes it, 12 px right
                    // does not.
                    if (Math.abs(event.getX() - startPoint.x) < MIN_MOVE_DISTANCE
                            && Math.abs(event.getY() - startPoint.y) < MIN_MOVE_DISTANCE) {
                        finish();
                    }
                }
                mode = MODE_NONE;
                ToastUtils.log(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Rebuilding from the snapshot keeps the offset equal to the total finger
                    // travel instead of adding each move's delta again.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    ToastUtils.log(TAG, "newDist=" + newDist);
                    if (newDist > MIN_MOVE_DISTANCE) {
                        matrix.set(savedMatrix);
                        // Ratio of current to starting spacing: fingers moving from 200 px to 300
                        // px apart give 1.5, applied about the starting midpoint.
                        float scale = (newDist / oldDist);
                        matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }


        }

        // 设置imagView的Matrix
        imageView.setImageMatrix(matrix);

        // 调整正图片位置.
        constrainMatrix();

        return true;
    }

    /** 把图片移回到正确的位置 */
    final void constrainMatrix() {

        // Clamping runs only during a pinch: below minScale the matrix becomes a pure scale, which
        // also drops its translation before centring, and above 10x it reverts to the pinch-start
        // snapshot. Both checks read the x scale captured before either change, and centring runs
        // after every event.
        float[] v = new float[9];
        matrix.getValues(v);

        if (mode == MODE_ZOOM) {
            // limit minimum scale
            if (v[Matrix.MSCALE_X] < minScale) {
                matrix.setScale(minScale, minScale);
            }
            // limit maximum scale
            if (v[Matrix.MSCALE_X] > 10f) {
                matrix.set(savedMatrix);
            }
        }

        /* center the image */
        centerImage();
    }

    /** 缩放图片到屏幕宽度 */
    final void scaleToScreenWidth() {
        if (bitmap != null) {
            // A 1080 px wide screen and a 2160 px wide bitmap give 0.5; a 540 px bitmap gives 2.0,
            // so narrower images are enlarged. The factor is multiplied onto the existing matrix
            // rather than replacing it.
            minScale = (float) displayMetrics.widthPixels / (float) bitmap.getWidth();
            matrix.postScale(minScale, minScale);
        }
    }

    /** 图片比屏幕宽时缩小到屏幕宽度 */
    private void fitToScreenWidth() {
        if (bitmap != null) {
            // Only shrinks: a bitmap at least as wide as the screen gets the width ratio, anything
            // narrower keeps 1, and the matrix changes only when the ratio is below 1, so equal
            // widths leave it untouched.
            if (bitmap.getWidth() >= displayMetrics.widthPixels) {
                minScale = (float) displayMetrics.widthPixels / (float) bitmap.getWidth();
            } else {
                minScale = 1f;
            }
            if (minScale < 1.0) {
                matrix.postScale(minScale, minScale);
            }
        }
    }

    /** 调整图片位置，居中。 */
    private void centerImage() {
        translateToCenter(true, true);
    }

    /**
     * Centers the image by translating the matrix
     */
    protected void translateToCenter(boolean horizontally, boolean vertically) {
        // Maps the bitmap's bounds through a copy of matrix, then shifts matrix so a side smaller
        // than the screen sits centred and a larger side leaves no gap at its edges; without a
        // bitmap nothing moves.
        float deltaX = 0;
        float deltaY = 0;

        if (bitmap != null) {
            Matrix localMatrix = new Matrix();
            localMatrix.set(matrix);

            RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            localMatrix.mapRect(rect);
            float imageHeight = rect.height();
            float imageWidth = rect.width();
            if (vertically) {
                int screenHeight = displayMetrics.heightPixels;

                if (imageHeight < screenHeight) {
                    // Screen height 1920 and image height 810 with top 0 give deltaY = (1920 -
                    // 810) / 2 - 0 = 555.
                    deltaY = (screenHeight - imageHeight) / 2 - rect.top;
                } else if (rect.top > 0) {

                    deltaY = -rect.top;
                } else if (rect.bottom < screenHeight) {

                    deltaY = imageView.getHeight() - rect.bottom;
                }
            }
            if (horizontally) {
                int screenWidth = displayMetrics.widthPixels;
                if (imageWidth < screenWidth) {

                    // Screen width 1080 and an image 540 wide at left 100 give deltaX = 270 - 100
                    // = 170, placing it from 270 to 810.
                    deltaX = (screenWidth - imageWidth) / 2 - rect.left;
                } else if (rect.left > 0) {
                    deltaX = -rect.left;
                } else if (rect.right < screenWidth) {
                    // A 1200 px wide image whose right edge is at 1000 moves 80 px right to meet
                    // the screen edge.
                    deltaX = screenWidth - rect.right;
                }
            }

            matrix.postTranslate(deltaX, deltaY);
        }
    }

    // Determine the space between the first two fingers
    @SuppressLint("NewApi")
    private float spacing(MotionEvent event) {
        // Reads only pointers 0 and 1; it runs on POINTER_DOWN or in zoom mode, when at least two
        // pointers are down. Offsets of 30 and 40 px give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    @SuppressLint("NewApi")
    private void midPoint(PointF point, MotionEvent event) {
        // Average of the first two pointers, written into the given point so no new object is made
        // per event.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Compares by identity against the two zoom buttons; clicks from any other view are ignored.
     */
    public void onClick(View v) {
        if (v == btnZoomIn) {
            zoomIn();
        } else if (v == btnZoomOut) {
            zoomOut();
        }
    }

    /**
     * Needs a loaded bitmap. Shrinks the cumulative scale by 0.8 and shows a fresh scaled copy of
     * the original bitmap, so 1.0 becomes 0.8 and then 0.64.
     */
    private void zoomOut() {

        int bitMapWidth = bitmap.getWidth();
        int bitMapHeight = bitmap.getHeight();

        scaleX = (float)(scaleX * ZOOM_OUT_FACTOR);
        scaleY = (float)(scaleY * ZOOM_OUT_FACTOR);

        Matrix rm = new Matrix();
        rm.postScale(scaleX, scaleY);
        zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitMapWidth, bitMapHeight, rm, true);
        imageView.setImageBitmap(zoomedBitmap);
    }

    /**
     * Grows the cumulative scale by 1.25 (1.0, 1.25, 1.5625) and shows a scaled copy of the
     * original bitmap; any Exception, such as one from a still-null bitmap, is swallowed and the
     * view keeps its image.
     */
    private void zoomIn() {

        try {
            int bitMapWidth = bitmap.getWidth();
            int bitMapHeight = bitmap.getHeight();

            scaleX = (float)(scaleX * ZOOM_IN_FACTOR);
            scaleY = (float)(scaleY * ZOOM_IN_FACTOR);

            Matrix rm = new Matrix();
            rm.postScale(scaleX, scaleY);
            zoomedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitMapWidth, bitMapHeight, rm, true);
            imageView.setImageBitmap(zoomedBitmap);

        } catch (Exception e) {
        }

    }

    /**
     * Hides the action bar whenever one is supplied, leaving the whole screen to the image.
     */
    @Override
    public void setupActionBar(ActionBar actionBar) {
        if (null != actionBar) {
            // 隐藏ActionBar
            actionBar.hide();
        }

    }
}
