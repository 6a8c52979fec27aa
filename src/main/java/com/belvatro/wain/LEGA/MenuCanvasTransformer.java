package com.belvatro.wain.LEGA;

import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class MenuCanvasTransformer implements SlidingMenu.CanvasTransformer
{

	final MainActivity activity;
	
	MenuCanvasTransformer(MainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void transformCanvas(Canvas canvas, float percentOpen)
    {
        float scale = (float) (percentOpen * 0.25 + 0.75);
        canvas.scale(scale, scale, canvas.getWidth() / 2,
                canvas.getHeight() / 2);
    }
}
