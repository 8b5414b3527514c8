/*
 * Holds only a logger and defines no other fields or methods.
 */
package com.valritia.inaplab.viewadaptor.impl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdapterMasterDeviceList  {

    private static final Logger log = LoggerFactory.getLogger(AdapterMasterDeviceList.class);

}
