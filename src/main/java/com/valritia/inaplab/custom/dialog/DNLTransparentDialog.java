/*
 * Works like DNLDialog but uses R.style.DNL_Transparent_Dialog as the default style. It holds a
 * content view, sets the dim-behind window flag, and passes show and dismiss events to lists of
 * listeners through one callback each on the base Dialog. All constructors lead to the
 * three-argument one. The overridden single-listener setters clear the lists before adding, while
 * the add and remove methods append and delete entries. show, hide and dismiss return early while
 * the context is a finishing Activity.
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
public class DNLTransparentDialog extends Dialog {
    /**
     * Listeners run in the order they were added, and a duplicate entry runs once for each time it
     * was added.
     */
    private List<OnShowListener> mOnShowListeners = new ArrayList<>();
    private List<OnDismissListener> mOnDismissListeners = new ArrayList<>();
    /**
     * When set, this runs before the listener list on each show.
     */
    private OnShowListener mEffectOnShowListener = null;

    public DNLTransparentDialog(Context context) {
        // An empty Space is used as the content when no view is given.
        this(context, new Space(context));
    }

    /**
     * 包含自定义 View
     */
    public DNLTransparentDialog(Context context, View contentView) {
        this(context, R.style.DNL_Transparent_Dialog, contentView);
    }

    /**
     * The int is inflated as a layout and paired with the transparent default style;
     * LinearProgressDialog loads its layout this way.
     */
    public DNLTransparentDialog(Context context, int themeResId) {
        this(context, View.inflate(context, themeResId, null));
    }

    /**
     * 用户自定义 View
     */
    public DNLTransparentDialog(Context context, int themeResId, int contentViewResId) {
        this(context, themeResId, View.inflate(context, contentViewResId, null));
    }

    public DNLTransparentDialog(Context context, int themeResId, View contentView) {
        super(context, themeResId);

        if (contentView != null) {
            super.setContentView(contentView);
        }

        // The dim flag is added even under the transparent style.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Set once on the base Dialog; later calls to the overridden setter change only the list
        // this callback loops over.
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
     * Appends the listener after any existing ones and returns the List.add result.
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
     * Removes the first equal entry and returns false if there is none.
     */
    public boolean removeOnDismissListener(OnDismissListener listener) {
        return mOnDismissListeners.remove(listener);
    }

    public boolean removeOnShowListener(OnShowListener listener) {
        return mOnShowListeners.remove(listener);
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // The null check guards against calls that arrive before the field initializers run, which
        // is possible only from the superclass constructor.
        if (mOnDismissListeners == null) return;

        mOnDismissListeners.clear();

        if (listener != null) {
            mOnDismissListeners.add(listener);
        }
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        // Clears the list first, so passing null removes all show listeners, including those added
        // with addOnShowListener.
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
