/*
 * A ViewPager that keeps a scroll state field and saves its page position and the adapter's own
 * saved state in a SavedState. populate only requests a new layout. SavedState writes and reads
 * the super state, then the position, then the adapter state, and its CREATOR builds instances
 * through a SavedStateCreator.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ViewPager that keeps its scroll state where its helpers (ScrollIdleRunnable,
 * ViewPagerItemComparator, SavedStateCreator) can reach it.
 */
public class ViewPagerCompat extends ViewPager {
  private int scrollState = SCROLL_STATE_IDLE;

  public ViewPagerCompat(Context context) {
    super(context);
  }

  public ViewPagerCompat(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Pairs a page object with its adapter position.
   */
  static class ItemInfo {
    Object object;
    int position;
  }

  void setScrollState(int newState) {
    scrollState = newState;
  }

  /** Lays the pages out again. */
  void populate() {
    requestLayout();
  }

  public static class SavedState extends View.BaseSavedState {
    int position;
    Parcelable adapterState;
    ClassLoader loader;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    SavedState(Parcel in, ClassLoader loader) {
      super(in);
      // With no loader given, the adapter state is read with the loader of this object's class.
      if (loader == null) {
        loader = getClass().getClassLoader();
      }
      position = in.readInt();
      adapterState = in.readParcelable(loader);
      // The loader is kept in memory only; writeToParcel does not write it.
      this.loader = loader;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      // Must stay in the order the Parcel constructor reads: position before adapterState.
      out.writeInt(position);
      out.writeParcelable(adapterState, flags);
    }

    public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
  }
}
