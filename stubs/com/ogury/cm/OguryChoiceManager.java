// Stand-in for Ogury's consent manager (com.ogury.cm): no consent form is shown; ask and edit answer at once with the answer held (NO_ANSWER, as nobody was asked).
package com.ogury.cm;

import android.app.Activity;

import com.ogury.core.OguryError;

public class OguryChoiceManager {
    public enum Answer {
        FULL_APPROVAL,
        PARTIAL_APPROVAL,
        REFUSAL,
        NO_ANSWER
    }

    private static boolean initialized;
    private static Answer answer = Answer.NO_ANSWER;

    public static void initialize(Activity activity, String assetKey, OguryCmConfig config) {
        initialized = true;
    }

    public static void ask(Activity activity, OguryConsentListener listener) {
        answer(listener);
    }

    public static void edit(Activity activity, OguryConsentListener listener) {
        answer(listener);
    }

    private static void answer(OguryConsentListener listener) {
        if (!initialized) listener.onError(new OguryError(0, "OguryChoiceManager is not initialized"));
        else listener.onComplete(answer);
    }
}
