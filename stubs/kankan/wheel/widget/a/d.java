// Stand-in for the kankan wheel picker's ArrayWheelAdapter under its shrunk name "a.d" (package adapters -> "a").
package kankan.wheel.widget.a;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class d<T> extends ArrayWheelAdapter<T> {

	public d(Context context, T[] items) {
		super(context, items);
	}
}
