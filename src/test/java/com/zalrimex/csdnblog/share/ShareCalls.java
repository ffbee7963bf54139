/*
 * Both listeners append to the one calls list. A test therefore sees the share listener's and the
 * global listener's calls interleaved, in the order they arrived.
 */
package com.zalrimex.csdnblog.share;

import java.util.ArrayList;
import java.util.List;

/** Records, in order, what the share code tells a share's listener and the global one. */
class ShareCalls {

    final List<String> calls = new ArrayList<String>();

    final JDShareListener listener = new JDShareListener() {
        @Override
        public void onShareSuccess() {
            calls.add("success");
        }

        @Override
        public void onShareFail() {
            calls.add("fail");
        }
    };

    /**
     * State codes are stored as "state " plus the number, the form the tests build to compare.
     */
    final JDShareAPIUtil.JDShareAPIListener global = new JDShareAPIUtil.JDShareAPIListener() {
        @Override
        public void onStateChange(int status) {
            calls.add("state " + status);
        }

        @Override
        public void onShareSuccess() {
            calls.add("global success");
        }
    };
}
