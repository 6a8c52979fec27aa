/*
 * A dialog with no title whose only content is a progress bar on a transparent window. A touch
 * outside never dismisses it; the back key does unless cancelable is false. The one-argument
 * constructor makes it cancelable.
 */
package com.quararex.dna.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A spinner shown over the page while a request runs.
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		this(context, true);
	}

	public LoadingDialog(Context context, boolean cancelable) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(new ProgressBar(context));
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
	}
}
