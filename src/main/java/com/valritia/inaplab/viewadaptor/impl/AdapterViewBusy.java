/*
 * Declares an empty class in the view adaptor package, with no members.
 */
package com.valritia.inaplab.viewadaptor.impl;

public class AdapterViewBusy {
}
