/*
 * Shows a count as its text and a liked state as the view's selected state, both set together by
 * setCount. It is its own click listener. Each click reports the current selected state to the
 * OnPraiseListener without changing it, so a new state appears only after a later setCount call.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 带计数的按钮(转发、评论、点赞), 选中状态表示已点赞
 */
public class TextButton extends TextView implements View.OnClickListener {
  OnPraiseListener praiseListener;
  LoginCallback loginCallback;

  public interface OnPraiseListener {
    void onPraise(boolean isPraised);

    void onCancel();
  }

  public interface LoginCallback {
    void onLoggedIn();
  }

  public TextButton(Context context) {
    this(context, null);
  }

  public TextButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TextButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // A later setOnClickListener call replaces this registration, and onPraise then no longer
    // fires.
    setOnClickListener(this);
  }

  public void setCount(int count, boolean state) {
    setText(String.valueOf(count));
    setSelected(state);
  }

  public void setCountAndState(int count, boolean state) {
    setCount(count, state);
  }

  public void setOnPraiseLstener(OnPraiseListener l) {
    praiseListener = l;
  }

  @Override public void onClick(View v) {
    if (praiseListener != null) {
      praiseListener.onPraise(isSelected());
    }
  }
}
