/*
 * Shows a bottom-anchored input, either as an AlertDialog or as a full-screen PopupWindow, where
 * the user writes a comment on an article or a reply to an existing reply, then posts it to the
 * server. Both entry points wire the send control to a click listener that calls submitComment or
 * submitReply according to type. Those build a JSON body, show a LoadingDialog and hand a response
 * listener to RequestHelper. The dialog, popup and loading dialog sit in static fields so the
 * listeners in this package can dismiss them later, and each new show or submit overwrites the
 * stored reference.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.belvatro.wain.LEGA.utils.KeyboardUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;

import java.security.InvalidParameterException;

/**
 * 评论+回复对话框
 *
 */
public class CommentDialogs {

    public static final String TAG = CommentDialogs.class.getName();

    /**
     * Type codes compared by the submit listeners to choose between submitComment and submitReply;
     * any other value sends nothing.
     */
    public static final int TYPE_COMMENT = 1;
    public static final int TYPE_REPLY = 2;

    /**
     * Package-wide handles read by the click and response listeners to dismiss whatever is
     * showing; one field each, so a second dialog or request replaces the first.
     */
    static LoadingDialog loadingDialog = null;
    static AlertDialog replyDialog = null;
    static PopupWindow popupWindow;

    public interface ReplyCallback {
        /**
         * 提交评论成功
         *
         * @param type     评论/回复
         * @param index    索引
         * @param baseReply 数据
         */
        public void onReplySuccess(int type, int index, BaseComment baseReply);
    }

    /**
     * 显示评论&回复对话框
     *
     * @param type       TYPE_COMMENT: 评论; TYPE_REPLY: 回复
     * @param index      ElementIndex
     * @param showHint   hint是否显示在输入框内
     */
    public static void showReplyDialog(final Context ctx, final int type,
                                       final int articleId, final int replyId, final int index,
                                       final String hint, final boolean showHint, final ReplyCallback callback) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.reply_action_layout, null);
        final EditText replyEt = (EditText) view
                .findViewById(R.id.reply_content_et);
        // The watcher gets a limit of 140 and a listener that toasts any warning text it reports.
        replyEt.addTextChangedListener(new MaxLengthTextWatcher(
                140, replyEt,
                new ReplyTextToastListener(ctx)));

        // With showHint set and a non-empty hint, the field is prefilled with a mention and the
        // cursor placed after it; for hint "abc" the text is "@abc: " and the selection moves to
        // index 6.
        if (showHint && hint != null && !"".equals(hint)) {
            StringBuffer hintSb = new StringBuffer();
            hintSb.append("@").append(hint).append(": ");
            replyEt.setText(hintSb.toString());
            replyEt.setSelection(hintSb.length());
        }

        KeyboardUtils.showKeyboard(ctx, replyEt);

        Button replyOkBtn = (Button) view.findViewById(R.id.reply_ok);
        // The listener keeps the EditText itself, so the text is read only when the button is
        // tapped.
        replyOkBtn.setOnClickListener(new ReplySubmitClickListener(ctx, type,
                callback, articleId, index, replyEt, replyId));

        builder.setView(view);
        replyDialog = builder.create();
        replyDialog.show();

        // Adjusted after show() so the dialog spans the full width, sizes to its content and sits
        // at the bottom with no decor padding.
        Window window = replyDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        window.setGravity(Gravity.BOTTOM);

        // Any dismissal of the dialog hides the soft keyboard.
        replyDialog.setOnDismissListener(new ReplyDismissListener(ctx));
    }

    /**
     * 显示评论&回复弹出框
     *
     * @param type       TYPE_COMMENT: 评论; TYPE_REPLY: 回复
     * @param index      ElementIndex
     * @param showHint   hint是否显示在输入框内
     */
    public static void showReplyPopup(final Context ctx, final int type,
                                      final int articleId, final int replyId, final int index,
                                      final String hint, final boolean showHint, final ReplyCallback callback) {

        final LayoutInflater inflater = LayoutInflater.from(ctx);
        View view = inflater.inflate(R.layout.reply_action_popup_layout, null);
        final EditText replyEt = (EditText) view
                .findViewById(R.id.reply_content_et);
        replyEt.addTextChangedListener(new MaxLengthTextWatcher(
                140, replyEt,
                new PopupTextToastListener(ctx)));

        final TextView replyOkBtn = (TextView) view
                .findViewById(R.id.reply_ok);
        // The send control starts disabled; the PopupInputWatcher attached below is the only code
        // here given a reference to it afterwards.
        replyOkBtn.setEnabled(false);

        // 设置默认文案
        if (showHint && hint != null && !"".equals(hint)) {
            StringBuffer hintSb = new StringBuffer();
            // For hint "abc" the prefill is "回复@abc: ", eight characters, with the cursor at the
            // end.
            hintSb.append("回复@").append(hint).append(": ");
            replyEt.setText(hintSb.toString());
            replyEt.setSelection(hintSb.length());
        } else {
            // Without a prefill, a reply still shows its target as the field hint, with an empty
            // name when hint is null; comments get no hint.
            if (type == TYPE_REPLY) {
                replyEt.setHint("回复:" + (hint == null ? "" : hint));
            }
        }

        // Added after any prefill is set, so the prefill text does not reach this watcher; only
        // later edits do.
        replyEt.addTextChangedListener(new PopupInputWatcher(replyOkBtn));

        replyOkBtn.setOnClickListener(new PopupSubmitClickListener(ctx,
                replyEt, type, callback, articleId, index, replyId));

        view.setOnClickListener(new PopupOutsideClickListener(ctx, replyEt));

        // Full-screen and focusable so the EditText can take input; the soft input mode below
        // resizes the content and keeps the keyboard shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // Only an Activity context is accepted: a finishing Activity shows nothing, and any other
        // context throws after the popup has already been built and stored.
        if (ctx instanceof Activity) {
            if (!((Activity) ctx).isFinishing()) {
                popupWindow.showAtLocation(((Activity) ctx).getWindow()
                        .getDecorView(), Gravity.BOTTOM, 0, 0);
                replyEt.requestFocus();
            }
        } else {
            throw new InvalidParameterException("ctx需要是Activity的子类");
        }
    }

    /**
     * Posts ArticleId, Content and ClientosCode as a JSON body and expects a CommentModel;
     * CommentResponseListener closes the dialogs and calls the callback on success.
     */
    static void submitComment(Context ctx, ReplyCallback callback, int type, int articleId, int index, String commentStr) {
        // 请求提交
        String reqUrl = UrlBuilder.identityUrl(ctx, "/api/Dynamic/Comment");
        JsonObject jobj = new JsonObject();
        jobj.addProperty("ArticleId", articleId);
        jobj.addProperty("Content", commentStr);
        jobj.addProperty("ClientosCode", 1);

        ToastUtils.log(TAG, "jobj:" + jobj.toString());

        // A fresh LoadingDialog replaces the static one on each call, and the same instance is
        // handed to RequestHelper.
        loadingDialog = new LoadingDialog(ctx);
        loadingDialog.show();

        RequestHelper.postBodyRequest(ctx, RequestHelper.buildGameUrl(reqUrl), jobj.toString(), CommentModel.class,
                new CommentResponseListener(ctx, callback, type, index), null, loadingDialog);
    }

    /**
     * Same flow as submitComment, but the body also carries replyId, the reply endpoint is used
     * and ReplyResponseListener handles the answer.
     */
    static void submitReply(Context ctx, ReplyCallback callback, int type, int articleId, int replyId, int index, String replyStr) {
        // 请求提交
        String reqUrl = UrlBuilder.identityUrl(ctx, "/api/Dynamic/Reply");
        JsonObject jobj = new JsonObject();
        jobj.addProperty("ArticleId", articleId);
        jobj.addProperty("replyId", replyId);
        jobj.addProperty("Content", replyStr);
        jobj.addProperty("ClientosCode", 1);

        ToastUtils.log(TAG, "jobj:" + jobj.toString());

        loadingDialog = new LoadingDialog(ctx);
        loadingDialog.show();

        RequestHelper.postBodyRequest(ctx, RequestHelper.buildGameUrl(reqUrl), jobj.toString(), CommentModel.class,
                new ReplyResponseListener(ctx, callback, type, index), null, loadingDialog);
    }

}
