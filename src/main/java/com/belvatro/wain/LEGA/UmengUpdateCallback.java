/*
 * Update-check listener for MainActivity: status codes 0 and 2 show the update agent's dialog with
 * the returned update info on MainActivity's activity, and every other status is ignored. Listing
 * the default label first does not change which case matches.
 */
package com.belvatro.wain.LEGA;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

	class UmengUpdateCallback implements UmengUpdateListener {
		final MainActivity mainActivity;
		UmengUpdateCallback(MainActivity mainActivity){
			this.mainActivity = mainActivity;
		}
		@Override
		public void onUpdateReturned(int updateStatus,
									 UpdateResponse updateInfo) {
			switch (updateStatus) {
				default:
					break;
				case 0:
				case 2:
					UmengUpdateAgent.showUpdateDialog(mainActivity.activity, updateInfo);
					break;
			}
		}
	}
