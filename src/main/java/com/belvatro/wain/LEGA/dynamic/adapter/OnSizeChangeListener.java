/*
 * Callback that receives the section just selected and the one before it.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

/**
 * 详情页切换转发/点赞/评论列表的回调
 */
public interface OnSizeChangeListener {
	public void onSizeChange(int section, int oldSection);
}
