/*
 * Applies a Volley response carrying a page of albums to PersonalDynamicActivity. Every call first
 * dismisses the loading dialog, hides the footer, ends the grid's refresh and sets canLoadMore
 * back to true. A successful response is then merged into the activity's album list and adapter.
 * The position given at construction decides whether the list is replaced or appended to. An error
 * code or a null response only shows a toast.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.AlbumListModel;
import com.quararex.dna.utils.ToastUtils;

class AlbumListResponseListener implements Response.Listener {
    final PersonalDynamicActivity activity;
    /**
     * Position 0 means the first page, so existing albums are cleared before the new ones are
     * added.
     */
    private final int             position;

    AlbumListResponseListener(PersonalDynamicActivity personaldynamicactivity, int position) {
        super();
        activity = personaldynamicactivity;
        this.position = position;
    }

    @Override
    public void onResponse(Object response) {
        handleAlbumList((AlbumListModel) response);
    }

    public void handleAlbumList(AlbumListModel albumlistmodel) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.albumGrid.onRefreshComplete();
        activity.canLoadMore = true;
        if (albumlistmodel != null) {
            if (albumlistmodel.ReturnCode == 0) {
                if (albumlistmodel.ReturnObject != null) {
                    if (position == 0) {
                        activity.albums.clear();
                    }
                    if (albumlistmodel.ReturnObject.size() != 0) {
                        // pageOffset takes the Id of the last album received; for albums with Ids
                        // 31, 30 and 29 it becomes 29. An empty page leaves pageOffset, the list
                        // and the adapter as they were.
                        activity.pageOffset = albumlistmodel.ReturnObject.get(albumlistmodel.ReturnObject.size() - 1).Id;
                        activity.albums.addAll(albumlistmodel.ReturnObject);
                        activity.albumAdapter.setAlbums(activity.albums);
                        activity.albumAdapter.notifyDataSetChanged();
                    }
                }
            }
            else {
                ToastUtils.showShort(activity.activity, albumlistmodel.Message);
            }
        }
        else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
