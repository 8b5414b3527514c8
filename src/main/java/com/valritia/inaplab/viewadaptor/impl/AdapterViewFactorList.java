/*
 * Declares a class whose only method, factorsCheckedDisplay, has an empty body.
 */
package com.valritia.inaplab.viewadaptor.impl;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class AdapterViewFactorList {

    public void factorsCheckedDisplay() {
    }
}
