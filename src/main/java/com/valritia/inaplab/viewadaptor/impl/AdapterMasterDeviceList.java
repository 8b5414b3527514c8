package com.valritia.inaplab.viewadaptor.impl;

import cj.b_2;
import cj.c_2;

/**
 * Declares only a class-level logger.
 */
public class AdapterMasterDeviceList  {

    private static final b_2 log = c_2.c(AdapterMasterDeviceList.class);

}
