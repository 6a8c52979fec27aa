/*
 * Handles one page of the friend list for JoinFriendActivity and writes results straight into that
 * activity's fields. Every reply, even a failed one, first hides the loading dialog and footer and
 * ends the pull-to-refresh. A position of 1 restarts the list: earlier friends are cleared and
 * page is reset to 1 before appending. Each successful page with a non-null list raises page by
 * one. Friends whose ids are in ignoredIds are dropped before appending, and allLoaded is set when
 * a page is empty, missing or failed.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseFriend;
import com.belvatro.wain.LEGA.dynamic.model.FriendListModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class FriendListResponseListener implements Response.Listener {
    final JoinFriendActivity activity;
    /**
     * Page marker for this request; 1 means the list is being reloaded from the start.
     */
    private final int position;
    FriendListResponseListener(JoinFriendActivity joinFriendActivity, int position) {
        this.activity = joinFriendActivity;
        this.position = position;
    }

    public void onResponse(Object obj) {
        handleFriendList((FriendListModel) obj);
    }

    public void handleFriendList(FriendListModel model) {
        List<BaseFriend> tempList;
        this.activity.hasMore = true;
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.footerView.setVisibility(View.GONE);
        this.activity.listView.onRefreshComplete();
        if (model != null) {
            if (model.ReturnCode == 0) {
                if (position == 1) {
                    this.activity.friends.clear();
                    this.activity.page = 1;
                }
                if (model.ReturnObject != null) {
                    tempList = model.ReturnObject;
                    // An empty page marks the end, e.g. a third request that returns no items
                    // stops further paging.
                    if (tempList.size() == 0) {
                        this.activity.allLoaded = true;
                    } else {
                        this.activity.allLoaded = false;
                    }
                    if (this.activity.ignoredIds != null) {
                        // For each ignored id, at most one matching friend is removed, and then
                        // the scan moves on to the next id.
                        for (int i = 0; i < this.activity.ignoredIds.size(); i++) {
                            for (BaseFriend friend : tempList) {
                                int userId = friend.UserId;
                                if (this.activity.ignoredIds.get(i) == userId) {
                                    tempList.remove(friend);
                                    break;
                                }
                            }
                        }
                    }
                    this.activity.friends.addAll(tempList);
                    if (this.activity.adapter != null) {
                        this.activity.adapter.notifyDataSetChanged();
                    }
                    this.activity.page = this.activity.page + 1;
                } else {
                    this.activity.allLoaded = true;
                }
            } else {
                this.activity.allLoaded = true;
                // A non-zero return code shows the server's own message; a null reply falls back
                // to the generic unknown-error text.
                ToastUtils.showShort(this.activity.activity, model.Message);
            }
        } else {
            this.activity.allLoaded = true;
            ToastUtils.showShort(this.activity.activity, this.activity.activity.getString(R.string.unknow_error));
        }
    }
}
