/*
 * Activity base that places the action bar and page content inside a swipeable RelativeLayout, so
 * a rightward drag moves both to the right and a long enough drag animates them off screen. Each
 * setContentView overload builds or empties the single SlidingLayout, adds the views and hands it
 * to the superclass. SlidingLayout watches touches in dispatchTouchEvent, decides whether a
 * gesture is a horizontal slide, and moves the children through setContentOffset. On release it
 * runs a SlideAnimation that drives the same method frame by frame. Offsets are applied to the
 * children, not to the layout itself, so the touch coordinates the layout reads stay fixed while
 * the content moves.
 */
package com.belvatro.wain.LEGA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

public class BaseActivity3 extends BaseSherlockActivity {
    /**
     * Created on the first setContentView call and reused afterwards; it is the view actually
     * handed to the superclass.
     */
    protected SlidingLayout slidingLayout;
    protected View          contentView;
    /**
     * Checked by setContentOffset; when false, touches are still tracked but neither drags nor
     * animations move anything.
     */
    protected boolean       swipeEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Later calls empty the existing layout instead of creating another, so the old action bar
        // and content are dropped while the same SlidingLayout stays the window content.
        if (slidingLayout == null) {
            slidingLayout = new SlidingLayout(this);
            configureSlidingLayout(slidingLayout);
        } else
            slidingLayout.removeAllViews();
        LayoutInflater layoutinflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout attributes are ignored and the
        // RelativeLayout params below decide its size and place.
        actionBarRoot = (LinearLayout) layoutinflater.inflate(R.layout.base_custom_action_bar, null);
        initActionBar();
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        slidingLayout.addView(actionBarRoot, layoutparams);
        RelativeLayout.LayoutParams layoutparams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The content is anchored below the sibling whose id is base_custom_actionbar_root_ll; the
        // inflated action bar needs that id for the content to sit beneath it rather than overlap
        // it.
        layoutparams1.addRule(RelativeLayout.BELOW, R.id.base_custom_actionbar_root_ll);
        contentView = layoutinflater.inflate(layoutResID, null);
        slidingLayout.addView(contentView, layoutparams1);
        super.setContentView(slidingLayout);
        // From KitKat on, the status bar is tinted with the title_bar color, and fitsSystemWindows
        // makes the layout pad itself for the system bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            StatusBarTinter statusbartinter = new StatusBarTinter(this);
            statusbartinter.setStatusBarTintEnabled(true);
            slidingLayout.setFitsSystemWindows(true);
            statusbartinter.setStatusBarTintColor(getResources().getColor(R.color.title_bar));
        }
    }

    @Override
    public void setContentView(View view) {
        if (slidingLayout == null) {
            slidingLayout = new SlidingLayout(this);
            configureSlidingLayout(slidingLayout);
        } else
            slidingLayout.removeAllViews();
        // These overloads add no action bar, and the given view fills the layout. RelativeLayout
        // converts params it does not accept when a view is added, so the FrameLayout params
        // become RelativeLayout params.
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = view;
        slidingLayout.addView(contentView, layoutparams);
        super.setContentView(slidingLayout);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams viewgroup_layoutparams) {
        if (slidingLayout == null) {
            slidingLayout = new SlidingLayout(this);
            configureSlidingLayout(slidingLayout);
        } else
            slidingLayout.removeAllViews();
        FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = view;
        slidingLayout.addView(contentView, layoutparams);
        // The caller's params size the whole SlidingLayout inside the window, while the view
        // itself always fills the SlidingLayout.
        super.setContentView(slidingLayout, viewgroup_layoutparams);
    }

    /**
     * Each setter sits in its own try, so a NoSuchMethodError from one is printed and the
     * remaining setters still run.
     */
    private void configureSlidingLayout(SlidingLayout slidinglayout) {
        try {
            slidinglayout.setFocusable(true);
        } catch (NoSuchMethodError nosuchmethoderror) {
            nosuchmethoderror.printStackTrace();
        }
        try {
            slidinglayout.setClickable(true);
        } catch (NoSuchMethodError nosuchmethoderror1) {
            nosuchmethoderror1.printStackTrace();
        }
        try {
            slidinglayout.setFocusableInTouchMode(true);
        } catch (NoSuchMethodError nosuchmethoderror2) {
            nosuchmethoderror2.printStackTrace();
        }
    }

    protected void closeActivity() {
        KeyboardUtils.hideKeyboardInActivity(activity);
        finish();
    }

    @SuppressLint({ "NewApi" })
    public void setContentOffset(int i) {
        // Below Honeycomb each call clears swipeEnabled first, so no offset is applied on those
        // versions.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
            swipeEnabled = false;
        if (swipeEnabled)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                // The content and the action bar get the same x, so they slide together.
                contentView.setX(i);
                actionBarRoot.setX(i);
            } else {
                RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutparams.setMargins(i, 0, -i, 0);
                contentView.setLayoutParams(layoutparams);
                RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) actionBarRoot.getLayoutParams();
                layoutparams1.setMargins(i, 0, -i, 0);
            }
    }

    @SuppressLint({ "NewApi" })
    public int getContentOffset() {
        // Reads back the offset last applied: the x position on Honeycomb and later, the left
        // margin before.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            return (int) contentView.getX();
        else
            return ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).leftMargin;
    }

    public void setSwipeEnabled(boolean flag) {
        swipeEnabled = flag;
    }

    public class SlideAnimation extends Animation {

        private float startX;
        private float endX;

        @Override
        protected void applyTransformation(float f, Transformation transformation) {
            // Linear interpolation between startX and endX over the eased fraction f; for example,
            // sliding from 120 to 0 with f = 0.25 gives 120 + (0 − 120) × 0.25 = 90.
            float f1 = startX + (endX - startX) * f;
            setContentOffset((int) f1);
            super.applyTransformation(f, transformation);
        }

        /**
         * i is the starting offset, j the target offset and k the delay in milliseconds before the
         * 200 ms decelerating slide begins.
         */
        public SlideAnimation(int i, int j, int k) {
            startX = i;
            endX = j;
            setFillEnabled(false);
            setDuration(200L);
            setRepeatCount(0);
            setStartOffset(k);
            setInterpolator(new DecelerateInterpolator());
        }
    }

    public class SlidingLayout extends RelativeLayout {
        private static final int DEFAULT_SLIDE_DUMPING = 8;
        private static final int DEFAULT_DO_DUMPING    = 100;
        protected SlideAnimation slideAnimation;
        /**
         * Touch positions in this layout's own coordinates: downX and downY are taken at
         * ACTION_DOWN, currentX and currentY at each later event.
         */
        private int              downX;
        private int              currentX;
        private int              downY;
        private int              currentY;
        /**
         * sliding true means the gesture has been given up as vertical, and later events are
         * ignored until the next ACTION_DOWN. interceptActive true with sliding false means a
         * horizontal drag is in progress.
         */
        private boolean          sliding;
        private boolean          interceptActive;
        /**
         * Pixel thresholds: slideDumping decides when a drag counts as started, and doDumping how
         * far away a release must be to slide out.
         */
        private int              slideDumping;
        private int              doDumping;

        @Override
        public boolean onInterceptTouchEvent(MotionEvent motionevent) {
            super.onInterceptTouchEvent(motionevent);
            // The superclass result is ignored. Touches are taken from children only during a
            // horizontal drag, which sends them a cancel and routes the rest of the gesture to
            // this layout.
            return !sliding && interceptActive;
        }

        // A rightward swipe past doDumping slides the content out; shorter swipes slide it back
        @Override
        public boolean dispatchTouchEvent(MotionEvent motionevent) {
            // Every new gesture resets both flags, so a gesture given up earlier does not block
            // this one.
            if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = (int) motionevent.getX();
                downY = (int) motionevent.getY();
                sliding = false;
                interceptActive = false;
            } else if (!sliding) {
                currentX = (int) motionevent.getX();
                currentY = (int) motionevent.getY();
                switch (motionevent.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (interceptActive)
                        handleSlideMove();
                    else
                        handleSlideStart();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    sliding = false;
                    interceptActive = false;
                    // With thresholds at density 2 (doDumping 200 px), releasing 250 px right of
                    // the start slides out to the content width. Releasing 150 px away in either
                    // direction slides back to 0. Releasing 250 px to the left does nothing.
                    if (Math.abs(currentX - downX) > doDumping) {
                        if (currentX > downX) {
                            slideAnimation = new SlideAnimation(getContentOffset(), contentView.getWidth(), 0);
                            slideAnimation.setAnimationListener(new SlideOutAnimationListener(this));
                            startAnimation(slideAnimation);
                        }
                    } else {
                        slideAnimation = new SlideAnimation(getContentOffset(), 0, 0);
                        startAnimation(slideAnimation);
                    }
                    break;
                }
            }
            return super.dispatchTouchEvent(motionevent);
        }

        /**
         * Vertical movement is checked first, so a gesture that drifts vertically past the
         * threshold is abandoned even if it also moved right; only rightward movement can start a
         * drag.
         */
        private void handleSlideStart() {
            if (Math.abs(downY - currentY) > slideDumping) {
                interceptActive = true;
                sliding = true;
                setContentOffset(0);
            } else if (currentX - downX > slideDumping) {
                interceptActive = true;
                sliding = false;
            }
        }

        /**
         * Follows the finger rightward from the down point; moving left of it pins the content at
         * 0 instead of giving a negative offset.
         */
        private void handleSlideMove() {
            if (currentX > downX)
                setContentOffset(currentX - downX);
            else
                setContentOffset(0);
        }

        public void setSlideDumping(int i) {
            slideDumping = dpToPx(i);
        }

        public void setDoDumping(int i) {
            doDumping = dpToPx(i);
        }

        private void initSlidingLayout() {
            // Given in dp and converted to pixels; at density 2 this gives 16 px to start a drag
            // and 200 px to slide out.
            setSlideDumping(8);
            setDoDumping(100);
            sliding = false;
            interceptActive = false;
            setClickable(true);
            setFocusable(true);
            setFocusableInTouchMode(true);
        }

        public SlidingLayout(Context context, AttributeSet attributeset, int i) {
            super(context, attributeset, i);
            initSlidingLayout();
        }

        public SlidingLayout(Context context, AttributeSet attributeset) {
            super(context, attributeset);
            initSlidingLayout();
        }

        public SlidingLayout(Context context) {
            super(context);
            initSlidingLayout();
        }

        /**
         * Rounds to the nearest pixel by adding 0.5 before truncating: 8 dp at density 1.35 is
         * 10.8, plus 0.5 is 11.3, giving 11.
         */
        private int dpToPx(float f) {
            return (int) (0.5F + f * getContext().getResources().getDisplayMetrics().density);
        }
    }

}
