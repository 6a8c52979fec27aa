/*
 * Shows the buffer's text as a short toast. The text is read when the runnable runs, so anything
 * appended before then is included.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.quararex.dna.utils.ToastUtils;

class LogBufferRunnable implements Runnable {

	private final StringBuffer buffer;
	final DynamicSendActivity activity;

	LogBufferRunnable(DynamicSendActivity dynamicSendActivity, StringBuffer buffer) {
		this.activity = dynamicSendActivity;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		ToastUtils.showShort(activity.activity, buffer.toString());
	}

}
