/*
 * Builds a search bar by inflating lega_search_bar into itself in every constructor, then hands
 * the edit field's editor actions and the clear icon's clicks to listener objects constructed with
 * this view. Callers set the hint and a SearchBarListener. The fields have package access, so
 * classes in the same package, such as those listeners, can reach them.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.belvatro.wain.LEGA.R;

/**
 * 搜索栏: 输入框 + 清除按钮, 键盘上点搜索时回调 onSearch
 */
public class SearchBarView extends RelativeLayout {

  public interface SearchBarListener {
    void onSearch(String keyword);

    void onCancel();

    void onClear();
  }

  EditText searchEdit;
  String keyword;
  SearchBarListener searchListener;

  public SearchBarView(Context context) {
    super(context);
    initViews();
  }

  public SearchBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public SearchBarView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    // attachToRoot is true, so the inflated views become children of this bar and the findViewById
    // calls below find them.
    LayoutInflater.from(getContext()).inflate(R.layout.lega_search_bar, this, true);
    searchEdit = (EditText) findViewById(R.id.search_edit);
    searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    findViewById(R.id.search_clear_iv).setOnClickListener(new SearchClearClickListener(this));
  }

  public void setHint(String hint) {
    searchEdit.setHint(hint);
  }

  public void setSearchListener(SearchBarListener listener) {
    searchListener = listener;
  }
}
