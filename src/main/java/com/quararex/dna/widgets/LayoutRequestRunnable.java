/*
 * Runnable whose run only asks its HorizontalListView for a new layout pass.
 */
package com.quararex.dna.widgets;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView owner;

    LayoutRequestRunnable(HorizontalListView outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.requestLayout();
    }
}
