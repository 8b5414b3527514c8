/*
 * Declares an empty public class in the view adaptor package, with no members or behaviour.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewSlideShow {
}
