/*
 * Applies a share-config reply and then opens the share dialog. On success the first ad image's
 * URL plus the content ID becomes the share URL, and the version and base URL are saved to
 * preferences. The dialog is built and shown whatever the return code was.
 */
package com.belvatro.wain.LEGA.widgets;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.model.ShareModel;
import com.quararex.dna.utils.ShareController;

class ShareResponseListener implements Response.Listener<ShareModel> {
  final BottomCommentBar commentBar;

  ShareResponseListener(BottomCommentBar commentBar) {
    this.commentBar = commentBar;
  }

  @Override public void onResponse(ShareModel response) {
    handleShareModel(response);
  }

  // 保存分享信息并弹出分享框
  public void handleShareModel(ShareModel model) {
    // Only the first AdImgs entry is read, so it must exist whenever ReturnCode is 0.
    if (model.ReturnCode == 0 && model.ReturnObject != null) {
      ShareModel.adImages adImages = model.ReturnObject.AdImgs.get(0);
      commentBar.shareUrl = adImages.Url + commentBar.contentId;
      commentBar.preferences.putInt3("shareVersion", model.ReturnObject.Version);
      commentBar.preferences.putString3("shareUrl", adImages.Url);

      Gson gs = new Gson();
      String s = gs.toJson(model.ReturnObject.AdImgs);
    }

    // A null or empty image path is replaced with a fixed drawable URI, so the dialog still gets
    // an image.
    if (commentBar.shareImagePath == null || commentBar.shareImagePath.equals("")) {
      commentBar.shareImagePath = "drawable://2130837747";
    }
    commentBar.shareController = ShareController.create(1, commentBar.contentId,
        commentBar.shareUrl, null, commentBar.shareTitle, commentBar.shareImagePath, null,
        commentBar.activity, 1, commentBar.shareSummary,
        commentBar.buildShareText(commentBar.shareContent));
    commentBar.shareController.show();
  }
}
