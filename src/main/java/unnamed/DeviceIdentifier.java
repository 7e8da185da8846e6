package unnamed;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Makes the device's uuid for the Wappier SDK: derived from ANDROID_ID, so it is the same each
 * time, or random when the device has no usable ANDROID_ID.
 */
public class DeviceIdentifier {
    // The ANDROID_ID that many devices of one old Android release share.
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private final Context context;

    public DeviceIdentifier(Context context) {
        this.context = context;
    }

    public UUID getDeviceUuid() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing, empty or shared ANDROID_ID gives a new random uuid on every call, so that
        // uuid is not the same across calls.
        if (androidId == null || androidId.length() == 0 || SHARED_ANDROID_ID.equals(androidId)) {
            return UUID.randomUUID();
        }
        // Name-based UUID (version 3, MD5 of the bytes): the same ANDROID_ID always gives the same
        // uuid.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8));
    }
}
