/*
 * Keeps one RadioButton checked among the buttons found anywhere in each added child's subtree,
 * not only among direct children. Each found button shares one CheckedStateTracker: when the user
 * checks a button, it unchecks the previous button by id and records the new one, and check() does
 * the same from code. Every update of the recorded id goes through setCheckedId, which notifies
 * the listener.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton 可以嵌套在其他布局里（如每个按钮外包一层RelativeLayout），
 * 组内同一时间只有一个按钮选中
 */
public class NestRadioGroup extends LinearLayout {

  /**
   * View.NO_ID when nothing is recorded; the previous button is found again by this id through
   * findViewById, so buttons need distinct ids.
   */
  private int checkedId = View.NO_ID;
  private boolean protectFromCheckedChange = false;
  private OnCheckedChangeListener onCheckedChangeListener;
  private final CheckedStateTracker childTracker = new CheckedStateTracker();

  public interface OnCheckedChangeListener {
    void onCheckedChanged(NestRadioGroup group, int checkedId);
  }

  public NestRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    onCheckedChangeListener = listener;
  }

  /**
   * Re-checking the current id returns without notifying; View.NO_ID clears the selection and
   * still notifies, even when nothing was checked.
   */
  public void check(int id) {
    if (id != View.NO_ID && id == checkedId) {
      return;
    }
    if (checkedId != View.NO_ID) {
      setCheckedStateForView(checkedId, false);
    }
    if (id != View.NO_ID) {
      setCheckedStateForView(id, true);
    }
    setCheckedId(id);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // Runs before super.addView, so the lookup of the previous id searches only children already
    // in the group.
    trackRadioButtons(child);
    super.addView(child, index, params);
  }

  // 找出子树里的RadioButton，记下已选中的，并监听它们的选中变化
  private void trackRadioButtons(View view) {
    if (view instanceof RadioButton) {
      RadioButton button = (RadioButton) view;
      if (button.isChecked()) {
        if (checkedId != View.NO_ID) {
          setCheckedStateForView(checkedId, false);
        }
        setCheckedId(button.getId());
      }
      button.setOnCheckedChangeListener(childTracker);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        trackRadioButtons(group.getChildAt(i));
      }
    }
  }

  private void setCheckedId(int id) {
    checkedId = id;
    if (onCheckedChangeListener != null) {
      onCheckedChangeListener.onCheckedChanged(this, checkedId);
    }
  }

  private void setCheckedStateForView(int viewId, boolean checked) {
    View checkedView = findViewById(viewId);
    if (checkedView instanceof RadioButton) {
      // The tracker ignores setChecked calls the group makes itself. Without this flag, unchecking
      // A would make the tracker record A again. Example: A is checked and the user taps B; the
      // tracker unchecks A under this flag, then records B and notifies.
      protectFromCheckedChange = true;
      ((RadioButton) checkedView).setChecked(checked);
      protectFromCheckedChange = false;
    }
  }

  private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if (protectFromCheckedChange) {
        return;
      }
      if (checkedId != View.NO_ID) {
        setCheckedStateForView(checkedId, false);
      }
      setCheckedId(buttonView.getId());
    }
  }
}
