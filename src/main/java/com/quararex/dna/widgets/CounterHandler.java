/*
 * Handles counter ticks for NumberCounter on the thread whose looper this handler is bound to.
 */
package com.quararex.dna.widgets;

import android.os.Handler;
import android.os.Message;

class CounterHandler extends Handler {
  final NumberCounter owner;

  CounterHandler(NumberCounter owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 0:
      owner.currentValue += 11;
      owner.textView.setText(String.valueOf((int) owner.currentValue));
      // Example: start 0 and end 25 show 11, then 22, then 33, which is replaced by 25 before
      // stopping.
      if (owner.currentValue > owner.targetValue) {
        owner.textView.setText(String.valueOf((int) owner.targetValue));
        owner.stop();
      }
      break;
    }
  }
}
