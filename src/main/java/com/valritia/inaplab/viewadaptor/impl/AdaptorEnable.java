package com.valritia.inaplab.viewadaptor.impl;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.viewadaptor.AdaptorView;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import info.hoang8f.android.segmented.SegmentedGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import lombok.Generated;

import android.text.TextUtils;

public class AdaptorEnable implements AdaptorView<Boolean>
{
    Context context;

    @Generated
    private final static Logger log = LoggerFactory.getLogger(AdaptorEnable.class);

    @Override
    public void display(View view, Boolean value) {
        try {
            Button button = (Button) view;
            button.setEnabled(value);
        } catch (Exception e) {
            log.error("AdaptorEnable display error:", e);
        } finally {
        }
    }

    public void display(View view, boolean value, Context context) {
        try {
            Button button = (Button) view;
            if (value) {
                button.setTextColor(ContextCompat.getColor(context, R.color.login_view_login_button_text_enable));
            } else {
                button.setTextColor(ContextCompat.getColor(context, R.color.login_view_login_button_text));
            }
            button.setEnabled(value);
        } catch (Exception e) {
            log.error("AdaptorEnable display error:", e);
        } finally {
        }
    }

    public void displayBackground(View view, boolean value, Context context) {
        try {
            Button button = (Button) view;
            if (value) {
                button.setBackgroundResource(R.drawable.change_password_save_button_background);
            } else {
                button.setBackgroundResource(R.drawable.change_password_save_button_background_disable);
            }
            button.setEnabled(value);
        } catch (Exception e) {
            log.error("AdaptorEnable display error:", e);
        } finally {
        }
    }

    public void displayEdit(Context context, View buttonEdit, View buttonSave, boolean onEditMode, boolean isOauthAccount,
                      View imageViewHead, View imgeViewedit, View textViewedit, View editTextName, View textViewName, View inputTextSex,
                      View textViewBirthday, View textViewHeight, View editTextHeight, View layoutSex, View radioGroupSex)
    {
        try {
            log.info("/// displayEdit.");
            Button btnEdit = (Button)buttonEdit;
            Button btnSave = (Button)buttonSave;
            CircleImageView ivHead = (CircleImageView)imageViewHead;
            ImageView ivEdit = (ImageView)imgeViewedit;
            TextView tvEdit = (TextView)textViewedit;
            EditText edtUserName = (EditText)editTextName;
            TextView tvName = (TextView)textViewName;
            EditText edtSex = (EditText)inputTextSex;
            TextView tvHeight = (TextView)textViewHeight;
            TextView tvBirthday = (TextView)textViewBirthday;
            EditText edtHeight = (EditText)editTextHeight;
            LinearLayout lSex = (LinearLayout)layoutSex;
            SegmentedGroup rGroup = (SegmentedGroup)radioGroupSex;
            log.info("///onEditMode = " + onEditMode);
            if (onEditMode)
            {
                // Disable edit button
                btnEdit.setEnabled(false);
                btnEdit.setTextColor(ContextCompat.getColor(context, R.color.personal_info_edit_button_text));
                // Hide save button.
                btnSave.setVisibility(View.INVISIBLE);
                // Enable Head portrait editing
                if (isOauthAccount)
                {
                    ivHead.setEnabled(false);
                    ivEdit.setVisibility(View.INVISIBLE);
                    tvEdit.setVisibility(View.INVISIBLE);
                }
                else
                {
                    ivHead.setEnabled(true);
                    ivEdit.setVisibility(View.VISIBLE);
                    tvEdit.setVisibility(View.VISIBLE);
                }
                // Enable the edit box for editing
                edtUserName.setEnabled(true);
                tvName.setEnabled(true);

                // Radio button to select gender
                Editable text = edtSex.getText();
                if (TextUtils.equals(context.getResources().getString(R.string.male), text) || TextUtils.equals("男性", edtSex.getText()))
                {
                    rGroup.check(R.id.rbtnMale);
                }
                else
                {
                    rGroup.check(R.id.rbtnFemal);
                }
                edtSex.setVisibility(View.INVISIBLE);
                rGroup.setVisibility(View.VISIBLE);

                tvBirthday.setEnabled(true);
                tvHeight.setEnabled(true);
                edtHeight.setEnabled(true);
                lSex.setVisibility(View.VISIBLE);
            }
            else
            {
                // Enable edit button
                btnEdit.setEnabled(true);
                btnEdit.setTextColor(ContextCompat.getColor(context, R.color.personal_info_edit_enable_button_text));
                // Show save button.
                btnSave.setVisibility(View.VISIBLE);
                // Turn off editing for your avatar
                ivHead.setEnabled(false);
                ivEdit.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
                // Disable edit box editing
                edtUserName.setEnabled(false);
                tvName.setEnabled(false);

                // Gender selection box forbidden
                rGroup.setVisibility(View.INVISIBLE);
                edtSex.setVisibility(View.VISIBLE);

                if (rGroup.getCheckedRadioButtonId() == R.id.rbtnMale)
                {
                    log.info("R.id.rbtnMale");
                    edtSex.setText(context.getResources().getString(R.string.male));
                }
                else
                {
                    log.info("R.id.rbtnFemale");
                    edtSex.setText(context.getResources().getString(R.string.female));
                }

                tvBirthday.setEnabled(false);
                tvHeight.setEnabled(false);
                edtHeight.setEnabled(false);
                lSex.setVisibility(View.INVISIBLE);
            }
        }catch (Exception e)
        {
            log.error("displayEdit Exception : ", e);
        }
    }

    public void displayEdit(Context context, boolean onEditMode, View editTextName, View textViewName, View inputTextSex,
                            View textViewBirthday, View textViewHeight, View editTextHeight, View radioGroupSex)
    {
        try {
            log.info("/// displayEdit.");
            EditText edtUserName = (EditText)editTextName;
            TextView tvName = (TextView)textViewName;
            EditText edtSex = (EditText)inputTextSex;
            TextView edtHeight = (TextView)editTextHeight;
            SegmentedGroup rGroup = (SegmentedGroup)radioGroupSex;
            log.info("///onEditMode = " + onEditMode);
            if (onEditMode)
            {
                // Enable the edit box for editing
                edtUserName.setEnabled(true);
                tvName.setEnabled(true);
                edtHeight.setEnabled(true);

                // Radio button to select gender
                Editable text = edtSex.getText();
                if (TextUtils.equals(context.getResources().getString(R.string.male), text) || TextUtils.equals("男性", edtSex.getText()))
                {
                    rGroup.check(R.id.rbtnMale);
                }
                else
                {
                    rGroup.check(R.id.rbtnFemal);
                }
                edtSex.setVisibility(View.INVISIBLE);
                rGroup.setVisibility(View.VISIBLE);

                textViewBirthday.setEnabled(true);
                textViewHeight.setEnabled(true);
                editTextHeight.setEnabled(true);
            }
        }catch (Exception e)
        {
            log.error("displayEdit Exception : ", e);
        }
    }
}
