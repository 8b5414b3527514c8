package com.valritia.inaplab.dao.impl;

import lombok.Generated;

public class ProviderDaoImpl {
    @Generated
    private static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger( ProviderDaoImpl.class);

}
