/*
 * Forwards clicks on the picker's close button to the registered hide listener and does nothing
 * when none is set.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class HideButtonClickListener implements View.OnClickListener {
  final WheelPickerView picker;

  HideButtonClickListener(WheelPickerView picker) {
    this.picker = picker;
  }

  @Override public void onClick(View v) {
    if (picker.hideBottomListener != null) {
      picker.hideBottomListener.onHide();
    }
  }
}
