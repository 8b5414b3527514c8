package com.valritia.inaplab.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.valritia.inaplab.view.dialog.ProgressDialogExt;

import lombok.Generated;

public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    @Generated
    private static final Logger log = LoggerFactory.getLogger(BaseActivity.class);

    protected VM viewModel;
    ProgressDialogExt dialog;

    public void init(){
        log.info("BaseActivity init.............................");
        viewModel = initViewModel();
        initView();
        initObserve();
        initData();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        init();
    }

    abstract public void initData();

    abstract public void initView();

    abstract public VM initViewModel();

    abstract public void showError(Object o);

    public void showDialog(String msg) {

        dialog = ProgressDialogExt.show(this, "", msg, true);
    }

    private void initObserve() {
    }
}
