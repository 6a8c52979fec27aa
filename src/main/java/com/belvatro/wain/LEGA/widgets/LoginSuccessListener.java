/*
 * Relays a successful login to the text button's login callback when one is set; a failed login is
 * ignored.
 */
package com.belvatro.wain.LEGA.widgets;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;

class LoginSuccessListener implements LoginUtils.LoginListener {
  final TextButton button;

  LoginSuccessListener(TextButton button) {
    this.button = button;
  }

  @Override public void onSuccess(User user) {
    if (button.loginCallback != null) {
      button.loginCallback.onLoggedIn();
    }
  }

  @Override public void onFailure() {

  }
}
