/*
 * Bottom bar of the news detail page that turns taps into server requests. setup must run first:
 * until it stores an activity, onClick ignores every tap. Sharing works while signed out; sending,
 * favouriting and liking send a signed-out user to login instead. Each action calls RequestHelper
 * with a listener object built from this bar, and isFavorite and isSupport choose whether the add
 * or the delete request is sent.
 */
package com.belvatro.wain.LEGA.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.ShareModel;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ShareController;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.HashMap;

/**
 * 新闻详情底部栏: 评论输入框, 发送、收藏、点赞、分享按钮。
 * 操作成功后向handler发送消息: 111 评论, 222 收藏, 2221 取消收藏, 333 点赞, 3331 取消点赞
 */
public class BottomCommentBar extends LinearLayout implements View.OnClickListener {
  /**
   * Limit handed to MaxLengthTextWatcher along with a CommentToastListener for this bar.
   */
  private static final int MAX_COMMENT_LENGTH = 140;

  Context context;
  Activity activity;
  Handler handler;
  LoadingDialog loadingDialog;
  PreferenceHelper preferences;
  EditText commentEdit;
  private ImageView favouriteButton;
  private ImageView supportButton;

  /**
   * State read by the toggles: true sends the delete request, false the add request.
   */
  boolean isFavorite;
  boolean isSupport;
  /**
   * News id put into every comment, favourite and like request.
   */
  int contentId;
  String shareUrl;
  String shareContent;
  String shareImagePath;
  String shareSummary;
  String shareTitle;
  ShareController shareController;

  public BottomCommentBar(Context context) {
    super(context);
    initViews();
  }

  public BottomCommentBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void initViews() {
    context = getContext();
    loadingDialog = new LoadingDialog(context);
    preferences = PreferenceHelper.getInstance(context);
    LayoutInflater.from(context).inflate(R.layout.lega_bottom_comment_bar, this, true);
    commentEdit = (EditText) findViewById(R.id.comment_edit);
    commentEdit.addTextChangedListener(new MaxLengthTextWatcher(MAX_COMMENT_LENGTH, commentEdit,
        new CommentToastListener(this)));
    favouriteButton = (ImageView) findViewById(R.id.favourite_iv);
    supportButton = (ImageView) findViewById(R.id.support_iv);
    findViewById(R.id.send_btn).setOnClickListener(this);
    findViewById(R.id.share_iv).setOnClickListener(this);
    favouriteButton.setOnClickListener(this);
    supportButton.setOnClickListener(this);
  }

  /**
   * 新闻加载完成后设置底部栏要操作的内容
   */
  public void setup(int type, int contentId, int replyId, int replyUserId, Activity activity,
      boolean isFavorite, String shareUrl, String shareContent, String shareImagePath,
      Handler handler, boolean isSupport, int position, String replyName, String shareSummary,
      String shareTitle, int categoryCode) {
    this.contentId = contentId;
    this.activity = activity;
    this.shareUrl = shareUrl;
    this.shareContent = shareContent;
    this.shareImagePath = shareImagePath;
    this.handler = handler;
    this.shareSummary = shareSummary;
    this.shareTitle = shareTitle;
    this.isFavorite = isFavorite;
    this.isSupport = isSupport;
    // Only the buttons' selected state changes here; the fields above hold the state the toggles
    // read.
    setIsFavorite(isFavorite);
    setIsSuppport(isSupport);
  }

  /**
   * Changes only the button's look; isFavorite, which toggleFavourite reads, stays as it was.
   */
  public void setIsFavorite(boolean favorite) {
    favouriteButton.setSelected(favorite);
  }

  /**
   * Like setIsFavorite, this leaves isSupport untouched.
   */
  public void setIsSuppport(boolean support) {
    supportButton.setSelected(support);
  }

  /**
   * 分享图片的资源id: shareImagePath为"drawable://"默认图时ShareController用它
   */
  int buildShareText(String content) {
    return R.drawable.share_default_image;
  }

  /** 把新浪微博等SSO授权结果交给分享框 */
  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    if (shareController != null) {
      shareController.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onClick(View v) {
    // Null until setup runs, so taps before the news loads are ignored.
    if (activity == null) {
      return;
    }
    int id = v.getId();
    // Share is checked before the login test, so it alone works signed out.
    if (id == R.id.share_iv) {
      share();
    } else if (!LoginUtils.isLogin(context)) {
      LoginUtils.ptLogin(activity, null);
    } else if (id == R.id.send_btn) {
      sendComment();
    } else if (id == R.id.favourite_iv) {
      toggleFavourite();
    } else if (id == R.id.support_iv) {
      toggleSupport();
    }
  }

  private void sendComment() {
    // Trimmed, so a comment of only spaces counts as empty and sends nothing.
    String content = commentEdit.getText().toString().trim();
    if (content.equals("")) {
      ToastUtils.showShort(activity, getResources().getString(R.string.content_empty));
      return;
    }
    loadingDialog.show();
    HashMap<String, String> params = new HashMap<String, String>();
    // The request carries params newsId and content; the dialog shown above travels with the
    // request.
    params.put("newsId", contentId + "");
    params.put("content", content);
    RequestHelper.postRequest(activity, IntentKeys.newsCommentPath, params,
        new CommentSendResponseListener(this), new CommentErrorToastListener(this),
        ReturnModel.class, loadingDialog);
  }

  private void toggleFavourite() {
    loadingDialog.show();
    // For news 42, removal calls identityUrl(deleteFavoriteNewsPath + "42"), the id joined to the
    // path before identityUrl, while adding uses identityUrl(newsFavoritePath) + "?newsId=42".
    if (isFavorite) {
      String url = UrlBuilder.identityUrl(activity, IntentKeys.deleteFavoriteNewsPath + contentId);
      RequestHelper.getGameRequest(2, activity, url, null, new UnfavouriteResponseListener(this),
          new BottomBarIgnoreErrorListener(this), ReturnModel.class, loadingDialog);
    } else {
      String url = UrlBuilder.identityUrl(activity, IntentKeys.newsFavoritePath) + "?newsId=" + contentId;
      RequestHelper.getGameRequest(2, activity, url, null, new FavouriteResponseListener(this),
          new CommentIgnoreErrorListener(this), ReturnModel.class, loadingDialog);
    }
  }

  private void toggleSupport() {
    // Unlike favouriting, liking shows no loading dialog: both branches pass null.
    if (isSupport) {
      String url = UrlBuilder.identityUrl(activity, IntentKeys.deleteLikePath) + "?newsId=" + contentId;
      RequestHelper.getGameRequest(2, activity, url, null, new UnsupportResponseListener(this),
          new SupportErrorToastListener(this), ReturnModel.class, null);
    } else {
      String url = UrlBuilder.identityUrl(activity, IntentKeys.newsLikePath) + "?newsId=" + contentId;
      RequestHelper.getGameRequest(2, activity, url, null, new SupportResponseListener(this),
          new SupportErrorToastListener(this), ReturnModel.class, null);
    }
  }

  // 先取分享链接, 失败时用已有的链接分享
  private void share() {
    // Sends the version saved under "shareVersion", the key the utils-package
    // ShareResponseListener writes.
    String url = UrlBuilder.identityUrl(activity, IntentKeys.newsInfoUrlPath) + "?version="
        + preferences.getInt("shareVersion");
    RequestHelper.getGameRequest(2, activity, url, null, new ShareResponseListener(this),
        new ShareErrorFallbackListener(this), ShareModel.class, null);
  }
}
