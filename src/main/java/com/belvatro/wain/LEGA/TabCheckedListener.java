package com.belvatro.wain.LEGA;

import com.belvatro.wain.LEGA.widgets.NestRadioGroup;

class TabCheckedListener implements NestRadioGroup.OnCheckedChangeListener
{

	final MainActivity activity;
	
	TabCheckedListener(MainActivity activity)
	{
		this.activity = activity;
	}
	
	 @Override
     public void onCheckedChanged(NestRadioGroup group, int checkedId)
     {
         activity.updateTabSelection(checkedId);
         switch (checkedId)
         {
             case R.id.tab_news_rb:
            	 activity.newsPager.setCurrentItem(0, false);
                 break;
             case R.id.tab_book_rb:
            	 activity.newsPager.setCurrentItem(1, false);
                 break;
             case R.id.tab_square_rb:
            	 activity.newsPager.setCurrentItem(2, false);
                 break;
             case R.id.tab_gift_rb:
            	 activity.newsPager.setCurrentItem(3, false);
                 break;
             case R.id.tab_more_rb:
            	 activity.newsPager.setCurrentItem(4, false);
                 break;

         }
     }

}
