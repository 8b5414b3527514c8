/*
 * Wraps an Android BluetoothGattCharacteristic and forwards value reads, writes, UUID lookups and
 * property lookups to it. It also carries a display name, which is "Unknown characteristic" until
 * setName replaces it. Integer reads in FORMAT_UINT24 are decoded here from the raw value bytes,
 * while every other format goes to the platform getter. The wrapped characteristic is set in the
 * constructor and can be replaced with setGattCharacteristicA, so each delegating method acts on
 * whichever instance was set last.
 */
package com.valritia.inaplab.service.ble.bluetooth.o2ring;

import android.bluetooth.BluetoothGattCharacteristic;

import java.util.UUID;

/**
 * Wrapper around a BluetoothGattCharacteristic.
 */
public class O2RingBleGattCharacteristic
{
    private BluetoothGattCharacteristic gattCharacteristic;
    private String                      name;

    /**
     * These bit values match the platform's characteristic property flags, so they can be tested
     * against getProperties() with a bitwise AND.
     */
    public static final int             PROPERTY_READ      = 0x0002;
    public static final int             PROPERTY_WRITE     = 0x0008;
    public static final int             PROPERTY_NOTIFY    = 0x0010;
    public static final int             PROPERTY_INDICATE  = 0x0020;

    /**
     * Format: Unsigned 8-bit integer
     */
    public static final int FORMAT_UINT8 = 0x11;

    /**
     * Format: Unsigned 16-bit integer
     */
    public static final int FORMAT_UINT16 = 0x12;

    /**
     * Format: Unsigned 24-bit integer
     */
    public static final int FORMAT_UINT24 = 0x13;

    /**
     * Format: Unsigned 32-bit integer
     */
    public static final int FORMAT_UINT32 = 0x14;

    /**
     * Format: Float
     */
    public static final int FORMAT_FLOAT = 0x34;

    /**
     * Format: Signed 8-bit integer
     */
    public static final int FORMAT_SINT8 = 0x21;

    /**
     * Format: Signed 16-bit integer
     */
    public static final int FORMAT_SINT16 = 0x22;

    /**
     * Format: Signed 32-bit integer
     */
    public static final int FORMAT_SINT32 = 0x24;

    /**
     * Format: SFloat
     */
    public static final int FORMAT_SFLOAT = 0x32;

    public O2RingBleGattCharacteristic(BluetoothGattCharacteristic gattCharacteristic)
    {
        setGattCharacteristicA(gattCharacteristic);
        initInfo();
    }

    public Float getFloatValue(int format, int offset)
    {
        return getGattCharacteristicA().getFloatValue(format, offset);
    }

    public BluetoothGattCharacteristic getGattCharacteristicA()
    {
        return gattCharacteristic;
    }

    public Integer getIntValue(int format, int offset)
    {
        // A 24-bit read is routed to byte2uint24 on the raw bytes, and all other formats go
        // through the platform's getIntValue.
        if (format == FORMAT_UINT24) {
            return byte2uint24(offset, getGattCharacteristicA().getValue());
        } else {
            return getGattCharacteristicA().getIntValue(format, offset);
        }
    }

    private Integer byte2uint24(int offset, byte[] value)
    {
        // Returns null unless three bytes remain from offset. The bytes are combined
        // little-endian, so {0x01, 0x02, 0x03} at offset 0 gives 0x030201 = 197121, which is
        // always non-negative.
        if (!(offset + 3 > value.length)) {
            int i = (value[offset + 0] & 0xFF) |
                ((value[offset + 1] & 0xFF) << 8) |
                ((value[offset + 2] & 0xFF) << 16);
            return i;
        }
        return null;
    }

    public String getName()
    {
        return name;
    }

    public int getProperties()
    {
        return getGattCharacteristicA().getProperties();
    }

    public String getStringValue(int offset)
    {
        return getGattCharacteristicA().getStringValue(offset);
    }

    public UUID getUuid()
    {
        return getGattCharacteristicA().getUuid();
    }

    public byte[] getValue()
    {
        return getGattCharacteristicA().getValue();
    }

    /**
     * Every getter and setter in this class dereferences this field, so it must be non-null before
     * any of them is called.
     */
    public void setGattCharacteristicA(BluetoothGattCharacteristic gattCharacteristic)
    {
        this.gattCharacteristic = gattCharacteristic;
    }

    private void initInfo()
    {
        this.name = "Unknown characteristic";
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public boolean setValue(byte[] value)
    {
        return getGattCharacteristicA().setValue(value);
    }

    public boolean setValue(int value, int format, int offset)
    {
        return getGattCharacteristicA().setValue(value, format, offset);
    }

    public boolean setValue(int mantissa, int exponent, int format, int offset)
    {
        return getGattCharacteristicA().setValue(mantissa, exponent, format, offset);
    }

    public boolean setValue(String value)
    {
        // The string is encoded with the platform default charset before being stored as the raw
        // value.
        return setValue(value.getBytes());
    }
}
