/*
 * Declares an empty public class with no fields or methods.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewPasswordEntry {
}
