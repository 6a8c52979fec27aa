package com.belvatro.wain.LEGA;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuOpenListener implements SlidingMenu.OnOpenListener
{
	
	final MainActivity activity;
	
	MenuOpenListener(MainActivity activity)
	{
		this.activity = activity;
	}
	  @Override
      public void onOpen()
      {
    	  activity.menuFragment.refreshUserInfo();
      }

}
