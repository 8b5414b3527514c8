/*
 * Shows a NumberPicker for choosing an integer between a minimum and a maximum, which are 100 to
 * 200 starting at 150 until the setters change them. The bounds and current value live in fields
 * and reach the picker only in show, so the setters must be called before showing. Moving the
 * wheel writes the new value back into the current value and the label, where a done listener can
 * read it through getCurrentValue.
 */
package com.valritia.inaplab.custom.dialog.picker_dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.dialog.DNLDialog;

public class NumberPickerDialog extends DNLDialog {

	private Integer mMinimumValue = 100;
	private Integer mMaximumValue = 200;
	private Integer mCurrentValue = 150;

	private View.OnClickListener mDoneClickListener;
	private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};

	private View mBackgroundLayout = findViewById(R.id.dialog_background_layout);
	private TextView mCancelTextView = (TextView) findViewById(R.id.dialog_cancel_text_view);
	private TextView mDoneTextView = (TextView) findViewById(R.id.dialog_done_text_view);
	private TextView mSelectTextView = (TextView) findViewById(R.id.dialog_select_item_text_view);
	private NumberPicker mNumberPicker = (NumberPicker) findViewById(R.id.dialog_number_picker);

	public NumberPickerDialog(Context c) {
		super(c, R.layout.dialog_number_picker_ver2);
		// Tapping the background area dismisses the dialog, just as the cancel button does.
		mBackgroundLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// picker.getValue() equals newVal here, so the stored value and the label stay in
				// step; scrolling to 160 stores 160 and shows "160".
				setCurrentValue(picker.getValue());
				mSelectTextView.setText(String.valueOf(newVal));
			}
		});
	}

	public Integer getCurrentValue() {
		return mCurrentValue;
	}

	public Integer getMaximumValue() {
		return mMaximumValue;
	}

	public Integer getMinimumValue() {
		return mMinimumValue;
	}

	public void setCurrentValue(Integer currentValue) {
		mCurrentValue = currentValue;
	}

	public void setDoneClickListener(View.OnClickListener doneClickListener) {
		mDoneClickListener = doneClickListener;
	}

	public void setMaximumValue(Integer maximumValue) {
		mMaximumValue = maximumValue;
	}

	public void setMinimumValue(Integer minimumValue) {
		mMinimumValue = minimumValue;
	}

	@Override
	public void show() {
		// The range is set before the value so setValue lands within the new bounds; the Integer
		// fields are unboxed, so none may be null. If no done listener was set, null is bound and
		// the done button does nothing.
		super.show();
		mSelectTextView.setText(String.valueOf(getCurrentValue()));
		mNumberPicker.setMinValue(getMinimumValue());
		mNumberPicker.setMaxValue(getMaximumValue());
		mNumberPicker.setValue(getCurrentValue());
		mDoneTextView.setOnClickListener(mDoneClickListener);
		mCancelTextView.setOnClickListener(mCancelClickListener);
	}
}
