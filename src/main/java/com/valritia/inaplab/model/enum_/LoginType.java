package com.valritia.inaplab.model.enum_;

public enum LoginType {
    none, email, phone, google
}
