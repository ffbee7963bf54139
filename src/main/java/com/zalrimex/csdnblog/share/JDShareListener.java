/*
 * Per-call share callbacks; JDShareAPIUtil only ever invokes onShareSuccess.
 */
package com.zalrimex.csdnblog.share;

public interface JDShareListener {
    public void onShareSuccess();
    public void onShareFail();
}
