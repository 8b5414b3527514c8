package com.valritia.inaplab.utility;

import com.valritia.inaplab.model.DeviceWithGeneralDevice;

import java.util.ArrayList;

/**
 * Holds at most one entry per equals() match when filled through add(Object).
 */
public class DeviceArrayList extends ArrayList<DeviceWithGeneralDevice> {

    // replaces an equal device already in the list instead of adding a duplicate
    @Override
    public boolean add(DeviceWithGeneralDevice object) {
        // Match is by DeviceWithGeneralDevice.equals, so the newer object replaces the old one in
        // the same position.
        int index = indexOf(object);
        if (index != -1) {
            set(index, object);
            // Still returns true, although the size does not grow.
            return true;
        } else
            return super.add(object);
    }
}
