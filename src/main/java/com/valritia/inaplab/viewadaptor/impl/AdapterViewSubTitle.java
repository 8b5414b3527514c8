/*
 * Declares an empty public class; it holds no state and defines no methods.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewSubTitle {
}
