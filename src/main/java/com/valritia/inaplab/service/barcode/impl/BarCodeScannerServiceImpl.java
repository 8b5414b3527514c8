/*
 * Defines an empty barcode scanner class that only carries the default behaviour inherited from
 * Object.
 */
package com.valritia.inaplab.service.barcode.impl;

public class BarCodeScannerServiceImpl {

}
