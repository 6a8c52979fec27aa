/*
 * Runs a search for any editor action, since actionId is never checked. It stores the trimmed
 * input as the bar's keyword, hides the keyboard and passes the keyword to the search listener.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.KeyEvent;
import android.widget.TextView;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

/**
 * 键盘动作触发时,取输入框文字执行搜索
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchBarView searchBar;

  SearchEditorActionListener(SearchBarView searchBar) {
    this.searchBar = searchBar;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    searchBar.keyword = searchBar.searchEdit.getText().toString().trim();
    KeyboardUtils.hideKeyboard(searchBar.getContext(), searchBar.searchEdit);
    searchBar.searchListener.onSearch(searchBar.keyword);
    // Returning false leaves the action unconsumed, so default handling still applies.
    return false;
  }
}
