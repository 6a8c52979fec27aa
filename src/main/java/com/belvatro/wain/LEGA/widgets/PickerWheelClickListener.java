/*
 * Responds to a tap on a wheel item by passing the wheel the offset from the current item to the
 * tapped one, plus 500. For example, tapping item 5 while item 3 is current passes 2.
 */
package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.WheelView;

class PickerWheelClickListener implements OnWheelClickedListener {
  final WheelPickerView picker;

  PickerWheelClickListener(WheelPickerView picker) {
    this.picker = picker;
  }

  @Override
  public void onItemClicked(WheelView wheel, int itemIndex) {
    picker.wheelView.b(itemIndex - picker.wheelView.getCurrentItem(), 500);
  }
}
