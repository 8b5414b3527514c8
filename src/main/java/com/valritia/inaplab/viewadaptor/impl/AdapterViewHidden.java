package com.valritia.inaplab.viewadaptor.impl;

/**
 * Declares no fields or methods, so instances hold no state.
 */
public class AdapterViewHidden {
}
