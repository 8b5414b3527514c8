/*
 * Interface with no methods; implementing it imposes no obligations.
 */
package com.valritia.inaplab.service.bluetooth.device.oximeter;

public interface OximeterDevice {
}
