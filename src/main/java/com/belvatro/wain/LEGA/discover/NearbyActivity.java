package com.belvatro.wain.LEGA.discover;

import com.belvatro.wain.LEGA.BaseActivity3;

public class NearbyActivity extends BaseActivity3 {
}
