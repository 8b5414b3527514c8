/*
 * Runs a two-page remote-edit dialog over one layout: an authorization-code page and a modify-info
 * page that shows a user's email, target pressure and intensity. Callers hand in a
 * RemoteEditDialogDetail through setEditDialogDetail, which keeps it and copies its non-null
 * string IDs and listeners into fields. changeAuthPage and changeModifyPage then switch which
 * sub-view and which positive button are visible. show fills both serial-number labels from the
 * stored detail and binds the first positive and negative buttons, so the detail must be set
 * before show or changeModifyPage runs.
 */
package com.valritia.inaplab.custom.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.INapProperties;
import com.valritia.inaplab.model.custom.RemoteEditDialogDetail;
import com.valritia.inaplab.utility.TStringUtility;

public class RemoteEditInputDialog extends DNLDialog {

	private Integer mTitleStringID;
	private Integer mMessageStringID;
	private Integer mEditHintStringID;

	private View.OnClickListener mOnNegativeListener;
	private View.OnClickListener mOnFirstPositiveListener;
	private View.OnClickListener mOnSecondPositiveListener;

	private RemoteEditDialogDetail mRemoteEditDialogDetail = null;

	/**
	 * Field initializers run after the DNLDialog constructor returns, so these lookups find views
	 * only if that constructor has already attached the layout passed to it.
	 */
	private View mAuthCodeView = findViewById(R.id.dialog_auth_code_view);
	private View mModifyInfoView = findViewById(R.id.dialog_modify_info_view);
	private TextView mMessageTextView = (TextView) findViewById(R.id.dialog_message_text_view);
	private EditText mInputEditText = (EditText) findViewById(R.id.dialog_edit_text);
	private TextView mFirstPositiveTextView = (TextView) findViewById(R.id.dialog_first_positive_text_view);
	private TextView mSecondPositiveTextView = (TextView) findViewById(R.id.dialog_second_positive_text_view);
	private TextView mNegativeTextView = (TextView) findViewById(R.id.dialog_negative_text_view);
	private TextView mAuthPageSerialTextView = (TextView) findViewById(R.id.dialog_serial_number_text_view);
	private TextView mModifyInfoSerialTextView = (TextView) findViewById(R.id.dialog_serial_number_page_two_text_view);
	private TextView mUserEmailTextView = (TextView) findViewById(R.id.dialog_user_email_text_view);
	private TextView mPressureTextView = (TextView) findViewById(R.id.dialog_pressure_text_view);
	private TextView mPressureUnitTextView = (TextView) findViewById(R.id.dialog_pressure_unit_text_view);
	private TextView mIntensityTextView = (TextView) findViewById(R.id.dialog_intensity_text_view);

	public RemoteEditInputDialog(Context context) {
		super(context, R.layout.remote_dialog_edittext);
	}

	/**
	 * The listener goes straight onto the second positive button here instead of through
	 * mOnSecondPositiveListener, and this call does not show the dialog.
	 */
	public void changeAuthPage(View.OnClickListener listener) {

		mModifyInfoView.setVisibility(View.GONE);
		mAuthCodeView.setVisibility(View.VISIBLE);

		mFirstPositiveTextView.setVisibility(View.GONE);
		mSecondPositiveTextView.setVisibility(View.VISIBLE);
		mSecondPositiveTextView.setOnClickListener(listener);
	}

	public void changeModifyPage() {

		mModifyInfoView.setVisibility(View.VISIBLE);
		mFirstPositiveTextView.setVisibility(View.VISIBLE);
		mSecondPositiveTextView.setVisibility(View.GONE);

		mUserEmailTextView.setText(getEditDialogDetail().getUserEmail());

		// Outside US builds the text is the value's plain string form, paired with the mmhg unit
		// string; US builds overwrite both just below.
		String strTargetPressure = getEditDialogDetail().getTargetPressure() + "";
		int pressureUnitID = R.string.mmhg;
		if (INapProperties.Country.US_FLAG) {
			// US builds show the pressure converted by a factor of 1.3595
			double dPressure = getEditDialogDetail().getTargetPressure() * INapProperties.MMHG_TO_CMH2O;
			strTargetPressure = TStringUtility.floatToString(Double.valueOf(dPressure).floatValue());
			pressureUnitID = R.string.mmhg_us;
		}
		mPressureTextView.setText(strTargetPressure);
		mPressureUnitTextView.setText(pressureUnitID);

		int intensityID;
		// Only 1, 5 and 10 map to named levels; any other value, such as 3 or 0, falls back to low
		// just as 1 does.
		switch (getEditDialogDetail().getIntensity()) {
		case 1:
			intensityID = R.string.low;
			break;
		case 5:
			intensityID = R.string.medium;
			break;
		case 10:
			intensityID = R.string.high;
			break;
		default:
			intensityID = R.string.low;
			break;
		}
		mIntensityTextView.setText(intensityID);

		mAuthCodeView.setVisibility(View.GONE);

		// Shown only when hidden, so calling this on an open dialog refreshes the page without
		// calling show a second time.
		if (!isShowing()) {
			show();
		}
	}

	public RemoteEditDialogDetail getEditDialogDetail() {
		return mRemoteEditDialogDetail;
	}

	public Integer getEditHintStringID() {
		return mEditHintStringID;
	}

	/**
	 * Trimmed text, so "  1234 " becomes "1234" and whitespace-only input gives an empty string.
	 */
	public String getEditInput() {
		return mInputEditText.getText().toString().trim();
	}

	public Integer getMessageStringID() {
		return mMessageStringID;
	}

	public View.OnClickListener getOnFirstPositiveListener() {
		return mOnFirstPositiveListener;
	}

	public View.OnClickListener getOnNegativeListener() {
		return mOnNegativeListener;
	}

	public View.OnClickListener getOnSecondPositiveListener() {
		return mOnSecondPositiveListener;
	}

	public Integer getTitleStringID() {
		return mTitleStringID;
	}

	/**
	 * Keeps the detail for later reads by show and changeModifyPage, then copies only its non-null
	 * values, so a null field in a new detail leaves the earlier value in place. The detail itself
	 * must not be null or the first getter call throws. Its positive listener feeds the first
	 * positive button; nothing here sets the second.
	 */
	public void setEditDialogDetail(RemoteEditDialogDetail remoteEditDialogDetail) {

		mRemoteEditDialogDetail = remoteEditDialogDetail;

		if (remoteEditDialogDetail.getTitleStringID() != null) {
			setTitleStringID(remoteEditDialogDetail.getTitleStringID());
		}
		if (remoteEditDialogDetail.getMessageStringID() != null) {
			setMessageStringID(remoteEditDialogDetail.getMessageStringID());
		}
		if (remoteEditDialogDetail.getEditHintStringID() != null) {
			setEditHintStringID(remoteEditDialogDetail.getEditHintStringID());
		}
		if (remoteEditDialogDetail.getOnNegativeListener() != null) {
			setOnNegativeListener(remoteEditDialogDetail.getOnNegativeListener());
		}
        if (remoteEditDialogDetail.getOnPositiveListener() != null) {
            setOnFirstPositiveListener(remoteEditDialogDetail.getOnPositiveListener());
        }
    }

	public void setEditHintStringID(Integer editHintStringID) {
		mEditHintStringID = editHintStringID;
	}

	public void setMessageStringID(Integer messageStringID) {
		mMessageStringID = messageStringID;
	}

	public void setOnFirstPositiveListener(View.OnClickListener onFirstPositiveListener) {
		mOnFirstPositiveListener = onFirstPositiveListener;
	}

	public void setOnNegativeListener(View.OnClickListener onNegativeListener) {
		mOnNegativeListener = onNegativeListener;
	}

	public void setOnSecondPositiveListener(View.OnClickListener onSecondPositiveListener) {
		mOnSecondPositiveListener = onSecondPositiveListener;
	}

	public void setTitleStringID(Integer titleStringID) {
		mTitleStringID = titleStringID;
	}

	@Override
	public void show() {
		super.show();

		mAuthPageSerialTextView.setText(TextUtils.isEmpty(getEditDialogDetail().getSerialNo()) ? ""
				: getEditDialogDetail().getSerialNo());
		mModifyInfoSerialTextView.setText(!TextUtils.isEmpty(getEditDialogDetail().getSerialNo()) ? getEditDialogDetail()
				.getSerialNo() : "");

		if (getOnFirstPositiveListener() != null) {
			mFirstPositiveTextView.setOnClickListener(getOnFirstPositiveListener());
		}

		if (getOnNegativeListener() != null) {
			mNegativeTextView.setOnClickListener(getOnNegativeListener());
		} else {
			mNegativeTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

}
