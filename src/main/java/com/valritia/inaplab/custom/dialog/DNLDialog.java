/*
 * Dialog that holds a custom content view, dims the screen behind it, and passes show and dismiss
 * events to lists of listeners. Every constructor ends in the three-argument one, which sets the
 * content view and puts one show callback and one dismiss callback on the base Dialog; each
 * callback loops over its list. The overridden setOnShowListener and setOnDismissListener replace
 * the list contents, while the add and remove methods change them one at a time. show, hide and
 * dismiss do nothing while the context is a finishing Activity.
 */
package com.valritia.inaplab.custom.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Space;

import com.valritia.inaplab.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Note: 此Dialog类用来包含自定义的View
 */
public class DNLDialog extends Dialog {
    /**
     * Listeners are called in the order they were added, and a listener added twice runs twice.
     */
    private List<OnShowListener> mOnShowListeners = new ArrayList<>();
    private List<OnDismissListener> mOnDismissListeners = new ArrayList<>();
    /**
     * When non-null, this runs before the listeners in mOnShowListeners.
     */
    private OnShowListener mEffectOnShowListener = null;

    public DNLDialog(Context context) {
        // An empty Space keeps the content view non-null when no view is given.
        this(context, new Space(context));
    }

    /**
     * 包含自定义 View
     */
    public DNLDialog(Context context, View contentView) {
        this(context, R.style.DNL_Widget_Dialog, contentView);
    }

    /**
     * The int is inflated as a layout resource, not used as a theme, and the default style from
     * the two-argument constructor applies.
     */
    public DNLDialog(Context context, int themeResId) {
        this(context, View.inflate(context, themeResId, null));
    }

    /**
     * 用户自定义 View
     */
    public DNLDialog(Context context, int themeResId, int contentViewResId) {
        this(context, themeResId, View.inflate(context, contentViewResId, null));
    }

    public DNLDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);

        if (contentView != null) {
            super.setContentView(contentView);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // These base-class listeners are set only once, here; the overridden setters below change
        // only the lists and leave these callbacks in place.
        super.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (mEffectOnShowListener != null) {
                    mEffectOnShowListener.onShow(dialogInterface);
                }

                if (mOnShowListeners == null) return;

                for (OnShowListener listener : mOnShowListeners) {
                    listener.onShow(dialogInterface);
                }
            }
        });

        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnDismissListeners == null) return;

                for (OnDismissListener listener : mOnDismissListeners) {
                    listener.onDismiss(dialog);
                }
            }
        });
    }

    /**
     * Adds the listener after any existing ones and returns the result of List.add.
     */
    public boolean addOnDismissListener(OnDismissListener listener) {
        return mOnDismissListeners.add(listener);
    }

    public boolean addOnShowListener(OnShowListener listener) {
        return mOnShowListeners.add(listener);
    }

    @Override
    public void dismiss() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        super.dismiss();
    }

    @Override
    public void hide() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        super.hide();
    }

    /**
     * Removes the first matching entry and reports whether one was found.
     */
    public boolean removeOnDismissListener(OnDismissListener listener) {
        return mOnDismissListeners.remove(listener);
    }

    public boolean removeOnShowListener(OnShowListener listener) {
        return mOnShowListeners.remove(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The null check covers calls made before the field initializers have run, which can
        // happen only from the superclass constructor.
        if (mOnDismissListeners == null) return;

        // Also drops every listener added through addOnDismissListener, so passing null leaves no
        // dismiss listeners.
        mOnDismissListeners.clear();

        if (listener != null) {
            mOnDismissListeners.add(listener);
        }
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        if (mOnShowListeners == null) return;

        mOnShowListeners.clear();

        if (listener != null) {
            mOnShowListeners.add(listener);
        }
    }

    @Override
    public void show() {
        if ((getContext() instanceof Activity) && ((Activity) getContext()).isFinishing()) {
            return;
        }

        super.show();
    }
}
