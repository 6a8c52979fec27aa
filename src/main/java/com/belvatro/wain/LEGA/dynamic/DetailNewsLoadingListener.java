/*
 * Same resizing as the cover listener, but the shorter side uses the activity's linkPicSize.
 */
package com.belvatro.wain.LEGA.dynamic;

/**
 * 链接图片加载完成后按比例调整大小
 */
class DetailNewsLoadingListener extends DetailCoverLoadingListener {

    DetailNewsLoadingListener(DynamicDetailActivity activity) {
        super(activity);
    }

    @Override
    int size() {
        return activity.linkPicSize;
    }
}
