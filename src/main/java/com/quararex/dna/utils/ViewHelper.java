/*
 * Wraps a View or a Window behind the private ViewSource interface, so that one set of helpers can
 * find child views by id, set text and images, and attach click or checked-change listeners. The
 * Activity constructor delegates to the activity's window. findView casts to whatever type the
 * caller expects, so a wrong type fails with ClassCastException at the call, and a missing id
 * returns null and makes the setters throw.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHelper {

	private final ViewSource	source;

	public ViewHelper(View view) {
		source = new ViewSourceView(view);
	}

	public ViewHelper(Window window) {
		source = new ViewSourceWindow(window);
	}

	public ViewHelper(Activity activity) {
		this(activity.getWindow());
	}

	/**
	 * Unchecked cast; V is inferred from the target, e.g. ImageView iv = findView(id).
	 */
	public <V extends View> V findView(int id) {
		return (V) source.findView(id);
	}

	public ImageView findImageView(int id) {
		return findView(id);
	}

	public CompoundButton findCompoundButton(int id) {
		return findView(id);
	}

	public TextView findTextView(int id) {
		return findView(id);
	}

	public TextView setText(int id, CharSequence contet) {
		TextView textView = findView(id);
		textView.setText(contet);
		return textView;
	}

	/**
	 * The string comes from the source's resources, either the view's own or those of the window's
	 * context.
	 */
	public TextView setTextFromRes(int id, int resId) {
		return setText(id, source.getResources2().getString(resId));
	}

	public View setOnClick(int id, OnClickListener listener) {
		View view = findView(id);
		view.setOnClickListener(listener);
		return view;
	}

	/** wrap the runnable into a click listener for ease of use. */
	public View setOnClickRunnable(int id, Runnable runnable) {
		// Each call creates a separate listener for this one id.
		return setOnClick(id, new ViewRunnableClickListener(this, runnable));
	}

	/** set onClickListener for all of specific views. */
	public void setOnClickAll(OnClickListener listener, int... ids) {
		for (int id : ids)
			findView(id).setOnClickListener(listener);
	}

	/** wrap the runnable into a click listener for ease of use. */
	public void setOnClickRunnableAll(Runnable runnable, int... ids) {
		// One listener instance is shared by every id listed.
		setOnClickAll(new ViewRunnableAllClickListener(this, runnable), ids);
	}

	public ImageView setImageRes(int id, int resId) {
		ImageView imageView = findImageView(id);
		Drawable _resId = imageView.getResources().getDrawable(resId);
		imageView.setImageDrawable(_resId);
		return imageView;
	}

	public CompoundButton setOnChecked(int id, OnCheckedChangeListener listener) {
		CompoundButton checkbox = findView(id);
		checkbox.setOnCheckedChangeListener(listener);
		return checkbox;
	}

	/** wrap the runnable into a checked-change listener for ease of use. */
	public CompoundButton setOnCheckedRunnable(int id, Runnable runnable) {
		return setOnChecked(id, new CheckedRunnableListener(this, runnable));
	}

	/** set onCheckedChangeListener for all of specific views. */
	public void setOnCheckedAll(OnCheckedChangeListener listener, int... ids) {
		// Every id must resolve to a CompoundButton, or the cast in findView fails.
		for (int id : ids)
			findCompoundButton(id).setOnCheckedChangeListener(listener);
	}

	/** wrap the runnable into a checked-change listener for ease of use. */
	public void setOnCheckedRunnableAll(Runnable runnable, int... ids) {
		setOnCheckedAll(new CheckedRunnableAllListener(this, runnable), ids);
	}

	/**
	 * Lookup strategy that the constructor picks once, so the helpers work the same for a view or
	 * a window.
	 */
	private interface ViewSource {
		View findView(int id);

		Resources getResources2();
	}

	/**
	 * Searches the wrapped view and its descendants.
	 */
	private static class ViewSourceView implements ViewSource {
		private final View	view;

		ViewSourceView(View view) {
			this.view = view;
		}

		@Override
		public View findView(int id) {
			return view.findViewById(id);
		}

		@Override
		public Resources getResources2() {
			return view.getResources();
		}
	}

	/**
	 * Searches the window's view tree; resources come from the window's context.
	 */
	private static class ViewSourceWindow implements ViewSource {
		private final Window	window;

		ViewSourceWindow(Window window) {
			this.window = window;
		}

		@Override
		public View findView(int id) {
			return window.findViewById(id);
		}

		@Override
		public Resources getResources2() {
			return window.getContext().getResources();
		}
	}
}
