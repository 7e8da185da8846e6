/*
 * Computes a Base64 HmacSHA256 signature of a request body, keyed with the UTF-8 bytes of the
 * wappier_key string in the app's manifest meta-data. The key is looked up on each call through
 * Wappier.sContext and Wappier.sPackageName. An unknown package, absent meta-data and an empty or
 * missing key all end in InvalidKeyException.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import sdk.wappier.com.Wappier;

/**
 * Signs a Wappier request body with HmacSHA256 under the app's key (manifest meta-data
 * wappier_key); without a key nothing is signed and the request is not sent.
 */
public class HmacSigner {
    private static final String ALGORITHM = "HmacSHA256";

    public static String sign(String body) throws NoSuchAlgorithmException, InvalidKeyException {
        String key = null;
        try {
            Bundle metaData = Wappier.sContext.getPackageManager().getApplicationInfo(
                    Wappier.sPackageName, PackageManager.GET_META_DATA).metaData;
            key = metaData == null ? null : metaData.getString("wappier_key");
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged; key stays null, so the check below throws.
            SdkLog.error("Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        if (key == null || key.isEmpty()) {
            throw new InvalidKeyException("no wappier_key in the manifest");
        }
        Mac mac = Mac.getInstance(ALGORITHM);
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
        // NO_WRAP gives one line with no newline: the 32-byte MAC becomes 44 characters.
        return Base64.encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
