// Stand-in for the kankan wheel picker's listener of taps on a wheel item.
package kankan.wheel.widget;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
