package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.WheelView;

class PickerWheelClickListener implements kankan.wheel.widget.c {
  final WheelPickerView picker;

  PickerWheelClickListener(WheelPickerView picker) {
    this.picker = picker;
  }

  @Override
  public void a(WheelView wheel, int itemIndex) {
    picker.wheelView.b(itemIndex - picker.wheelView.getCurrentItem(), 500);
  }
}
