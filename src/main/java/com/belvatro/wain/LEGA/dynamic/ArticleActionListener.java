/*
 * Routes a share-panel action to the loaded article. A "report" action opens the report dialog, a
 * "delete" action asks the screen to confirm deletion, and nothing happens before an article is
 * loaded.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.quararex.dna.utils.ShareController;

class ArticleActionListener implements ShareController.ShareCallback {

    final DynamicDetailActivity activity;

    ArticleActionListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareDone(String id, boolean flag) {
        if (activity.article != null) {
            // The ids are plain string matches, so a null id or any other id falls through with no
            // effect.
            if ("report".equals(id)) {
                ReportDialogs.showReportDialog(
                    activity.activity, 1,
                    activity.article.ArticleId, -1, null);
            }
            if ("delete".equals(id)) {
                activity.showDeleteArticleDialog(
                    activity.article.ArticleId, activity.article);
            }
        }

    }
}
