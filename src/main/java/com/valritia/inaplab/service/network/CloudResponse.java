package com.valritia.inaplab.service.network;

import com.valritia.inaplab.error.CustomizeError;

/**
 * The cloud API's reply envelope {success, message, data, error{code, message}}. The error's code
 * is read as a CustomizeError.ErrorCode name; a code the app does not know reads as null.
 */
public class CloudResponse<T> {
    boolean success;
    String message;
    T data;
    CustomizeError error;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public CustomizeError getError() {
        return error;
    }
}
