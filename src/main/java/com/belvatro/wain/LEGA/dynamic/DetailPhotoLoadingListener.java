/*
 * Same resizing as the cover listener, with the shorter side set to the activity's linkPicSize.
 */
package com.belvatro.wain.LEGA.dynamic;

/**
 * 原动态链接图片加载完成后按比例调整大小
 */
class DetailPhotoLoadingListener extends DetailCoverLoadingListener {

    DetailPhotoLoadingListener(DynamicDetailActivity activity) {
        super(activity);
    }

    @Override
    int size() {
        return activity.linkPicSize;
    }
}
