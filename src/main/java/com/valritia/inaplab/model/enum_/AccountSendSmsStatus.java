package com.valritia.inaplab.model.enum_;

public enum AccountSendSmsStatus {
    register, unregister, fail, sms_success, sms_fail
}
