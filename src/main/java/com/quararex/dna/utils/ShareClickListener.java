/*
 * Handles taps on the popup's platform rows: posts through the owner's social service, then closes
 * the popup in every case.
 */
package com.quararex.dna.utils;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
	final ShareController owner;

    ShareClickListener(ShareController shareController) {
        owner = shareController;
    }

    // 点击各个平台的分享平台
    @Override
    public void onClick(View v) {
        // The tag is the key string set in bindPopupViews, looked up in the map that show() fills.
        String platform = (String) v.getTag();
        if (platform != null) {
            SHARE_MEDIA shareMedia = ShareController.shareMediaMap.get(platform);
            owner.shareService.postShare(owner.activity, shareMedia, ShareController.postListener);
        }
        else {
            ToastUtils.showShort(owner.activity, "分享失败");
        }
        owner.dismissPopup();
    }
}
