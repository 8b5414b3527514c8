/*
 * Dialog with a circular progress bar and a numeric percentage, built from the
 * circle_progress_view layout. Tapping the progress view dismisses it, and each show() restarts
 * the display at 0. The message id and progress value are plain stored fields exposed through
 * getters and setters.
 */
package com.valritia.inaplab.custom.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valritia.inaplab.R;

/**
 * 包含圆形进度条
 */
public class CircleProgressDialog extends DNLDialog {

    private final String TAG = "CircleProgressDialog ";

    private View mProgressView;
    private ProgressBar mProgressBar;
    private TextView mProgressPercentTextView;
    private Integer mMessageId;
    private TextView mMessageTextView;
    private Integer mProgressValue;

    public CircleProgressDialog(Context context) {
        // The int constructor of DNLDialog inflates this id as a layout for the content view and
        // uses the DNL_Widget_Dialog style.
        super(context, R.layout.circle_progress_view);

        mProgressView = this.findViewById(R.id.circle_progress_view);
        mProgressBar = (ProgressBar) this.findViewById(R.id.circular_determinative_pb);

        mProgressPercentTextView = (TextView) this.findViewById(R.id.progress_tv);
        mMessageTextView = (TextView) this.findViewById(R.id.progress_message_text_view);

        mProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CircleProgressDialog.this.dismiss();
            }
        });
    }

    public Integer getMessageId() {
        return mMessageId;
    }

    public Integer getProgressValue() {
        return mProgressValue;
    }

    public void setMessageId(Integer messageId) {
        mMessageId = messageId;
    }

    public void setProgress(Integer progressPercent) {

        Log.d(TAG, "setProgress: " + String.valueOf(progressPercent));

        // Changes nothing if either view is missing from the layout; the text shows the bare
        // number with no percent sign.
        if (mProgressBar != null && mProgressPercentTextView != null) {
            mProgressBar.setProgress(progressPercent);
            mProgressPercentTextView.setText(String.valueOf(progressPercent));
        }
    }

    public void setProgressValue(Integer progressValue) {
        mProgressValue = progressValue;
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), even when DNLDialog skipped showing because the Activity is
        // finishing.
        setProgress(0);
    }
}
