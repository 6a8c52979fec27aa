package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter for the vertical pager: subclasses supply the count, page creation and removal, and the
 * view-to-object match.
 */
public abstract class VerticalPagerAdapter {
	private DataSetObservable observable = new DataSetObservable();

	/**
	 * Return the number of views available.
	 */
	public abstract int getCount();

	/**
	 * Called when a change in the shown pages will be made.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 */
	public void startUpdate(ViewGroup container) {
		// Each ViewGroup method forwards to its View twin, so a subclass may override either form.
		startUpdate((View) container);
	}

	/**
	 * Called when a change in the shown pages will be made.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 */
	public void startUpdate(View container) {
	}
	
	/**
	 * Create the page for the given position. The adapter is responsible for
	 * adding the view to the container given here, although it only must ensure
	 * this is done by the time it returns from {@link #finishUpdate(View)}.
	 * 
	 * @param container
	 *            The containing View in which the page will be shown.
	 * @param position
	 *            The page position to be instantiated.
	 * @return Returns an Object representing the new page. This does not need
	 *         to be a View, but can be some other container of the page.
	 */
	public Object instantiateItem(ViewGroup  container, int position) {
		// The cast picks the View overload rather than this one, so there is no recursion.
		return instantiateItem((View) container, position);
	}

	/**
	 * Create the page for the given position. The adapter is responsible for
	 * adding the view to the container given here, although it only must ensure
	 * this is done by the time it returns from {@link #finishUpdate(View)}.
	 * 
	 * @param container
	 *            The containing View in which the page will be shown.
	 * @param position
	 *            The page position to be instantiated.
	 * @return Returns an Object representing the new page. This does not need
	 *         to be a View, but can be some other container of the page.
	 */
	public Object instantiateItem(View  container, int position) {
		// Subclasses must override one instantiateItem form. If they override neither, the first
		// page request throws.
		throw new UnsupportedOperationException(
				"Required method instantiateItem was not overridden");
	}

	/**
	 * Remove a page for the given position. The adapter is responsible for
	 * removing the view from its container, although it only must ensure this
	 * is done by the time it returns from {@link #finishUpdate(View)}.
	 * 
	 * @param container
	 *            The containing View from which the page will be removed.
	 * @param position
	 *            The page position to be removed.
	 * @param object
	 *            The same object that was returned by
	 *            {@link #instantiateItem(View, int)}.
	 */
	public void destroyItem(ViewGroup  container, int position,
			Object object) {
		destroyItem((View) container, position, object);
	}
	
	/**
	 * Remove a page for the given position. The adapter is responsible for
	 * removing the view from its container, although it only must ensure this
	 * is done by the time it returns from {@link #finishUpdate(View)}.
	 * 
	 * @param container
	 *            The containing View from which the page will be removed.
	 * @param position
	 *            The page position to be removed.
	 * @param object
	 *            The same object that was returned by
	 *            {@link #instantiateItem(View, int)}.
	 */
	public void destroyItem(View  container, int position,
			Object object) {
		// Same rule as instantiateItem: one destroyItem form must be overridden.
		throw new UnsupportedOperationException("Required method destroyItem was not overridden");
	}

	/**
	 * Called to inform the adapter of which item is currently considered to be
	 * the "primary", that is the one show to the user as the current page.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 * @param position
	 *            The page position that is now the primary.
	 * @param object
	 *            The same object that was returned by
	 *            {@link #instantiateItem(View, int)}.
	 */
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		setPrimaryItem((View) container, position, object);
	}
	
	/**
	 * Called to inform the adapter of which item is currently considered to be
	 * the "primary", that is the one show to the user as the current page.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 * @param position
	 *            The page position that is now the primary.
	 * @param object
	 *            The same object that was returned by
	 *            {@link #instantiateItem(View, int)}.
	 */
	public void setPrimaryItem(View container, int position,
			Object object) {
	}

	/**
	 * Called when the a change in the shown pages has been completed. At this
	 * point you must ensure that all of the pages have actually been added or
	 * removed from the container as appropriate.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 */
	public void finishUpdate(ViewGroup container) {
		finishUpdate((View )container);
	}
	
	/**
	 * Called when the a change in the shown pages has been completed. At this
	 * point you must ensure that all of the pages have actually been added or
	 * removed from the container as appropriate.
	 * 
	 * @param container
	 *            The containing View which is displaying this adapter's page
	 *            views.
	 */
	public void finishUpdate(View container) {
	}


	/**
	 * Return true if the value returned from
	 * {@link #instantiateItem(View, int)} is associated with the given view
	 * object.
	 * 
	 * @param view
	 *            The View to be checked.
	 * @param object
	 *            Object to be checked.
	 * @return Return true if the View and Object are associated with each
	 *         other.
	 */
	public abstract boolean isViewFromObject(View view, Object object);

	/**
	 * Save any instance state associated with this adapter and its pages that
	 * should be restored if the current UI state needs to be reconstructed.
	 * 
	 * @return Saved state for the UI hierarchy, or null if not needed.
	 */
	public Parcelable saveState() {
		// Null means there is nothing to save.
		return null;
	}

	/**
	 * Restore any instance state associated with this adapter and its pages
	 * that was previously saved.
	 * 
	 * @param state
	 *            State previously saved.
	 * @param loader
	 *            A ClassLoader that should be used to instantiate any
	 *            restored objects.
	 */
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	/**
	 * Return the title of the item at position. This method is optional, and
	 * the default implementation returns null.
	 * 
	 * @param position
	 *            The position of the title requested.
	 * @return The title of the item.
	 */
	public CharSequence getPageTitle(int position) {
		return null;
	}

	/**
	 * Returns the proportional width of a given page; the default is 1.
	 * 
	 * @param position
	 *            The position of the page requested
	 * @return Proportional width for the given page position
	 */
	public float getPageWidth(int position) {
		// 1 means a full page.
		return 1.f;
	}

	/**
	 * Returns the scale of a given page; the default is 1.
	 * 
	 * @param position
	 *            The position of the page requested
	 * @return Scale for the given page position
	 */
	public float getPageScale(int position) {
		// 1 means unscaled.
		return 1.f;
	}

	/**
	 * Returned by getItemPosition: -1 keeps a page where it is, and -2 makes the pager remove it.
	 */
	public static final int POSITION_UNCHANGED = -1;
	public static final int POSITION_NONE = -2;

	/**
	 * Returns the position of a currently active view object previously
	 * returned from {@link #instantiateItem(View, int)}. If the object no
	 * longer exists, this method should return {@link #POSITION_NONE}.
	 * 
	 * @param object
	 *            Object representing an active view item as returned by
	 *            {@link #instantiateItem(View, int)}
	 * @return Object's new position index from [0,
	 *         {@link #getCount()}), {@link #POSITION_UNCHANGED} if the object's
	 *         position has not changed, or {@link #POSITION_NONE} if the item
	 *         is no longer present.
	 */
	public int getItemPosition(Object object) {
		// With this default, pages are never moved or dropped on a data change. Adapters with
		// removable items must override it.
		return POSITION_UNCHANGED;
	}

	/**
	 * Notify the registered observers that the data set has changed.
	 */
	public void notifyDataSetChanged() {
		// Notifies every observer registered below.
		observable.notifyChanged();
	}

	/**
	 * Package-private, so only classes in this package can subscribe. Registering the same
	 * observer twice throws IllegalStateException.
	 */
	void registerDataSetObserver(DataSetObserver observer) {
		observable.registerObserver(observer);
	}

	/**
	 * Throws IllegalStateException if the observer was never registered.
	 */
	void unregisterDataSetObserver(DataSetObserver observer) {
		observable.unregisterObserver(observer);
	}

}
