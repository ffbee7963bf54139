/*
 * Stand-in for Tencent's open SDK (com.tencent.tauth): the listener of a share's outcome.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
