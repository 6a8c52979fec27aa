/*
 * On an item click, computes how far the clicked item lies from the wheel's current item, e.g. 7 −
 * 4 = 3, and passes that offset with 500 to the wheel.
 */
package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

class WheelScrollListener implements OnWheelClickedListener {

    private final WheelView wheel;
final BirthdayPicker picker;
    WheelScrollListener(BirthdayPicker picker, WheelView wheel) {
        this.picker = picker;
        this.wheel = wheel;
    }

    @Override
    public void onItemClicked(WheelView wheel, int newValue) {
        int countValue = newValue - this.wheel.getCurrentItem();
        this.wheel.b(countValue, 500);
    }

}
