package com.valritia.inaplab.dao.impl;

import lombok.Generated;

public class ProviderDaoImpl {
    @Generated
    private static final cj.b_2 log = cj.c_2.c( ProviderDaoImpl.class);

}
