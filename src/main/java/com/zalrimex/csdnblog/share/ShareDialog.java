/*
 * Bottom share sheet that lets the user pick a share target or save, and reports the choice
 * through ShareDialogListener. Each button starts the animated dismiss first and then calls the
 * listener, so the listener runs while the sheet is still sliding out. show slides the content
 * panel up into place. dismiss slides it down and closes the dialog 200 ms later. The mEnable flag
 * keeps repeated dismiss calls from stacking animations until the next show.
 */
package com.zalrimex.csdnblog.share;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zalrimex.csdnblog.R;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends Dialog {
    public static final String TAG = ShareDialog.class.getSimpleName();

    /**
     * 向外提供一个交互的接口
     */
    public interface ShareDialogListener {

        /**
         * Targets the dialog can report; no button in this dialog reports SMS.
         */
        public enum ShareType {
            WEIXIN_FRIEND, WEIXIN_GROUP, WEIBO_SINA, SMS, QQ_FRIEND, QQ_ZONE
        }

        void onClickShare(ShareType type);
        /**
         * No button in this dialog calls this.
         */
        void onClickOpera(String operaUrl);
        void onClickSave();
    }

    /**
     * Bound in initUI from R.layout.share_dialog. An id missing from that layout would make the
     * following setOnClickListener call throw.
     */
    private View wxFriendsView, wxGroupView, cancalView, sinaView, saveView, qqFriendsView, qqZoneView;
    private Activity mContext;
    private ShareDialogListener mListener;
    /**
     * True while the dialog may start a dismiss. The first dismiss clears it so later calls are
     * ignored, and show sets it again.
     */
    private boolean mEnable = true;
    private LinearLayout mContentView;
    /**
     * Index of the content panel's last child, captured once the layout is inflated.
     */
    private int mUserOperaBtnIndex;

    public void setListener(ShareDialogListener listener) {
        this.mListener = listener;
    }

    public ShareDialog(Activity context) {
        // Uses a translucent theme without a title bar, so only the inflated layout is drawn over
        // the activity.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        initUI();
    }

    private void initUI() {
        setContentView(R.layout.share_dialog);
        mContentView = findViewById(R.id.share_content);
        wxFriendsView = findViewById(R.id.share_wx_friends);
        wxGroupView = findViewById(R.id.share_wx_group);
        sinaView = findViewById(R.id.share_sina);
        qqFriendsView = findViewById(R.id.share_qq_friends);
        qqZoneView = findViewById(R.id.share_qq_zone);
        saveView = findViewById(R.id.share_save);
        cancalView = findViewById(R.id.share_cancel);
        wxFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickShare(ShareDialogListener.ShareType.WEIXIN_FRIEND);
                }
            }
        });
        wxGroupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickShare(ShareDialogListener.ShareType.WEIXIN_GROUP);
                }
            }
        });
        sinaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickShare(ShareDialogListener.ShareType.WEIBO_SINA);
                }
            }
        });
        qqFriendsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickShare(ShareDialogListener.ShareType.QQ_FRIEND);
                }
            }
        });
        qqZoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickShare(ShareDialogListener.ShareType.QQ_ZONE);
                }
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClickSave();
                }
            }
        });
        cancalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mUserOperaBtnIndex = mContentView.getChildCount() - 1;
    }

    /**
     * Hiding uses INVISIBLE, so the button keeps its space in the layout, and also turns off
     * clicks. Showing changes only the visibility.
     */
    public void setButtonSaveVisible(boolean visible) {
        if (visible) {
            saveView.setVisibility(View.VISIBLE);
        } else {
            saveView.setClickable(false);
            saveView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is consumed on ACTION_DOWN and routed through the animated dismiss. Other keys get
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            dismiss();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void show() {
        super.show();
        mEnable = true;
        // Starts one panel height below its place (Y fraction 1.0) and moves to 0 over 300 ms.
        // fillAfter holds the panel at the end position.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f
        );
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setFillAfter(true);
        mContentView.startAnimation(animation);
    }

    @Override
    public void dismiss() {
        if (mEnable) {
            mEnable = false;
            // Reverse of show: the panel moves from 0 to one panel height down over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f
            );
            animation.setDuration(200);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setFillAfter(true);
            mContentView.startAnimation(animation);
            // The real dismiss waits the same 200 ms, so the slide finishes before the window
            // closes.
            mContentView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    doDismiss();
                }
            }, 200);
        }
    }

    /**
     * Closes the dialog at once, without the animation in dismiss.
     */
    protected void doDismiss() {
        super.dismiss();
    }
}
