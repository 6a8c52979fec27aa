/*
 * One page of the image pager: shows a single image by url with the same one-finger pan,
 * two-finger pinch and tap-to-close handling as the dialog, where a tap finishes the hosting
 * activity. Arguments from newInstance supply the page index, url and download flag. Loading waits
 * until the page is both visible and hinted visible to the user, and starts at most once per
 * fragment instance, with a listener that receives this fragment. saveImage writes the loaded
 * bitmap to a file whose name is generated once and kept in the saved state.
 */
package com.quararex.dna.imageviewer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.R;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.utils.FileHelper;
import com.quararex.dna.utils.ToastUtils;

import java.io.File;

public class ZoomedImageFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener {

    public static String TAG = ZoomedImageFragment.class.getName();

    private final static double ZOOM_IN_FACTOR = 1.25;

    private final static double ZOOM_OUT_FACTOR = 0.8;

    /**
     * Threshold in pixels for starting or continuing a pinch and for treating a release as a tap.
     */
    private final static float MIN_MOVE_DISTANCE = 10.0f;

    static final int MODE_NONE = 0;

    static final int MODE_DRAG = 1;

    static final int MODE_ZOOM = 2;

    ImageView imageView;

    private Button btnZoomIn;

    private Button btnZoomOut;

    ViewSwitcher viewSwitcher;

    private Button btnSave;

    /** 保存后的文件名 */
    private String fileName;

    /** 原始 url */
    private String imgUrl;

    /** 图片数据 */
    Bitmap bitmap;

    DisplayMetrics displayMetrics;

    Matrix matrix = new Matrix();

    /**
     * Snapshot of matrix at gesture start; moves rebuild from it, and a pinch past 10x reverts to
     * it.
     */
    Matrix savedMatrix = new Matrix();

    PointF startPoint = new PointF();

    PointF midPoint = new PointF();

    /**
     * Spacing of the first two fingers at the latest second-finger touch; pinch scale is current
     * spacing over this.
     */
    float oldDist = 1f;

    private Bitmap zoomedBitmap;

    private float scaleX = 1f;

    private float scaleY = 1f;

    private int spare = 0;

    /**
     * Pinch floor; starts at 1 so a pinch cannot shrink below natural size until
     * scaleToScreenWidth replaces it.
     */
    private float minScale = 1f;

    int mode = MODE_NONE;

    int index;

    private View rootView;

    private boolean showDownload;

    /**
     * Remembers a visible hint that arrived before the load could start, for onActivityCreated to
     * replay.
     */
    private boolean userVisible;

    /**
     * Guards loadImage so a page loads once even if it is shown again.
     */
    private boolean loadStarted;

    /**
     * Packs position, url and download flag into arguments, which the framework restores on
     * recreation and onCreate reads back.
     */
    public static ZoomedImageFragment newInstance(int index, String imgUrl, boolean showDownload) {
        ZoomedImageFragment fragment = new ZoomedImageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("img_url", imgUrl);
        bundle.putBoolean("show_download", showDownload);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: null url, index 0 and no download.
        if (bundle != null) {
            imgUrl = bundle.getString("img_url");
            index = bundle.getInt("index");
            showDownload = bundle.getBoolean("show_download");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.zoomed_image_fragment_layout, null);

        // initViews needs rootView assigned first and reads the display through activity.
        initViews();
        
        return rootView;
    };

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replays an earlier visible hint that came before the views existed, when the load
        // condition could not yet pass.
        setUserVisibleHint(userVisible);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("file_name", fileName);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Sticky OR: once true it stays true, so a later false hint does not erase that the page
        // was shown.
        userVisible |= isVisibleToUser;
        // Starts the load at most once, and only after imageView exists and the fragment is on
        // screen.
        if (isVisible() && isVisibleToUser && !loadStarted && imageView != null) {
            loadStarted = true;
            loadImage();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews() {
        displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        imageView = (ImageView)rootView.findViewById(R.id.imagezoomdialog_image);
        imageView.setOnTouchListener(this);
        viewSwitcher = (ViewSwitcher)rootView.findViewById(R.id.imagezoomdialog_view_switcher);

        btnSave = (Button)rootView.findViewById(R.id.btn_save);
        btnSave.setVisibility(View.GONE);
    }

    public void saveImage() {
        // A url without an http or https prefix is treated as already on the device: the success
        // message shows that url and nothing is written. A null url falls through to the bitmap
        // check.
        if (null != imgUrl && !imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
            ToastUtils.showShort(activity, activity.getString(R.string.picture_save_successfully_label)
                    + imgUrl);
            return;
        }

        // Until bitmap is set, a still-loading toast is shown and nothing is saved.
        if (bitmap == null) {
            ToastUtils.showShort(activity, "图片正在加载中,请稍后");
            return;
        }

        // Generated on the first save only, so repeated saves reuse the same name, which
        // onSaveInstanceState also stores.
        if (fileName == null) {
            fileName = FileHelper.generateFileName() + ".jpg";
        }

        File file = FileHelper.saveBitmap(bitmap, fileName);
        // The media scan and success toast follow only if the returned file exists.
        if (file.exists()) {
            FileHelper.scanFile(activity, file.getAbsolutePath());
            ToastUtils.showShort(activity, activity.getString(R.string.picture_save_successfully_label)
                    + file.getAbsolutePath());
        }
    }

    private void loadImage() {
        String urlToLoad = imgUrl;

        if (imgUrl == null
            || imgUrl.startsWith("http://") || imgUrl.startsWith("https://")
            || imgUrl.startsWith("drawable://") || imgUrl.startsWith("content://")
            || imgUrl.startsWith("assets://")) {
            //ignore
        } else {
            urlToLoad = "file://" + imgUrl;
        }

        displayImage(urlToLoad);
    }

    private void displayImage(String urlToLoad) {
        ToastUtils.log(TAG, "Try to load index:" + index + ", imgUrl:" + urlToLoad);

        // A null, loading or failing url shows global_pic_bg through the display options.
        ImageLoader.getInstance().displayImage(urlToLoad, imageView,
            buildDisplayOptions(R.drawable.global_pic_bg), new FragmentImageLoadListener(this));
    }

    private DisplayImageOptions buildDisplayOptions(int resId) {
        // One drawable serves for loading, failure and empty uri; disk caching keeps fetched files
        // across loads, and RGB_565 uses 2 bytes per pixel instead of 4, with no alpha.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .showImageOnLoading(resId)
            .showImageOnFail(resId)
            .showImageForEmptyUri(resId)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
        return options;
    }

    /**
     * Same gesture handling as the dialog; always returns true so the later events of each gesture
     * reach this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView)v;

        // Masking strips the pointer index so any extra finger's down or up matches the POINTER
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startPoint.set(event.getX(), event.getY());
                ToastUtils.log(TAG, "mode=DRAG");
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                ToastUtils.log(TAG, "oldDist=" + oldDist);
                // Fingers 10 px apart or closer do not start a pinch.
                if (oldDist > MIN_MOVE_DISTANCE) {
                    savedMatrix.set(matrix);
                    midPoint(midPoint, event);
                    mode = MODE_ZOOM;
                    ToastUtils.log(TAG, "mode=ZOOM");                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // A release within 10 px of the start on both axes is a tap and closes the whole pager
            // activity; lifting one finger of a pinch also ends the gesture.
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DRAG) {
                    if (Math.abs(event.getX() - startPoint.x) < MIN_MOVE_DISTANCE
                            && Math.abs(event.getY() - startPoint.y) < MIN_MOVE_DISTANCE) {
                        activity.finish();
                    }
                }
                mode = MODE_NONE;
                ToastUtils.log(TAG, "mode=NONE");
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    // Rebuilding from the snapshot makes the offset equal to total finger travel.
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    ToastUtils.log(TAG, "newDist=" + newDist);
                    if (newDist > MIN_MOVE_DISTANCE) {
                        matrix.set(savedMatrix);
                        // Fingers going from 120 px to 60 px apart give 0.5, which the floor in
                        // constrainMatrix may then raise.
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

        // Clamps only mid-pinch: below minScale the matrix becomes a pure scale, dropping its
        // offset, and above 10x it reverts to the pinch-start snapshot; both tests use the x scale
        // read before either change, and centring runs after every event.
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
            ToastUtils.log("", "dm.widthPixels=" + displayMetrics.widthPixels + ",bitmap.getWidth()="
                    + bitmap.getWidth() + ",bitmap.getHeight()=" + bitmap.getHeight());

            // A 720 px screen and a 1440 px bitmap give 0.5, which also becomes the pinch floor;
            // narrower bitmaps get a factor above 1.
            minScale = displayMetrics.widthPixels / (float)bitmap.getWidth();
            matrix.postScale(minScale, minScale);
        }
    }

    private void applyMinScale() {
        ToastUtils.log("", "dm.widthPixels=" + displayMetrics.widthPixels + "bitmap.getWidth()="
                + bitmap.getWidth());

        if (bitmap != null) {
            matrix.postScale(minScale, minScale);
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
        // Maps the bitmap bounds through a copy of matrix, centres any side smaller than the
        // screen and closes edge gaps on larger sides; without a bitmap nothing moves.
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
                    // Screen height 1280 and image height 480 with top 100 give deltaY = 400 - 100
                    // = 300.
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

                    // Screen width 720 and image width 360 at left 0 give deltaX = 180.
                    deltaX = (screenWidth - imageWidth) / 2 - rect.left;
                } else if (rect.left > 0) {
                    deltaX = -rect.left;
                } else if (rect.right < screenWidth) {
                    deltaX = screenWidth - rect.right;
                }
            }

            matrix.postTranslate(deltaX, deltaY);
        }
    }

    // Determine the space between the first two fingers
    @SuppressLint("NewApi")
    private float spacing(MotionEvent event) {
        // Uses pointers 0 and 1 only; offsets of 30 and 40 px give 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    // Calculate the mid point of the first two fingers
    @SuppressLint("NewApi")
    private void midPoint(PointF point, MotionEvent event) {
        // Average of the first two pointers, written into the given point.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Dispatches by identity against the two zoom buttons; other views are ignored.
     */
    public void onClick(View v) {
        if (v == btnZoomIn) {
            zoomIn();
        } else if (v == btnZoomOut) {
            zoomOut();
        }
    }

    /**
     * Needs a loaded bitmap. Multiplies the cumulative scale by 0.8 and shows a new scaled copy of
     * the original bitmap.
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
     * Multiplies the cumulative scale by 1.25 and shows a new scaled copy of the original; any
     * Exception, such as one from a still-null bitmap, is swallowed and the view keeps its image.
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

}
