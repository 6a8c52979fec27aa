// Stand-in for the SlidingMenu library's SlidingFragmentActivity (ActionBarSherlock flavour): an activity whose
// content sits in a SlidingMenu, with the view set by setBehindContentView as the menu behind it.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	/**
	 * The library throws here if no behind view was set; this stub does not.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// move the content set by setContentView into the menu's above view
		ViewGroup contentParent = (ViewGroup) super.findViewById(android.R.id.content);
		View content = contentParent.getChildAt(0);
		contentParent.removeView(content);
		slidingMenu.setContent(content);
		contentParent.addView(slidingMenu);
	}

	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		if (view != null) {
			return view;
		}
		// the menu is not in the window until onPostCreate
		return slidingMenu.findViewById(id);
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(getLayoutInflater().inflate(layoutResID, null));
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void toggle() {
		slidingMenu.toggle();
	}

	public void showMenu() {
		slidingMenu.showMenu();
	}
}
