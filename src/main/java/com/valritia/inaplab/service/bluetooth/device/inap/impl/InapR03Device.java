/*
 * Class with no fields or methods beyond what Object provides.
 */
package com.valritia.inaplab.service.bluetooth.device.inap.impl;

public class InapR03Device {
}
