/*
 * Creator callbacks for ViewPagerCompat.SavedState: createFromParcel rebuilds a state from a
 * Parcel with the given class loader, and newArray returns an array of the requested size holding
 * nulls.
 */
package com.quararex.dna.widgets;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
  @Override
  public Object createFromParcel(Parcel in, ClassLoader loader) {
    return createState(in, loader);
  }

  @Override
  public Object[] newArray(int size) {
    return createStateArray(size);
  }

  public ViewPagerCompat.SavedState createState(Parcel in, ClassLoader loader) {
    return new ViewPagerCompat.SavedState(in, loader);
  }

  public ViewPagerCompat.SavedState[] createStateArray(int size) {
    return new ViewPagerCompat.SavedState[size];
  }
}
