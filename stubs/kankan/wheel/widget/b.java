// Stand-in for the kankan wheel picker's OnWheelChangedListener under its shrunk name "b".
package kankan.wheel.widget;

public interface b {

	/** onChanged */
	void a(WheelView wheel, int oldValue, int newValue);
}
