package com.fennenex.core.franchisebattle.match.presenter;

import com.fennenex.presenter.BaseView;

/**
 * Calls made by the match presenter; showCollaborativeBoosterX2 is only called when the booster is
 * active, hideCollaborativeBoosterX2 when it is not.
 */
public interface SummerLeagueMatchFragmentView extends BaseView
{
	void showCollaborativeBoosterX2();
	void hideCollaborativeBoosterX2();
	void setCollaborativeBoosterBannerText(final String text);
	void setCollaborativeBoosterBannerBackgroundColor(final int backGroundColor);
	void enableCollaborativeBoosterBanner();
}
