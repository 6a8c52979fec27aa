/*
 * Hosts any fragment class named in its launch intent. The static start and startForResult methods
 * put the fragment's class name and an argument bundle into an intent for this activity. onCreate
 * then instantiates that class by reflection, gives it the bundle and adds it to the content view.
 * After the activity is recreated, the existing fragment is found in the fragment manager instead
 * of being built again. Each launcher returns without launching when Safeguard.ignorable returns
 * true for its caller.
 */
package com.quararex.mcommon.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.quararex.mcommon.support.Safeguard;

public class GenericFragmentActivity extends FragmentActivity {
  private static final String KEY_FRAGMENT_CLASS = "KEY_FRAGMENT_CLASS";
  private static final String KEY_FRAGMENT_ARGS = "KEY_FRAGMENT_ARGS";

  private Fragment currentFragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must run before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    FrameLayout layout = new FrameLayout(getApplicationContext());
    // The frame layout sits inside android.R.id.content, the container where the fragment is added
    // and later looked up.
    setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    if (savedInstanceState != null) {
      // On recreation the fragment manager restores the earlier fragment, so adding a new one
      // would stack a second copy.
      currentFragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
    }
    if (currentFragment != null) {
      return;
    }
    Bundle args = getIntent().getExtras();
    // The extras must exist and name the class; a null bundle fails here, outside the try.
    String className = args.getString(KEY_FRAGMENT_CLASS);
    try {
      Class c = Class.forName(className);
      // The class needs a public no-argument constructor and must be a Fragment; any failure,
      // including a null name, is rethrown as IllegalStateException.
      Fragment fragment = (Fragment) c.newInstance();
      fragment.setArguments(args.getBundle(KEY_FRAGMENT_ARGS));
      attachFragment(getSupportFragmentManager(), fragment);
    } catch (Exception e) {
      throw new IllegalStateException("Has error in new instance of fragment");
    }
  }

  private void attachFragment(FragmentManager fm, Fragment fragment) {
    currentFragment = fragment;
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.add(android.R.id.content, fragment);
    // Allowing state loss keeps the commit from throwing if the activity state has already been
    // saved.
    transaction.commitAllowingStateLoss();
  }

  public static void start(Activity a, Class<?> fragmentClass, Bundle args) {
    if (Safeguard.ignorable(a)) {
      return;
    }
    Intent intent = new Intent(a, GenericFragmentActivity.class);
    intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
    // args may be null, in which case the fragment receives null arguments.
    intent.putExtra(KEY_FRAGMENT_ARGS, args);
    a.startActivity(intent);
  }

  public static void start(android.support.v4.app.Fragment fragment, Class<?> fragmentClass, Bundle args) {
    if (Safeguard.ignorable(fragment)) {
      return;
    }
    Intent intent = new Intent(fragment.getActivity(), GenericFragmentActivity.class);
    intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
    intent.putExtra(KEY_FRAGMENT_ARGS, args);
    fragment.startActivity(intent);
  }

  public static void startForResult(Activity a, int requestCode, Class<?> fragmentClass, Bundle args) {
    if (Safeguard.ignorable(a)) {
      return;
    }
    Intent intent = new Intent(a, GenericFragmentActivity.class);
    intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
    intent.putExtra(KEY_FRAGMENT_ARGS, args);
    a.startActivityForResult(intent, requestCode);
  }

  public static void startForResult(Fragment fragment, int requestCode, Class<?> fragmentClass, Bundle args) {
    if (Safeguard.ignorable(fragment)) {
      return;
    }
    // The fragment's host activity is the intent context, and the launch goes through the fragment
    // so the result is delivered to that fragment.
    Intent intent = new Intent(fragment.getActivity(), GenericFragmentActivity.class);
    intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
    intent.putExtra(KEY_FRAGMENT_ARGS, args);
    fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Set during onCreate, either to the restored fragment or to the newly added one.
   */
  public Fragment getCurrentFragment() {
    return currentFragment;
  }
}
