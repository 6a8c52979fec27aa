/*
 * Orders VerticalViewPager.ItemInfo entries by ascending position using plain subtraction, e.g.
 * positions 2 and 5 give −3, so 2 sorts first.
 */
package com.belvatro.wain.LEGA.widgets.verticalviewpager;

import java.util.Comparator;

class ItemComparator implements Comparator {
	ItemComparator(){
		
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
        return compareItems((VerticalViewPager.ItemInfo)lhs,(VerticalViewPager.ItemInfo)rhs);
    }
	
    public int compareItems(VerticalViewPager.ItemInfo lhs, VerticalViewPager.ItemInfo rhs) {
        return lhs.position-rhs.position;
    }
}
