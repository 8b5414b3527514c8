/*
 * Declares no members; the only addition is a Lombok-generated logger.
 */
package com.valritia.inaplab.service.bluetooth.device;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DeviceFactory {

}
