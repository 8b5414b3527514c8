package com.valritia.inaplab.service.ble.bluetooth.o2ring.utils;

import java.util.UUID;

/**
 * GATT ids of the O2Ring: commands are written to WRITE, answers arrive as notifications on READ.
 */
public class BTConstant {
    public static final UUID SERVICE = UUID.fromString("14839ac4-7d7e-415c-9a42-167340cf2339");
    public static final UUID WRITE = UUID.fromString("8B00ACE7-EB0B-49B0-BBE9-9AEE0A26E1A3");
    public static final UUID READ = UUID.fromString("0734594A-A8E7-4B1A-A6B1-CD5243059A57");
}
