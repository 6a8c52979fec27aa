/*
 * Shows a popup styled as a dialog, with a title and body taken from the launching intent's
 * "title" and "content" extras. It is sized to 80% of the display width, centered, and closed by
 * its OK button. onCreate sizes the window before looking up views, binding the click and filling
 * the text.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

public class MyPushDialog extends Activity implements OnClickListener
{
	private TextView titleView;
	private TextView contentView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_push_dialog);
		
		Display display = getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); 
		// The width is 80% of the display width, truncated to an int, so a 1080-pixel display
		// gives 864. The height wraps the content.
		p.width = (int) (display.getWidth() * 0.8); 
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		
		initViews();
		bindClick();
		fillContent();
	}
	
	private void fillContent()
	{
		String title = this.getIntent().getStringExtra("title");
		String content = this.getIntent().getStringExtra("content");
		
		titleView.setText(title);
		contentView.setText(content);
	}
	
	private void bindClick()
	{
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}
	
	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.txt_title);
		contentView = (TextView) findViewById(R.id.txt_content);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the OK button reacts, by finishing. Other ids fall through to default and do
		// nothing.
		switch (v.getId())
		{
		case R.id.btn_ok:
			finish();
			break;

		default:
			break;
		}
	}
}
