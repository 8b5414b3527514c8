package com.valritia.inaplab.view.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valritia.inaplab.R;
import com.valritia.inaplab.custom.dialog.picker_dialog.NumberPickerDialog;
import com.valritia.inaplab.model.entity.User;
import com.valritia.inaplab.service.account.AccountService;
import com.valritia.inaplab.service.database.DataSource;
import com.valritia.inaplab.service.network.CloudResponse;
import com.valritia.inaplab.service.network.NetworkService;
import com.valritia.inaplab.view.BaseViewControllerFragment;
import com.valritia.inaplab.view.navigation.NavigationViewModel;
import com.valritia.inaplab.viewadaptor.impl.AdaptorEnable;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.DatePickerDialog.OnDateSetListener;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.util.GregorianCalendar;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import com.jakewharton.rxbinding4.view.RxView;

import com.jakewharton.rxbinding4.widget.RxTextView;

import lombok.Generated;

import pl.aprilapps.easyphotopicker.MediaFile;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.aprilapps.easyphotopicker.MediaSource;
import androidx.lifecycle.viewmodel.CreationExtras;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

public class PersonalInfoController extends BaseViewControllerFragment implements OnDateSetListener, DialogInterface.OnCancelListener {

    public static final String TAG = "PersonalInfoController";
    @Generated
    private static final Logger log = LoggerFactory.getLogger(PersonalInfoController.class);
    private Context mContext;
    private NumberPickerDialog mPickerDialog;
    private AlertDialog mConfirmDialog;

    PersonalInfoViewModel personalInfoViewModel;

    AccountService accountService;
    DataSource dataSource;
    AdaptorEnable adaptorEnable;
    NetworkService networkService;
    NavigationViewModel navigationViewModel;


    CircleImageView ivPersonalInfoIcon;
    ImageView ivPersonalCross;
    TextView tvPersonalAddPhoto;
    TextView tvPersonalInfoAccount;
    EditText etPersonalInfoName;
    TextView tvPersonalInfoBirthday;
    EditText etPersonalInfoGender;
    TextView etPersonalInfoWeight;
    TextView etPersonalInfoHeight;
    EditText etAHI;

    Button btnChangePassword;
    Button btnLogout;
    Button mDeleteButton;
    LinearLayout llPersonalQuitSave;
    Button btnEdit;
    Button btnQuit;

    Button btnSave;
    SegmentedGroup sgGender;
    private RadioButton radioButton;


    private int year, month, day;
    private int mMIN_WEIGHT = 30, mMAX_WEIGHT = 120;
    private int mMIN_HEIGHT = 100, mMAX_Height = 200;
    private EasyImage easyImage;

    @Override
    public void bind() {
        log.error("Personal bind call . " + "*********************");

        try {

            Picasso placeholderLoader = Picasso.with(getContext());
            placeholderLoader.load(R.mipmap.ic_more_info)
                    .into(ivPersonalInfoIcon);

            personalInfoViewModel.input.name = RxTextView.textChanges(etPersonalInfoName);
            personalInfoViewModel.input.height = RxView.clicks(etPersonalInfoHeight);
            personalInfoViewModel.input.weight = RxView.clicks(etPersonalInfoWeight);
            personalInfoViewModel.input.editClicked = RxView.clicks(btnEdit);
            personalInfoViewModel.input.changePasswordClicked = RxView.clicks(btnChangePassword);
            personalInfoViewModel.input.logoutClicked = RxView.clicks(btnLogout);
            personalInfoViewModel.input.deleteClicked = RxView.clicks(mDeleteButton);
            personalInfoViewModel.input.saveClick = RxView.clicks(btnSave);
            personalInfoViewModel.input.quitClick = RxView.clicks(btnQuit);

            tvPersonalInfoBirthday.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GregorianCalendar _minDate = new GregorianCalendar(1980, 0, 1);
                    GregorianCalendar _minDate2 = new GregorianCalendar(1900, 0, 1);
                    GregorianCalendar _maxDate2 = new GregorianCalendar(2100, 0, 1);

                    Context context = getContext();
                    GregorianCalendar initDate = new GregorianCalendar(year, month, day);
                    GregorianCalendar minDate = new GregorianCalendar(1900, 0, 1);
                    GregorianCalendar maxDate = new GregorianCalendar(2020, 0, 1);

                    if (context == null) {
                        throw new IllegalArgumentException("Context must not be null");
                    }
                    if (maxDate.getTime().getTime() <= minDate.getTime().getTime()) {
                        throw new IllegalArgumentException("Max date is not after Min date");
                    }

                    new DatePickerDialog(context, PersonalInfoController.this, initDate, minDate, maxDate).show();
                }
            });

            sgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    log.debug(checkedId + "");
                    log.debug(radioGroup.getCheckedRadioButtonId() + "");
                    log.debug(radioGroup.getTransitionName() + "");
                    switch (checkedId) {
                        case R.id.rbtnMale:
                            log.debug("male");
                            personalInfoViewModel.input.gnder = "M";
                            break;
                        case R.id.rbtnFemal:
                            log.debug("female");
                            personalInfoViewModel.input.gnder = "F";
                            break;
                    }
                }
            });


            boolean isSetUpSuccess = personalInfoViewModel.setUp(getContext());

            if (isSetUpSuccess) {
                personalInfoViewModel.initView(
                        ivPersonalInfoIcon,
                        tvPersonalInfoAccount,
                        etPersonalInfoName,
                        tvPersonalInfoBirthday,
                        etPersonalInfoGender,
                        etPersonalInfoWeight,
                        etPersonalInfoHeight,
                        etAHI,
                        btnChangePassword,
                        sgGender);

                {
                    LambdaObserver mLogoutObserver = new LambdaObserver(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean finished) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            PersonalInfoController.this.getContext());
                                    builder.setTitle(R.string.logout);
                                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Observable<User> current = PersonalInfoController.this.dataSource.getCurrentUser();
                                            LambdaObserver disposableObserver = new LambdaObserver(
                                                    new Consumer<User>() {
                                                        @Override
                                                        public void accept(User user) {
                                                            String token = user.getToken();
                                                            log.info("token = " + (token == null ? "null" : "***"));
                                                            Observable mNetworkObservable
                                                                    = PersonalInfoController.this.networkService.toLogout(token, PersonalInfoController.this.dataSource.input.android_device_ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

                                                            LambdaObserver disposableObserver = new LambdaObserver(
                                                                    new Consumer<CloudResponse>() {
                                                                        @Override
                                                                        public void accept(CloudResponse cloudResponse) {
                                                                            personalInfoViewModel.input.logoutInitObjectBox.onNext(true);
                                                                        }
                                                                    },
                                                                    new Consumer<Throwable>() {
                                                                        @Override
                                                                        public void accept(Throwable throwable) {
                                                                            log.info("", throwable);
                                                                            personalInfoViewModel.input.logoutInitObjectBox.onNext(true);
                                                                        }
                                                                    }
                                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                                            mNetworkObservable.subscribe(disposableObserver);
                                                            PersonalInfoController.this.addDisposable(disposableObserver);
                                                        }
                                                    },
                                                    new Consumer<Throwable>() {
                                                        @Override
                                                        public void accept(Throwable throwable) {
                                                            log.info("", throwable);
                                                            personalInfoViewModel.input.logoutInitObjectBox.onNext(true);
                                                        }
                                                    }
                                            , Functions.EMPTY_ACTION, Functions.emptyConsumer());
                                            current.subscribe(disposableObserver);
                                            PersonalInfoController.this.addDisposable(disposableObserver);
                                        }
                                    });
                                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });

                                    PersonalInfoController.this.mConfirmDialog = builder.create();
                                    PersonalInfoController.this.mConfirmDialog.show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.logoutSubject.subscribe(mLogoutObserver);
                    PersonalInfoController.this.addDisposable(mLogoutObserver);
                }

                {
                    LambdaObserver mDeleteDialogObserver = new LambdaObserver(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean finished) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(
                                            PersonalInfoController.this.getContext());
                                    builder.setTitle(R.string.personal_info_delete);
                                    builder.setMessage(R.string.msg_delete_all_the_data);
                                    builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            personalInfoViewModel.input.deleteConfirmSubject.onNext(true);
                                        }
                                    });
                                    builder.setNegativeButton(R.string.cancel, null);

                                    PersonalInfoController.this.mConfirmDialog = builder.create();
                                    PersonalInfoController.this.mConfirmDialog.show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.deleteDialogSubject.subscribe(mDeleteDialogObserver);
                    PersonalInfoController.this.addDisposable(mDeleteDialogObserver);
                }

                {
                    LambdaObserver mEditClickObserver = new LambdaObserver(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("output.enableEditSubject.subscribe");
                                    Observable<User> mObservable
                                            = PersonalInfoController.this.accountService.current();
                                    // Not tracked as a disposable
                                    mObservable.subscribe(new LambdaObserver(new Consumer<User>() {
                                        @Override
                                        public void accept(User user) {
                                            boolean isByUser = (user.getOauthType() == 0);
                                            PersonalInfoController.this.adaptorEnable.displayEdit(
                                                    PersonalInfoController.this.getContext(),
                                                    PersonalInfoController.this.btnEdit,
                                                    PersonalInfoController.this.mDeleteButton,
                                                    aBoolean,
                                                    !isByUser,
                                                    PersonalInfoController.this.ivPersonalInfoIcon,
                                                    PersonalInfoController.this.ivPersonalCross,
                                                    PersonalInfoController.this.tvPersonalAddPhoto,
                                                    PersonalInfoController.this.etPersonalInfoName,
                                                    PersonalInfoController.this.tvPersonalInfoBirthday,
                                                    PersonalInfoController.this.etPersonalInfoGender,
                                                    PersonalInfoController.this.etPersonalInfoWeight,
                                                    PersonalInfoController.this.etPersonalInfoHeight,
                                                    PersonalInfoController.this.etAHI,
                                                    PersonalInfoController.this.llPersonalQuitSave,
                                                    PersonalInfoController.this.sgGender

                                            );
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            log.info("", throwable);
                                        }
                                    }, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("output.enableEditSubject.subscribe onError");
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.enableEditSubject.subscribe(mEditClickObserver);

                    PersonalInfoController.this.addDisposable(mEditClickObserver);
                }

                {
                    LambdaObserver mHeightClickDisposable = new LambdaObserver(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Get Notify onHeight Click");
                                    PersonalInfoController.this.mPickerDialog =
                                            new NumberPickerDialog(PersonalInfoController.this.getContext());
                                    PersonalInfoController.this.mPickerDialog.setMinimumValue(PersonalInfoController.this.mMIN_HEIGHT);
                                    PersonalInfoController.this.mPickerDialog.setMaximumValue(PersonalInfoController.this.mMAX_Height);
                                    PersonalInfoController.this.mPickerDialog.setCurrentValue(Integer.valueOf(
                                            PersonalInfoController.this.etPersonalInfoHeight.getText().toString()));

                                    PersonalInfoController.this.mPickerDialog.setDoneClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PersonalInfoController.this.etPersonalInfoHeight.setText(String.valueOf(
                                                    PersonalInfoController.this.mPickerDialog.getCurrentValue()));
                                            PersonalInfoController.this.mPickerDialog.dismiss();
                                        }
                                    });
                                    PersonalInfoController.this.mPickerDialog.show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.error("Height Click Subject error ", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.mHeightClickSubject.subscribe(mHeightClickDisposable);

                    PersonalInfoController.this.addDisposable(mHeightClickDisposable);
                }

                {
                    LambdaObserver mWeightClickDisposable = new LambdaObserver(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    log.info("Get Notify onWeight Click");
                                    PersonalInfoController.this.mPickerDialog =
                                            new NumberPickerDialog(PersonalInfoController.this.getContext());
                                    PersonalInfoController.this.mPickerDialog.setMinimumValue(PersonalInfoController.this.mMIN_WEIGHT);
                                    PersonalInfoController.this.mPickerDialog.setMaximumValue(PersonalInfoController.this.mMAX_WEIGHT);
                                    PersonalInfoController.this.mPickerDialog.setCurrentValue(Integer.valueOf(
                                            PersonalInfoController.this.etPersonalInfoWeight.getText().toString()));

                                    PersonalInfoController.this.mPickerDialog.setDoneClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            PersonalInfoController.this.etPersonalInfoWeight.setText(String.valueOf(
                                                    PersonalInfoController.this.mPickerDialog.getCurrentValue()));

                                            PersonalInfoController.this.mPickerDialog.dismiss();
                                        }
                                    });
                                    PersonalInfoController.this.mPickerDialog.show();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.error("Weight Click Subject error ", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.mWeightClickSubject.subscribe(mWeightClickDisposable);

                    PersonalInfoController.this.addDisposable(mWeightClickDisposable);
                }

                {
                    LambdaObserver mDisposable = new LambdaObserver(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    log.info("tvPersonalInfoBirthday = " + s);
                                    String[] splitDate = s.split("-");
                                    log.info("splitDate = " + splitDate.toString());
                                    year = Integer.valueOf(splitDate[0]);
                                    month = Integer.valueOf(splitDate[1]) - 1;
                                    day = Integer.valueOf(splitDate[2]);
                                    log.info("year : " + year + ", month : " + month + ", day : " + day);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    personalInfoViewModel.output.birthDaySubject.subscribe(mDisposable);

                    PersonalInfoController.this.addDisposable(mDisposable);
                }


                Scheduler mProcessScheduler = Schedulers.computation();

                {
                    Scheduler mMainScheduler = AndroidSchedulers.mainThread();
                    Observable mImagePickerObservable = personalInfoViewModel.output.imageIconSubject
                            .subscribeOn(mProcessScheduler)
                            .observeOn(mMainScheduler);

                    LambdaObserver mDisposable = new LambdaObserver(new Consumer<File>() {
                                @Override
                                public void accept(File file) {
                                    Picasso imageLoader = Picasso.with(PersonalInfoController.this.getContext());
                                    RequestCreator imageRequest;
                                    if (file == null) {
                                        imageRequest = imageLoader.load((Uri) null);
                                    } else {
                                        imageRequest = imageLoader.load(Uri.fromFile(file));
                                    }
                                    imageRequest.into(PersonalInfoController.this.ivPersonalInfoIcon);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    mImagePickerObservable.subscribe(mDisposable);
                    PersonalInfoController.this.addDisposable(mDisposable);
                }

                {
                    Scheduler mMainScheduler = AndroidSchedulers.mainThread();
                    Observable mImagePickerObservable = personalInfoViewModel.output.pathIconSubject
                            .subscribeOn(mProcessScheduler)
                            .observeOn(mMainScheduler);

                    LambdaObserver mDisposable = new LambdaObserver(new Consumer<String>() {
                                @Override
                                public void accept(String s) {
                                    Picasso
                                            .with(PersonalInfoController.this.getContext())
                                            .load(s)
                                            .into(PersonalInfoController.this.ivPersonalInfoIcon);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    log.info("", throwable);
                                }
                            }, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                    mImagePickerObservable.subscribe(mDisposable);
                    PersonalInfoController.this.addDisposable(mDisposable);
                }

            } // end of isSetUpSuccess

        } catch (Exception e) {
            log.error("bind() Exception : ", e);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void onIconClick() {
        try {
            log.info("onIconClick() . ");

            Context context = getContext();
            Intrinsics.checkNotNullParameter(context, "context");

            // Only probes the manifest label; the folder name below is fixed
            try {
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            } catch (Throwable e) {
                Log.e("EasyImage", "App name couldn't be found. Probably no label was specified in the AndroidManifest.xml. Using EasyImage as a folder name for files.");
                e.printStackTrace();
            }

            easyImage = new EasyImage.Builder(context).setFolderName("INAP_Lab_plus").build();
            easyImage.openChooser(this);

        } catch (Exception e) {
            log.error("onIconClick error : ", e);
        }
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {

            final DefaultCallback imagePickerCallBack = new DefaultCallback() {

                @Override
                public void onMediaFilesPicked(final MediaFile[] imageFiles, MediaSource source) {
                    for (final MediaFile imageFile : imageFiles) {

                        final String filePath = imageFile.getFile().getPath();
                        final Uri fileUri = Uri.parse(filePath);

                        log.info("Image file returned: " + filePath);
                        log.info("Image Uri: " + fileUri);
                        log.info("Image File: " + imageFile.getFile());

                        PersonalInfoController.this.ivPersonalCross.setVisibility(View.GONE);
                        PersonalInfoController.this.tvPersonalAddPhoto.setVisibility(View.GONE);
                        Picasso imageLoader = Picasso.with(PersonalInfoController.this.getContext());
                        imageLoader.load(Uri.fromFile(imageFile.getFile()))
                                .into(PersonalInfoController.this.ivPersonalInfoIcon);

                        PersonalInfoController.this.personalInfoViewModel.input.iconChanged.onNext(imageFile.getFile());
                    }
                }

                @Override
                public void onImagePickerError(Throwable throwable, MediaSource imageSourceError) {
                    throwable.printStackTrace();
                }

                @Override
                public void onCanceled(MediaSource imageSourceError) {
                }
            };

            easyImage.handleActivityResult(requestCode, resultCode, data, this.getActivity(), imagePickerCallBack);
        } catch (Exception e) {
            log.error("onActivityResult error : ", e);
        }

    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            this.year = year;
            this.month = month;
            this.day = day;

            String myFormat = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);
            tvPersonalInfoBirthday.setText(myFormat);
        } catch (Exception e) {
            log.error("", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.personalInfoViewModel.onCleared();

    }
}
