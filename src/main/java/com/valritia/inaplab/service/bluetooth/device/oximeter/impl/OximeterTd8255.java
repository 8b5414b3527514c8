/*
 * Class with no fields or methods beyond what Object provides.
 */
package com.valritia.inaplab.service.bluetooth.device.oximeter.impl;

public class OximeterTd8255 {
}
