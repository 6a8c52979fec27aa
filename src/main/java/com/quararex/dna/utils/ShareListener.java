/*
 * Umeng post listener that init registers for the owning controller; onStart only logs. A QZone
 * completion is reported whatever eCode it carries; other platforms are reported and toasted only
 * on eCode 200. Check-and-set of owner.shared under owner.lock keeps each controller to one
 * report.
 */
package com.quararex.dna.utils;

import com.quararex.dna.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareListener implements SocializeListeners.SnsPostListener{
	final ShareController owner;

    ShareListener(ShareController shareController) {
        owner = shareController;
    }

    @Override
	public void onStart() {
	    ToastUtils.log("MyTest", "分享开始");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode,
			SocializeEntity entity) {
	    ToastUtils.log("MyTest", "分享完成："+"platform:"+platform.name()+" eCode:"+eCode);

		if(SHARE_MEDIA.QZONE == platform) {
	        // QZone share is reported once, whatever code it returns
            synchronized(owner.lock) {
                if(!owner.shared) {
                    owner.shared = true;
                    owner.reportShare(platform);
                }
            }
	    }
		else {
			if (eCode == 200) {
				synchronized(owner.lock) {
					if(!owner.shared) {
						owner.shared = true;
						owner.reportShare(platform);
					}
				}

				ToastUtils.showShort(owner.activity, owner.activity.getString(R.string.share_success));

				switch(owner.pendingType){
				default:
					break;
				}
			}

			// Runs for every non-QZone completion, whether it succeeded or not.
			SocializeConfig.setSelectedPlatfrom(null);
		}
	}
}
