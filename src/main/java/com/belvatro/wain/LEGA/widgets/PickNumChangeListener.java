/*
 * Adapts the wheel's change callback to the picker's own listener. It reports the wheel's current
 * item index and ignores the oldValue and newValue arguments.
 */
package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PickNumChangeListener implements OnWheelChangedListener {
  final WheelPickerView picker;
  private final WheelPickerView.OnPickNumChangeListener listener;

  PickNumChangeListener(WheelPickerView picker, WheelPickerView.OnPickNumChangeListener listener) {
    this.picker = picker;
    this.listener = listener;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    listener.onPickNumChanged(picker.wheelView.getCurrentItem());
  }
}
