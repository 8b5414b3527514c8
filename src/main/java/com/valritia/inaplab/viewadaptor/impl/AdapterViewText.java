/*
 * Declares an empty public class; instances carry no data and do nothing.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewText {
}
