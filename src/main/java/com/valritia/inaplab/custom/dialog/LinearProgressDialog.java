/*
 * Transparent dialog with a horizontal progress bar, a number shown after caller text, and state
 * and percent-symbol labels, all loaded from linear_progress_view. Tapping the progress view
 * dismisses the dialog. When the display's real size is larger than the size given to the app, the
 * view gets bottom padding equal to the bottom-navigation dimension plus the status bar height.
 * Each show() resets the bar to 0 with empty text.
 */
package com.valritia.inaplab.custom.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valritia.inaplab.R;

/**
 * 包含线性进度条
 */
public class LinearProgressDialog extends DNLTransparentDialog {

    private final String TAG = "CircleProgressDialog ";

    private View mProgressView;
    private ProgressBar mProgressBar;
    private TextView mProgressPercentTextView;
    private TextView progressPercentSymbols;
    private TextView progressStateText;
    private Integer mMessageId;
    private TextView mMessageTextView;
    private Integer mProgressValue;

    public LinearProgressDialog(Context context) {
        // DNLTransparentDialog inflates this id as a layout for the content view and uses the
        // transparent style.
        super(context, R.layout.linear_progress_view);

        mProgressView = this.findViewById(R.id.linear_progress_view);
        mProgressBar = (ProgressBar) this.findViewById(R.id.linear_determinative_pb);

        mProgressPercentTextView = (TextView) this.findViewById(R.id.progress_tv);
        progressPercentSymbols = (TextView) this.findViewById(R.id.progress_percent_symbols);
        progressStateText = (TextView) this.findViewById(R.id.progress_state_text);
        mMessageTextView = (TextView) this.findViewById(R.id.progress_message_text_view);

        mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearProgressDialog.this.dismiss();
            }
        });

        if (isNavigationBarShow(this.getWindow().getWindowManager())){
            try {
                // getDimensionPixelSize throws if the dimension cannot be found; the catch logs
                // the error and leaves the view without padding.
                int navBarHeight = context.getResources()
                        .getDimensionPixelSize(R.dimen.design_bottom_navigation_height) + getStatusBarHeight(context);
                Log.d("///", "paddingBottom size: " + navBarHeight);
                mProgressView.setPadding(0,0,0, navBarHeight);

            } catch (Exception e) {
                Log.e("///", "get paddingBottom error ", e);
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up the platform dimen "status_bar_height" by name; getIdentifier returns 0 when it
     * does not exist, so the result stays 0.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public Integer getMessageId() {
        return mMessageId;
    }

    public Integer getProgressValue() {
        return mProgressValue;
    }

    /**
     * Compares the full display size with the size reported for the app, and returns true if
     * either dimension is smaller. For example, real 1080×2340 against 1080×2214 gives true.
     */
    public boolean isNavigationBarShow(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics size = new DisplayMetrics();
        display.getRealMetrics(size);
        int realWidth = size.widthPixels;
        int realHeight = size.heightPixels;

        // Refills the same DisplayMetrics object, which is why the real sizes were copied out
        // first.
        display.getMetrics(size);
        int showWidth = size.widthPixels;
        int showHeight = size.heightPixels;
        boolean haveNavigationBarShow = ((realWidth - showWidth > 0) || (realHeight - showHeight > 0));
        Log.d("///", "Have virtual bottomNavigation result: " + haveNavigationBarShow);
        return haveNavigationBarShow;
    }

    public void setMessageId(Integer messageId) {
        mMessageId = messageId;
    }

    /**
     * The text is progressText, then "; ", then the number, so ("Loading", 40) shows "Loading;
     * 40"; nothing changes if the bar or its text view is missing.
     */
    public void setProgress(Integer progressPercent, String progressText) {

        Log.d(TAG, "setProgress: " + String.valueOf(progressPercent));

        if (mProgressBar != null && mProgressPercentTextView != null) {
            mProgressBar.setProgress(progressPercent);
            mProgressPercentTextView.setText(progressText + "; " + String.valueOf(progressPercent));
        }
    }

    /**
     * There are no null checks here, so all three labels must exist in the layout or a
     * NullPointerException is thrown.
     */
    public void setProgressTextColor(int mColor) {
        mProgressPercentTextView.setTextColor(mColor);
        progressPercentSymbols.setTextColor(mColor);
        progressStateText.setTextColor(mColor);
    }

    public void setProgressValue(Integer progressValue) {
        mProgressValue = progressValue;
    }

    @Override
    public void show() {
        super.show();
        // Leaves the text as "; 0" after every show.
        setProgress(0, "");
    }
}
