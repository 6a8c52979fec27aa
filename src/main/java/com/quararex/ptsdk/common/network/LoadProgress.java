/*
 * UI hooks that BaseCallback uses to show and hide loading state and to display messages.
 */
package com.quararex.ptsdk.common.network;

import android.app.Activity;

public interface LoadProgress {
	
	/** 显示正在加载 */
	void showLoadingView(Activity activity);

	/** 隐藏正在加载 */
	void hideLoadingView(Activity activity);

	/** 显示相应的提示信息 */
	void showMessage(String msg);
}
