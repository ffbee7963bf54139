/*
 * A footer widget for incremental loading that shows one of three states: a spinning progress icon
 * with a message, a failure message with a visible reload button, or a plain end-of-data message.
 * The layout is inflated once into this LinearLayout, and its three child views are kept in
 * fields. Each show method first resets through stopLoading or by hiding the button, then sets
 * visibility and text. mIsLoading records whether the loading state is showing. Clicking the
 * reload button switches to the loading state and then reports EVENT_RELOAD to the single
 * registered listener.
 */
package com.zalrimex.common.view.refreshview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrimex.csdnblog.R;

public class JDLoadingView extends LinearLayout {

    /**
     * Assigned as the TextView's link colour in showLoadFail, which the retry span then reads back
     * through the paint's linkColor.
     */
    private static final int LINK_COLOR = 0xff576b95;
    /**
     * Default loading text; setLoadingMessage replaces it, so later showLoading() calls use the
     * new text.
     */
    private String LOADING = "正在加载";
    /**
     * showLoadFail adds the clickable span only to this exact text, and the span offsets assume
     * its length.
     */
    private String LOADING_FAILED = "加载失败，点击重试";
    private String NO_MORE = "没有更多";

    /**
     * True between showLoading and the next stopLoading; read by showNoMore and setLoadingMessage.
     */
    private boolean mIsLoading = false;
    private TextView mTextView;
    private Button mReloadingBtn;
    private ImageView mProgressBar;
    private LoadingEventListener mLoadingEventListener;

    public interface LoadingEventListener {
        /**
         * The only event this class sends, from the reload button's click.
         */
        public static final int EVENT_RELOAD = 2;

        public void onFlushStateChange(int state);
    }

    public JDLoadingView(Context context) {
        super(context);
        initUI();
    }

    public JDLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public void setStateChangeListener(LoadingEventListener loadingEventListener) {
        mLoadingEventListener = loadingEventListener;
    }

    private void initUI() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.jd_loading_view, this);
        mProgressBar = v.findViewById(R.id.progress_icon);
        mTextView = v.findViewById(R.id.progress_text);
        mReloadingBtn = v.findViewById(R.id.reloading_btn);

        // The view switches to the loading state before notifying, so a listener that reports
        // failure at once leaves the failure state showing.
        mReloadingBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                if (null != mLoadingEventListener) {
                    mLoadingEventListener.onFlushStateChange(LoadingEventListener.EVENT_RELOAD);
                }
            }
        });
    }

    public void showLoading() {
        showLoading(LOADING);
    }

    public void showLoading(String loadingMsg) {

        // stopLoading clears mIsLoading and hides the icon and button, so the block below runs on
        // every call and a repeated call simply applies the loading state again.
        stopLoading();
        if (!mIsLoading) {
            mProgressBar.setVisibility(View.VISIBLE);
            mReloadingBtn.setVisibility(View.GONE);
            mTextView.setText(loadingMsg);
            mIsLoading = true;
            // The icon's drawable must implement Animatable or the cast throws; a null drawable
            // skips the animation, and a running one is not restarted.
            Drawable drawable = mProgressBar.getDrawable();
            if (null != drawable) {
                Animatable animatable = (Animatable) drawable;
                if (!animatable.isRunning())
                    animatable.start();
            }
        }
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    public void showLoadFail() {
        showLoadFail(LOADING_FAILED);
    }

    /**
     * failedMsg must be non-null because equals is called on it.
     */
    public void showLoadFail(final String failedMsg) {
        stopLoading();
        mTextView.setVisibility(View.VISIBLE);
        // Only the default text gets the styled span; any other message is shown plain.
        if (failedMsg.equals(LOADING_FAILED)) {
            final SpannableStringBuilder ss = new SpannableStringBuilder(failedMsg);
            // The span from index 7 to 9 covers the last two characters of the nine-character
            // default text. It is drawn in the link colour without underline, and
            // LinkMovementMethod makes it react to touch.
            ss.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View v) {
                }
                
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, 7, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextView.setText(ss);
            mTextView.setLinkTextColor(LINK_COLOR);
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            mTextView.setText(failedMsg);
        }
        // The button stays visible until the next stopLoading, showLoading or showNoMore.
        mReloadingBtn.setVisibility(View.VISIBLE);
    }

    public void showNoMore() {
        // The default text is empty, so the footer shows no text.
        showNoMore("");
    }

    public void showNoMore(String noMoreMsg) {
        mReloadingBtn.setVisibility(View.GONE);
        if (mIsLoading) {
            stopLoading();
        }
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(noMoreMsg);
    }

    /**
     * The text is left as it is; callers set new text afterwards.
     */
    public void stopLoading() {
        mIsLoading = false;
        mProgressBar.setVisibility(View.GONE);
        mReloadingBtn.setVisibility(View.GONE);
    }

    /**
     * This changes the default for later showLoading() calls and, if the loading state is showing
     * now, the text on screen at once.
     */
    public void setLoadingMessage(String message) {
        LOADING = message;
        if (mIsLoading) {
            mTextView.setText(message);
        }
    }

    /**
     * Sets the same field as setStateChangeListener, so whichever is called last wins.
     */
    public void setLoadingEventListener(LoadingEventListener loadingEventListener) {
        mLoadingEventListener = loadingEventListener;
    }

    @Override
    protected void finalize() throws Throwable {
        mLoadingEventListener = null;
        super.finalize();
    }
}
