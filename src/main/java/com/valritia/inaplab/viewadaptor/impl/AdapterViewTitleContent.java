/*
 * Declares an empty public class in this package, with no members of its own.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewTitleContent {
}
