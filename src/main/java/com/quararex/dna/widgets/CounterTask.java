/*
 * Runs on the Timer's own thread and only posts message 0 to the counter's handler.
 */
package com.quararex.dna.widgets;

import java.util.TimerTask;

class CounterTask extends TimerTask {
  final NumberCounter owner;

  CounterTask(NumberCounter owner) {
    this.owner = owner;
  }

  public void run() {
    owner.handler.sendEmptyMessage(0);
  }
}
