package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.WheelView;

class PickNumChangeListener implements kankan.wheel.widget.b {
  final WheelPickerView picker;
  private final WheelPickerView.OnPickNumChangeListener listener;

  PickNumChangeListener(WheelPickerView picker, WheelPickerView.OnPickNumChangeListener listener) {
    this.picker = picker;
    this.listener = listener;
  }

  @Override
  public void a(WheelView wheel, int oldValue, int newValue) {
    listener.onPickNumChanged(picker.wheelView.getCurrentItem());
  }
}
