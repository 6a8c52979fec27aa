/*
 * Shows a floating delete button beside a list row when the user swipes left across it, or
 * long-presses it when that is enabled. dispatchTouchEvent records the touched row and flags a
 * leftward drag as a swipe, and onTouchEvent then swallows the gesture and calls showPopup. The
 * popup button's DelClickListener reads pressedPosition. An optional OnDelButtonListener can veto
 * rows and performs the delete.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quararex.dna.R;

public class DismissListView extends ListView implements AdapterView.OnItemLongClickListener{
	private static final String TAG = "DismissListView";
	private boolean longClickDelEnabled = false;
	
	/**
	 * Row under the last touch down, or INVALID_POSITION when the touch missed every row.
	 */
	int pressedPosition ;
	
	PopupWindow popupWindow;
	private int popupHeight;
	private int popupWidth;
	private Button delButton;
	OnDelButtonListener delListener;
	private LayoutInflater inflater;
	
	public DismissListView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setOnItemLongClickListener(this);
		inflater = LayoutInflater.from(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		View view = inflater.inflate(R.layout.dismiss_popup_layout, null);
		delButton = (Button) view.findViewById(R.id.id_item_btn);
		initPopup(view, delButton);
	}
	
	private int downX,downY,moveX,moveY;
	private int touchSlop;
	/**
	 * While set, onTouchEvent consumes events instead of scrolling the list, and ACTION_UP clears
	 * it.
	 */
	private boolean swiping;
	private View pressedView;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final int x = (int) event.getX();
		final int y = (int) event.getY();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			// A touch down while the popup is open only closes it, and returning false drops the
			// rest of that gesture.
			if(popupWindow.isShowing()){
				dismissPopup();
				return false;
			}
			pressedPosition = pointToPosition(downX, downY);
			// getChildAt indexes visible children, hence the offset. Off-screen or invalid
			// positions give null, which makes showPopup do nothing.
			pressedView = getChildAt(pressedPosition-getFirstVisiblePosition());
			break;
		case MotionEvent.ACTION_MOVE:
			moveX = x;
			moveY = y;
			int xDiff = moveX - downX;
			//水平滑动
			int yDiff = moveY - downY;
			if(moveX<downX){
				// With a touchSlop of 16, a move of x -30, y +5 counts as a swipe. A move of x
				// -30, y +20 does not, and neither does any rightward move.
				if(Math.abs(xDiff)>touchSlop && Math.abs(yDiff)<touchSlop){
					swiping = true;
				}
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean deal = false;
		final int action = ev.getAction();
		if (swiping) {
			deal = true;
			switch (action) {
			case MotionEvent.ACTION_MOVE:
				if(!isPopupShowing()){
					showPopup();
				}
				break;
			case MotionEvent.ACTION_UP:
				swiping = false;
				break;
			}
		}else{
			deal = super.onTouchEvent(ev);
		}
		return deal;
	}

	private void initPopup(View contentView,View delButton){
		popupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
	    popupWindow.setAnimationStyle(R.style.DelPopupAnimation);
	    popupWindow.setOutsideTouchable(true);
	    popupWindow.setBackgroundDrawable(new BitmapDrawable());
	    popupWindow.setOnDismissListener(new PopupDismissListener(this));
	    popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
	    popupHeight = popupWindow.getContentView().getMeasuredHeight();
	    popupWidth = popupWindow.getContentView().getMeasuredWidth();
	    delButton.setOnClickListener(new DelClickListener(this));
	}
	
	private boolean isPopupShowing(){
		return popupWindow!=null && popupWindow.isShowing();
	}
	
	private void showPopup(){
		if(pressedView!=null){
			int headerCount = getHeaderViewsCount();
			if(pressedPosition<headerCount){
				return;
			}
			if(delListener==null||delListener.canDelete(pressedPosition)){
		    	int[] location = new int[2];
		    	pressedView.getLocationOnScreen(location);
		    	popupWindow.update();
		    	// The popup's left edge meets the row's right edge and the popup is centred on the
		    	// row vertically. A row at y 300 that is 120 tall, with a 40-tall popup, gives y
		    	// 300+60-20 = 340.
		    	popupWindow.showAtLocation(pressedView, Gravity.LEFT | Gravity.TOP,
		    			location[0]+pressedView.getWidth(),
		    			location[1]+pressedView.getHeight()/2-popupHeight/2);
		    }
		}
	}
	
	public void setItemLongClickDel(boolean longClickDelEnabled) {
		this.longClickDelEnabled = longClickDelEnabled;
	}

	public interface OnDelButtonListener{
		boolean canDelete(int position);
		void onDelete(int position);
	}
	
	public void setDelButtonClickListener(OnDelButtonListener listener){
		this.delListener = listener;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		boolean ret = false;
		// Returns true only when enabled, which consumes the long press. The row used is the one
		// recorded on touch down.
		if(longClickDelEnabled){
			showPopup();
			ret = true;
		}
		return ret;
	}

	public void dismissPopup() {
		if(popupWindow!=null&&popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
}
