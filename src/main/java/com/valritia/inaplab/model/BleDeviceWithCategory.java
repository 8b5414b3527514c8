/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.valritia.inaplab.model;

public class BleDeviceWithCategory  {
}
