package com.iab.omid.library.smaato.adsession;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * An ad session: the ad view it measures, held weakly so the session does not keep it alive.
 * A new session registers itself as active.
 */
public class a_2 {

    private final WeakReference<View> adView;

    public a_2(View adView) {
        this.adView = new WeakReference<>(adView);
        // Every session registers itself while being constructed. The registry then holds it
        // strongly, while the view stays weak.
        com.iab.omid.library.smaato.b.a_2.a().a(this);
    }

    /**
     * The ad view, or null once it has been collected.
     */
    public View c() {
        return adView.get();
    }
}
