/*
 * Gson TypeToken subclass that keeps the generic type ArrayList<ShareModel.adImages> at runtime
 * for parsing JSON lists.
 */
package com.belvatro.wain.LEGA.utils;

import com.belvatro.wain.LEGA.model.ShareModel;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ShareImageListType extends TypeToken<ArrayList<ShareModel.adImages>> {
}
