// Stand-in for the kankan wheel picker's OnWheelClickedListener under its shrunk name "c".
package kankan.wheel.widget;

public interface c {

	/** onItemClicked */
	void a(WheelView wheel, int itemIndex);
}
