/*
 * Handles the ranking category response for RankingListActivity. It closes the loading dialog,
 * then either shows an error toast or stores the categories, sorts them, rebuilds the name list
 * and selects a category, which starts the ranking and my-place loads.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.RankingCategoryModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.Collections;

class RankingCategoryResponseListener implements Response.Listener {
    final RankingListActivity activity;

    RankingCategoryResponseListener(RankingListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object object) {
        handleCategories((RankingCategoryModel) object);
    }

    public void handleCategories(RankingCategoryModel returnModel) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (returnModel == null) {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        } else {
            if (returnModel.ReturnCode == 0) {
                activity.categories = returnModel.ReturnObject;
                // Sorted in place by the category class's compareTo, so categoryNames, and with it
                // the default first selection, follow that order.
                Collections.sort(activity.categories);
                activity.refreshCategoryNames();
                activity.selectCategory();
            } else {
                ToastUtils.showShort(activity.activity, returnModel.Message);
            }
        }
    }
}
