/*
 * Sorts ViewPagerCompat items by ascending position.
 */
package com.quararex.dna.widgets;

import java.util.Comparator;

class ViewPagerItemComparator implements Comparator {
  @Override
  public int compare(Object lhs, Object rhs) {
    return this.compareByIndex((ViewPagerCompat.ItemInfo) lhs, (ViewPagerCompat.ItemInfo) rhs);
  }

  public int compareByIndex(ViewPagerCompat.ItemInfo lhs, ViewPagerCompat.ItemInfo rhs) {
    // Example: positions 2 and 5 give -3, so the first item sorts earlier.
    return lhs.position - rhs.position;
  }
}
