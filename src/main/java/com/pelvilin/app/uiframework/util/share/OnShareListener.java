/*
 * Callbacks for a share's success, failure or cancellation, each carrying the request code and
 * share type.
 */
package com.pelvilin.app.uiframework.util.share;

/**
 * 名称：OnShareListener <br>
 * 功能：分享监听
 */

public interface OnShareListener {

	void onShareSuccess(int requestCode, int shareType);

	void onShareFailed(int requestCode, int shareType, String msg);

	void onCancleShare(int requestCode, int shareType, String msg);

}
