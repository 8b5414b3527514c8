/*
 * Classifies Bluetooth devices by their advertised name and builds the matching driver objects.
 * newBle fills the static name-to-model tables and returns a TBle. Until it has run, exact-name
 * lookups find nothing, and only the prefix rules in isOximeterDevice and isCircleRingDevice can
 * match. isSupportDevice combines the is*Device lookups, optionally narrowed by a DeviceCategory
 * model code. The factory methods turn the same codes into concrete device classes. The permission
 * helpers use the REQUEST_* codes both as results of IBle.checkPermission and as Android request
 * codes.
 */
package com.valritia.inaplab.service.ble.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valritia.inaplab.model.entity.DeviceCategory;
import com.valritia.inaplab.model.enum_.DeviceModel;
import com.valritia.inaplab.service.ble.bluetooth.circle_ring.CircleRing;
import com.valritia.inaplab.service.ble.bluetooth.ecg.IEcgDevice;
import com.valritia.inaplab.service.ble.bluetooth.o2ring.O2Ring;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.Forao2;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.IOximeterDevice;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.TPc68B;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.Td8255;
import com.valritia.inaplab.service.ble.bluetooth.oximeter.omni9.Omni9Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.IValritiaDevice;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r03.TR03Device;
import com.valritia.inaplab.service.ble.bluetooth.valritia.r07.TR07Device;
import com.valritia.inaplab.service.ble.utility.TLog;

import java.util.HashMap;

import androidx.core.app.ActivityCompat;

@SuppressWarnings({"AnonymousHasLambdaAlternative", "MethodWithMoreThanThreeNegations"})
public class TValritiaBluetooth {
    // Used as the first argument of the TLog format strings, so log lines read
    // "TValritiaBluetooth::method".
    public static final String TAG = TValritiaBluetooth.class.getSimpleName();

    /** Turn on Bluetooth */
    public static final int REQUEST_BLUE_TOOTH = 1;
    /** Bluetooth permission request code */
    public static final int REQUEST_BLE = 100;
    /** Bluetooth admin management permission request code */
    public static final int REQUEST_BLE_ADMIN = 101;
    /** Location permission request code */
    public static final int REQUEST_LOCATION = 102;

    /** Scanning device time */
    public static final int SCAN_TIME = 10;

    /** none */
    public static final int MODEL_NONE = -1;

    // The keys are exact advertised names and the values are model codes. The tables are static
    // and shared by every caller, and only newBle writes to them. Two names can share a code, for
    // example both "BLE-SPP" and "BM70_BLE" map to 1.
    private static HashMap<String, Integer> valritiaDevices = new HashMap<>();
    private static HashMap<String, Integer> ecgDevices = new HashMap<>();
    private static HashMap<String, Integer> oximeterDevices = new HashMap<>();
    private static HashMap<String, Integer> holterDevices = new HashMap<>();

    // Only static members are used, so the class is never instantiated.
    private TValritiaBluetooth() {}

    // Registers every known name before creating the scanner, so the scan callbacks that follow
    // can classify devices. Calling it again puts the same entries back, leaving the tables
    // unchanged, but it still builds a fresh TBle each time.
    public static IBle newBle(Context context) {
        valritiaDevices.put("LAIRD BL600", 0);
        valritiaDevices.put("BLE-SPP", 1);
        valritiaDevices.put("BM70_BLE", 1);
        valritiaDevices.put("Valritia-R07", 2);

        ecgDevices.put("MiVia Essential 350", 0);

        oximeterDevices.put("oCare100_MBT", 0);
        oximeterDevices.put("Nonin3230_501954073", 1);
        oximeterDevices.put("PC-68B", 2);
        oximeterDevices.put("TAIDOC TD8255", 3);
        oximeterDevices.put("FORA O2", 4);
        oximeterDevices.put("O2Ring", 7);
        oximeterDevices.put("MR", 8);
        oximeterDevices.put("MX", 9);

        return new TBle(context);
    }

    // Uses REQUEST_BLUE_TOOTH as the request code, so the caller's onActivityResult can recognise
    // the system enable-Bluetooth dialog's answer.
    public static void requestBluetooth(@NonNull Activity activity) {
        activity.startActivityForResult(requestBluetooth(), REQUEST_BLUE_TOOTH);
    }

    public static void requestBluetooth(@NonNull Fragment fragment) {
        fragment.startActivityForResult(requestBluetooth(), REQUEST_BLUE_TOOTH);
    }

    public static Intent requestBluetooth() {
        return new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
    }

    // Turns a checkPermission code into the permission to ask for. For example, 102 gives
    // ACCESS_FINE_LOCATION. Any other code, 0 included, gives an empty string.
    public static String permissionName(int checkResult) {
        String perm = "";
        switch (checkResult) {
            case REQUEST_BLE:
                perm = Manifest.permission.BLUETOOTH;
                break;
            case REQUEST_BLE_ADMIN:
                perm = Manifest.permission.BLUETOOTH_ADMIN;
                break;
            case REQUEST_LOCATION:
                perm = Manifest.permission.ACCESS_FINE_LOCATION;
                break;
        }
        return perm;
    }

    // Asks for at most one permission per call, the first one checkPermission reports missing. The
    // code doubles as the request code, so onRequestPermissionsResult can match it. A nonzero
    // return tells the caller a request is pending, and calling again after a grant moves on to
    // the next missing permission.
    public static int requestPermission(@NonNull Activity activity, @NonNull IBle ble) {
        int result = ble.checkPermission();
        if (0 != result) {
            ActivityCompat.requestPermissions(activity, new String[]{permissionName(result)}, result);
        }
        return result;
    }

    // Same flow as the Activity overload, but the result is delivered to the Fragment's
    // onRequestPermissionsResult.
    public static int requestPermission(@NonNull Fragment fragment, @NonNull IBle ble) {
        int result = ble.checkPermission();
        if (0 != result) {
            fragment.requestPermissions(new String[]{permissionName(result)}, result);
        }
        return result;
    }

    /**
     * @param deviceCategory may be null
     */
    public static boolean isSupportDevice(@NonNull BluetoothDevice device, @Nullable DeviceCategory deviceCategory) {
        String deviceName = device.getName();
        String address = device.getAddress();
        Log.d("///", "isSupportDevice deviceName: "+deviceName+" address: "+address);
        // With a category, a valritia, oximeter or circle-ring name must match the category's
        // model code. Without one, any recognised family is enough.
        if(deviceCategory != null) {

            int deviceModel = deviceCategory.getModel();
            // All classification works on the name, so an unnamed device is always rejected.
            if (deviceName == null)
                return false;

            int model = isValritiaDevice(deviceName);
            // Because && binds tighter than ||, this reads as (known name whose code equals the
            // category model) or (name code equals r07's id while the category is r7s). The second
            // case lets an R07-coded name pass for an r7s category.
            if (-1 != model && model == deviceModel || (model == DeviceModel.r07.getId() && deviceModel == DeviceModel.r7s.getId())) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is valritia device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            // A tongue category accepts any recognised valritia name, whatever its model code.
            if (-1 != model && deviceModel == DeviceModel.tongue.getId()) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is valritia device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            // Ecg names are accepted whatever model code the category carries.
            if (-1 != isEcgDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is ecg device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            model = isOximeterDevice(deviceName);
            if (-1 != model && model == deviceModel) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is oximeter device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            // isCircleRingDevice also consults the oximeter table, so an exact oximeter name can
            // match here when its code equals the category model.
            model = isCircleRingDevice(deviceName);
            if (-1 != model && model == deviceModel) {
                return true;
            }

            // Holter names, like ecg names, are accepted whatever the category model.
            if (-1 != isHolterDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is holter device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }
        } else {
            if(deviceName == null) {
                Log.d("///", "isSupportDevice return false because deviceCategory == null & name == null");
                return false;
            }
            if (-1 != isValritiaDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is valritia device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            if (-1 != isEcgDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is ecg device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            if (-1 != isOximeterDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is oximeter device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }

            if (-1 != isCircleRingDevice(deviceName)) {
                return true;
            }

            if (-1 != isHolterDevice(deviceName)) {
                TLog.log(TLog.LEVEL_INFO, "%s::%s (\"%s\", %s) is holter device", TAG, "isSupportDevice", deviceName, address);
                return true;
            }
        }

        Log.d("///", "isSupportDevice return false because not support device");
        return false;
    }

    // Looks in the oximeter table first, so exact names return their oximeter code: "MX" gives 9
    // and "MR" gives 8. Otherwise an "MR" prefix gives 8, so "MR-1234" gives 8. The name must not
    // be null when the table has no match, because startsWith is then called on it.
    public static int isCircleRingDevice(String deviceName) {
        Integer device = oximeterDevices.get(deviceName);
        if (device != null)
            return device;

        if (deviceName.startsWith("MR"))
            return 8;

        return -1;
    }

    public static int isEcgDevice(String deviceName) {
        Integer device = ecgDevices.get(deviceName);
        if (device != null)
            return device;

        return -1;
    }

    public static int isHolterDevice(String deviceName) {
        Integer device = holterDevices.get(deviceName);
        if (device != null)
            return device;

        return -1;
    }

    // Exact table match first, then prefix rules in a fixed order. For example, "FORA O2 PRO"
    // misses the table and matches the "FORA O2" prefix, giving 4. "omni9" upper-cases to "OMNI9"
    // and gives 9. Codes 0, 1 and 8 match only their exact names.
    public static int isOximeterDevice(String deviceName) {
        Integer device = oximeterDevices.get(deviceName);
        if (device != null)
            return device;

        if (deviceName.startsWith("PC-68B"))
            return 2;

        if (deviceName.startsWith("TAIDOC TD8255"))
            return 3;

        if (deviceName.startsWith("FORA O2"))
            return 4;

        if (deviceName.startsWith("O2Ring"))
            return 7;

        if (deviceName.startsWith("MX") || deviceName.toUpperCase().startsWith("OMNI"))
            return 9;

        return -1;
    }

    // Exact names only, so a name with an extra suffix returns -1.
    public static int isValritiaDevice(String deviceName) {
        Integer device = valritiaDevices.get(deviceName);
        Log.d(TAG, "isValritiaDevice: ");
        if (device != null)
            return device;

        return -1;
    }

    // Builds a CircleRing only for code 8, which includes the exact name "MR" and any
    // "MR"-prefixed name, and returns null for everything else.
    public static CircleRing circleRing(Context context, IBle ble, BluetoothDevice device) {
        int model = isCircleRingDevice(device.getName());
        if (model == 8) {
            Log.d("///", device.getName() + " is circleRing");
            return new CircleRing(context);
        }
        return null;
    }

    @Nullable
    public static IEcgDevice ecgDevice(Context context, IBle ble, BluetoothDevice device) {
        int model = isEcgDevice(device.getName());
        if (model == 0) {
            TLog.log(TLog.LEVEL_INFO, "%s::%s got essential 350, %s", TAG, "ecgDevice", device.getAddress());
        }

        return null;
    }

    @Nullable
    public static IOximeterDevice oximeterDevice(Context context, IBle ble, BluetoothDevice device) {
        int model = isOximeterDevice(device.getName());
        // Codes 0, 1 and 8 have no case here, so those names yield null. Names with code 8 are
        // served by circleRing instead.
        switch (model) {
            case 2: //PC-68B:
                return new TPc68B(context, ble, device);
            case 3:
                return new Td8255(context, ble, device);
            case 4:
                return new Forao2(context, ble, device);
            case 9:
                return new Omni9Device(context, ble, device);
            case 7:
                return new O2Ring(context, ble, device);
            default:
                return null;
        }

    }


    @Nullable
    public static IValritiaDevice valritiaDevice(Context context, IBle ble, BluetoothDevice device) {
        String name = device.getName();
        String address = device.getAddress();
        // Any exception, from classification or a constructor, is logged and turned into a null
        // return. A null name gives -1, because HashMap accepts a null key, and so also yields
        // null.
        try {
            int model = isValritiaDevice(name);
            switch (model) {
                case 0:
                    TLog.log(TLog.LEVEL_INFO, "%s::%s got R03, %s", TAG, "valritiaDevice", address);
                    return new TR03Device(context, ble, device);
                // Codes 1 and 2 share one driver, so "BLE-SPP", "BM70_BLE" and "Valritia-R07" all
                // get a TR07Device. Code 0 ("LAIRD BL600") gets a TR03Device.
                case 1:
                case 2:
                    TLog.log(TLog.LEVEL_INFO, "%s::%s got R07, %s", TAG, "valritiaDevice", address);
                    return new TR07Device(context, ble, device);
                default:
                    break;
            }
        } catch (Exception e) {
            TLog.log(TLog.LEVEL_ERROR, "%s::%s, exception: %s", TAG, "valritiaDevice", e.toString());
        }

        return null;
    }
}
