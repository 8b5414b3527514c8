/*
 * Declares an empty public class with no fields, constructors beyond the default, or methods.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewTabIndex {
}
