/*
 * Activity with no layout or behaviour beyond the default onCreate.
 */
package com.belvatro.wain.LEGA.fragment;

import android.app.Activity;
import android.os.Bundle;

public class EmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
