/*
 * Picks a small device image from a GeneralDevice's model id: ids 0 to 4 each map to one image.
 */
package com.valritia.inaplab.utility;

import com.valritia.inaplab.R;
import com.valritia.inaplab.model.GeneralDevice;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class DeviceUtility {


    public static int switchCategoryId(GeneralDevice generalDevice) {
        // Stays 0 when the id matches no case or the lookup throws, for example on a null device,
        // because the catch block leaves it unchanged.
        int category = 0;
        try {
            int id = generalDevice.deviceModel().getId();
            switch (id) {
                case 0:
                    category = R.mipmap.ic_r03_ss;
                    break;
                case 1:
                    category = R.mipmap.ic_r07_ss;
                    break;
                case 2:
                    category = R.mipmap.ic_pc68_ss;
                    break;
                case 3:
                    category = R.mipmap.ic_vtrust_ss;
                    break;
                case 4:
                    category = R.mipmap.ic_fora_o2_ss;
                    break;
            }
        } catch (Exception e) {
        }
        return category;
    }

}
