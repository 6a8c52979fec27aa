/*
 * Supplies the Parcelable creator callbacks for VerticalViewPager.SavedState. createFromParcel
 * rebuilds a SavedState from the parcel with the given class loader, and newArray allocates a
 * typed array of the requested size. The untyped interface methods delegate to the typed helpers.
 */
package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks {
	SavedStateCreator(){
		
	}
	
	@Override
	public Object createFromParcel(Parcel in, ClassLoader loader) {
		return createSavedState(in, loader);
	}

	@Override
	public Object[] newArray(int size) {
		return newSavedStateArray(size);
	}
	
	public VerticalViewPager.SavedState createSavedState(Parcel in, ClassLoader loader) {
		return new VerticalViewPager.SavedState(in, loader);
	}

	public VerticalViewPager.SavedState[] newSavedStateArray(int size) {
		return new VerticalViewPager.SavedState[size];
	}

}
