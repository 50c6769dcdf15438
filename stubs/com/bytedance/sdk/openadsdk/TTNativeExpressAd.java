// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTNativeExpressAd, a template ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * A native, banner or interaction express ad. Its express view is a plain view of the accepted
 * size; it reports a show each time that view is attached to a window and a click when it is
 * clicked. A long click stands for the user's dislike: the dislike callback gets the first reason.
 */
public class TTNativeExpressAd {
    /** Opens a landing page in a browser; not a download ad (4). */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final String DISLIKE_REASON = "not interested";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final float mWidthDp;
    private final float mHeightDp;
    private View mExpressView;
    private ExpressAdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTAppDownloadListener mDownloadListener;

    TTNativeExpressAd(Context context, float widthDp, float heightDp) {
        mWidthDp = widthDp;
        mHeightDp = heightDp;
        float density = context.getResources().getDisplayMetrics().density;
        mExpressView = new View(context);
        mExpressView.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (widthDp * density + 0.5f), (int) (heightDp * density + 0.5f)));
        mExpressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onAdClicked(view, INTERACTION_TYPE_BROWSER);
                }
            }
        });
        mExpressView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mDislikeCallback == null) {
                    return false;
                }
                mDislikeCallback.onSelected(0, DISLIKE_REASON);
                return true;
            }
        });
        mExpressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (mListener != null) {
                    mListener.onAdShow(view, INTERACTION_TYPE_BROWSER);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Null once the ad has been destroyed. */
    public View getExpressAdView() {
        return mExpressView;
    }

    /**
     * This is fixed here, whereas the SDK returns the type of the ad it served.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity goes unused here, whereas the SDK shows its dislike dialog over it. Here a long
     * click on the view picks the first reason instead.
     */
    public void setDislikeCallback(Activity activity,
            TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    /** Reports onRenderSuccess later on the main looper, or onRenderFail once destroyed. */
    public void render() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mExpressView == null) {
                    mListener.onRenderFail(null, "ad destroyed", -1);
                    return;
                }
                mListener.onRenderSuccess(mExpressView, mWidthDp, mHeightDp);
            }
        });
    }

    /** Shows the express view in a dialog over the activity; closing it reports onAdDismiss. */
    public void showInteractionExpressAd(Activity activity) {
        if (mExpressView == null) {
            return;
        }
        detachExpressView();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(mExpressView, mExpressView.getLayoutParams());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) mListener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    /** Drops the express view: it leaves its parent and getExpressAdView returns null. */
    public void destroy() {
        if (mExpressView == null) {
            return;
        }
        detachExpressView();
        mExpressView = null;
    }

    private void detachExpressView() {
        if (mExpressView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mExpressView.getParent()).removeView(mExpressView);
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** Listener for an interaction ad shown in a dialog. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
