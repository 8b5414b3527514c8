package com.valritia.inaplab.view.dialog;

public enum DialogEnum {
    SUCCESS_DIALOG, FAIL_DIALOG
}
