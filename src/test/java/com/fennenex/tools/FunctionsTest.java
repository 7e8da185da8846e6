/*
 * Checks two helpers: sha1Hash against the SHA-1 of the text's UTF-8 bytes, and replaceText's fill
 * of $$$ or &PARAMn& placeholders with the given values.
 */
package com.fennenex.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Helpers that requests and their texts rest on: the signature hash of reward requests, text placeholders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FunctionsTest {

    @Test
    public void signaturesAreTheLowerCaseHexSha1OfTheUtf8Text() throws Exception {
        // The standard SHA-1 test vector for "abc".
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", Functions.sha1Hash("abc"));
        // Leading zero bytes are kept: the hash is always 40 digits.
        String text = "ñandú#token";
        // %040x pads with leading zeros to 40 hex digits, which BigInteger.toString(16) alone
        // would drop.
        String expected = String.format("%040x", new BigInteger(1,
                MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, Functions.sha1Hash(text));
        // Even the empty string hashes to 40 digits.
        assertEquals(40, Functions.sha1Hash("").length());
    }

    @Test
    public void oneValueFillsDollarsAndSeveralFillNumberedParams() {
        assertEquals("Ann won 5 coins", Functions.replaceText("$$$ won 5 coins", "Ann"));
        // &PARAM1& and &PARAM2& are filled by the values in argument order.
        assertEquals("Add Bo for 1,500?", Functions.replaceText("Add &PARAM1& for &PARAM2&?", "Bo", "1,500"));
        assertEquals("no marks", Functions.replaceText("no marks", "x"));
        // With no values the $$$ mark stays as it is.
        assertEquals("keep $$$", Functions.replaceText("keep $$$"));
        // Null text gives null rather than throwing.
        assertEquals(null, Functions.replaceText(null, "x"));
    }
}
