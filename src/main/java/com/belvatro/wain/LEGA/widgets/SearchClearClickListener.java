/*
 * Empties the search bar's input field on click and leaves the stored keyword unchanged.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
  final SearchBarView searchBar;

  SearchClearClickListener(SearchBarView searchBar) {
    this.searchBar = searchBar;
  }

  @Override
  public void onClick(View v) {
    searchBar.searchEdit.setText("");
  }
}
