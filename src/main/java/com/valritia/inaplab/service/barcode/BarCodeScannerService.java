/*
 * Declares a barcode scanner service interface with no methods, so implementers need provide
 * nothing.
 */
package com.valritia.inaplab.service.barcode;

public interface BarCodeScannerService {

}
