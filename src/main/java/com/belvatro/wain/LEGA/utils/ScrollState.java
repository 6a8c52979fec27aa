/*
 * Scroll states: idle, moving up, moving down.
 */
package com.belvatro.wain.LEGA.utils;

public enum ScrollState {

	SCROLL_IDEL, SCROLL_UP, SCROLL_DOWN

}
