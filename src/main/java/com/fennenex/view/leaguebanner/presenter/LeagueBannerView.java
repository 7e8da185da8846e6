/*
 * View side of the banner: inflates one of two stub layouts, hides the others, and supplies a
 * context.
 */
package com.fennenex.view.leaguebanner.presenter;

import android.content.Context;

public interface LeagueBannerView {
    void inflateNotNormalLeagueViewsStubs();
    void inflateNormalLeagueViewsStubs();
    void hideNotViewStubViews();
    Context getCustomContext();
}
