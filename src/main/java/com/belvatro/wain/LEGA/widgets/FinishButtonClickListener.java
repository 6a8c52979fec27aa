/*
 * Forwards clicks on the picker's finish button to the registered finish listener and does nothing
 * when none is set.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class FinishButtonClickListener implements View.OnClickListener {
  final WheelPickerView picker;

  FinishButtonClickListener(WheelPickerView picker) {
    this.picker = picker;
  }

  @Override public void onClick(View v) {
    if (picker.finishBottomListener != null) {
      picker.finishBottomListener.onFinish();
    }
  }
}
