/*
 * Runs the screen where the user types an ID, shares their account with it, and later stops
 * sharing. bind() hands the share-button clicks and ID text changes to the view model. It then
 * subscribes to two outputs. The validity of the typed ID drives the description text and the
 * share button. Each User pushed on shareStatus switches between the share panel and the stop
 * panel. Stopping first shows a confirm dialog, and its Yes button pushes onto the view model's
 * stop subject.
 */
package com.valritia.inaplab.view.more.externalshare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;

import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.Unit;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ChilineController extends BaseViewControllerFragment {
    private static final Logger log = LoggerFactory.getLogger(ChilineController.class);
    public static final String TAG_S = ChilineController.class.getSimpleName() + "_S";
    public static final String TAG = ChilineController.class.getSimpleName();

    /**
     * View references. ChilineController_ fills them in onViewChanged and sets them back to null
     * in its onDestroyView, so they are null outside the view's lifetime.
     */
    EditText editShareId;
    Button btnShare;
    Button btnShareStop;
    TextView txtShareIdDescription;
    LinearLayout llChilineShareCancel;
    LinearLayout llChilineShareStop;
    ChilineViewModel chilineViewModel;
    NavigationViewModel navigationViewModel;

    /**
     * Set by ChilineController_.init_ from singletons obtained with getActivity().
     */
    NetworkService networkService;
    AccountService accountService;
    DataSource dataSource;

    private AlertDialog mConfirmDialog;
    /**
     * Kept so onDestroyView can stop User updates from reaching views that are being removed.
     */
    private Disposable shareStatusDisposable;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // shareStatus is a PublishSubject and keeps no last value, so the stored user is pushed
        // again each time the screen returns. The subscription made in bind then shows the current
        // state.
        chilineViewModel.getCurrentShareStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        chilineViewModel.getCurrentShareStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model comes from ChilineViewModel_.getInstance_, not from a ViewModelProvider,
        // and its onCleared is called directly here.
        chilineViewModel.onCleared();
    }

    @Override
    public void onDestroyView() {
        // The confirm dialog's handler uses the views, so it goes with them.
        if (mConfirmDialog != null) {
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
        // Runs before ChilineController_ nulls the view fields, because that class calls this
        // method first and clears the fields afterwards.
        if (shareStatusDisposable != null) {
            shareStatusDisposable.dispose();
            shareStatusDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void bind() {

        try {

            // These must be set before setUp, which wires nothing and returns false while
            // shareClick is null.
            chilineViewModel.input.shareClick = RxView.clicks(btnShare);
            chilineViewModel.input.shareId = RxTextView.textChanges(editShareId);

            boolean b = chilineViewModel.setUp(getContext());

            if (!b) {
                return;
            }

            // Runs only after setUp has succeeded. sharIdValid is assigned inside setUp, so
            // reading it earlier would give null.
            chilineViewModel.initView();

            // Each text change is mapped to a validity flag, and the flag drives the description
            // and the share button.
            chilineViewModel.output.sharIdValid
                    .subscribe(aBoolean -> {
                        setShareIdState(aBoolean);
                    });

            // Subscribed on an io thread but observed on the main thread, because the handler
            // touches views. The cast is needed because shareStatus is a raw PublishSubject.
            shareStatusDisposable = chilineViewModel.output.shareStatus
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {
                        setShareUserState((User) user);
                    });

            // A stop click only opens the confirm dialog; the stop itself happens from the
            // dialog's Yes button.
            RxView.clicks(btnShareStop)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(unit -> {
                        showStopConfirmDialog(unit);
                    });

        } catch (Exception e) {
            log.error("bind() Exception : ", e);
        }
    }

    /**
     * The description depends on length and validity, but the button follows validity alone. For
     * example, "123" (3 chars) shows the grey prompt, while a valid 8-char ID shows the green
     * "checked" text and enables the button.
     */
    private void setShareIdState(Boolean aBoolean) {
        if (editShareId.length() > 3) {
            if (aBoolean) {
                txtShareIdDescription.setText(R.string.share_id_checked);
                txtShareIdDescription.setTextColor(Color.rgb(138, 194, 61));
            } else {
                txtShareIdDescription.setText(R.string.share_id_not_valid);
                txtShareIdDescription.setTextColor(Color.RED);
            }
        } else {
            txtShareIdDescription.setText(R.string.share_enter_id);
            txtShareIdDescription.setTextColor(Color.LTGRAY);
        }

        btnShare.setEnabled(aBoolean);
    }

    /**
     * With sharing on, the stored ID is shown in a locked field with the stop panel. Otherwise the
     * share panel shows and the field is editable again.
     */
    private void setShareUserState(User user) {
        // The view fields are nulled in onDestroyView.
        if (this.editShareId != null) {
            if (user != null && user.isAllowShare()) {
                this.editShareId.setText(user.getIdNumber());
                this.txtShareIdDescription.setText(R.string.share_id_checked);
                this.txtShareIdDescription.setTextColor(Color.rgb(138, 194, 61));
                this.llChilineShareCancel.setVisibility(View.GONE);
                this.llChilineShareStop.setVisibility(View.VISIBLE);
                this.editShareId.setEnabled(false);
            } else {
                this.llChilineShareCancel.setVisibility(View.VISIBLE);
                this.llChilineShareStop.setVisibility(View.GONE);
                this.editShareId.setText(user.getIdNumber());
                this.editShareId.setEnabled(true);
            }
        }
    }

    /**
     * The dialog is kept in mConfirmDialog so onDestroyView can dismiss it along with the views.
     */
    private void showStopConfirmDialog(Unit unit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.share);
        builder.setMessage(R.string.share_stop_confirm);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field is cleared first. The stop flow then stores allowShare false and an
                // empty ID, and it publishes the user again.
                editShareId.setText("");
                chilineViewModel.input.doShareStopSubject.onNext(true);
            }
        });
        // A null listener means Cancel only closes the dialog.
        builder.setNegativeButton(R.string.cancel, null);
        mConfirmDialog = builder.create();
        mConfirmDialog.show();
    }

}
