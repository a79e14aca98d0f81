package cdsp.android.util;

import android.os.Build;

import java.util.UUID;

public class DeviceUtils {

    /**
     * An id made from the build fields, the same on every call on one device.
     */
    public static String getUniquePsuedoID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(fields.getBytes()).toString();
    }
}
