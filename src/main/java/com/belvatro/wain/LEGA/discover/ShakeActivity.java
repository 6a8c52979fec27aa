package com.belvatro.wain.LEGA.discover;

import com.belvatro.wain.LEGA.BaseActivityBl;

public class ShakeActivity extends BaseActivityBl {
}
