package com.belvatro.wain.LEGA;

import android.view.View;

class FinishButtonClickListener implements View.OnClickListener
{
	
	final NewsActivity3 activity;
	
	FinishButtonClickListener(NewsActivity3 activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
