// Stand-in for the Huq SourceKit (io.huq.sourcekit): recording is logged through Timber and nothing is collected.
package io.huq.sourcekit;

import android.content.Context;

import timber.log.Timber;

public class HISourceKit {
    private static final HISourceKit INSTANCE = new HISourceKit();

    public static HISourceKit getInstance() {
        return INSTANCE;
    }

    public void recordWithAPIKey(String apiKey, Context context) {
        Timber.tag("Huq").d("recordWithAPIKey called; nothing is recorded");
    }
}
