package com.quararex.mcommon.compt;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.ArrayAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Keeps its own copy of the notify flag because the pre-Honeycomb addAll must read it.
 */
public class ArrayAdapterCompat<T> extends ArrayAdapter<T>{
	/**
     * Control whether methods that change the list ({@link #add},
     * {@link #insert}, {@link #remove}, {@link #clear}) automatically call
     * {@link #notifyDataSetChanged}.  If set to false, caller must
     * manually call notifyDataSetChanged() to have the changes
     * reflected in the attached view.
     *
     * The default is true, and calling notifyDataSetChanged()
     * resets the flag to true.
     */
    private boolean mNotifyOnChange = true;
    public ArrayAdapterCompat(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
	}
    
    public ArrayAdapterCompat(Context context, int resource, int textViewResourceId,
            List<T> objects) {
		super(context, resource, textViewResourceId, objects);
	}
    
    public ArrayAdapterCompat(Context context, int resource, int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
	}
    
    public ArrayAdapterCompat(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	}
    public ArrayAdapterCompat(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

	public ArrayAdapterCompat(Context context, int resource, T[] objects) {
		super(context, resource, objects);
	}

	public ArrayAdapterCompat(Context context) {
		super(context, 0);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Matches ArrayAdapter, where notifying turns automatic notification back on.
		mNotifyOnChange =true;
	}
	
	@Override
    public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
		super.setNotifyOnChange(notifyOnChange);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
	public void addAll(Collection<? extends T> collection) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			super.addAll(collection);
		} else {
			// Notifications are turned off while adding, so n items cause one notify instead of n.
			// The caller's setting is restored afterwards.
			boolean notifyOnChange = mNotifyOnChange;
			setNotifyOnChange(false);
	        for (T item: collection) add(item);
	        setNotifyOnChange(notifyOnChange);
	        // Only notifies if the caller had automatic notification turned on.
	        if (notifyOnChange) notifyDataSetChanged();
		}
		
	}
}
