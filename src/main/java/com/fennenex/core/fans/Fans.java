/*
 * Fragment that shows two swipeable sections, the fan list and the fan prizes, in a tabbed
 * ViewPager, and serves as the view for a FansPresenterImpl. Once the layout is inflated and
 * bound, onActivityCreated builds the pager adapter first, then creates and initializes the
 * presenter. The presenter pushes titles and SocialEntity data back through setSectionTitle and
 * the two update methods. Button clicks arrive as bus events and are forwarded to the presenter.
 */
package com.fennenex.core.fans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennenex.busevents.fans.OnAddFanButtonClick;
import com.fennenex.busevents.fans.OnCollectRewardButtonClick;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.fans.adapter.FansSectionAdapter;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.presenter.FansPresenter;
import com.fennenex.core.fans.presenter.FansPresenterImpl;
import com.fennenex.core.fans.presenter.FansView;
import com.fennenex.core.fans.sections.fansprizesection.FansPrizesSection;
import com.fennenex.core.fans.sections.fanssection.FansSection;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.Functions;
import com.google.android.material.tabs.TabLayout;

public class Fans extends CommonFragment implements FansView {
	private TextView tvSection;
	private TabLayout pagerIndicator;
	private ViewPager viewPager;
	private FansSectionAdapter sectionAdapter;
	private FansPresenter presenter;

	public static Fans newInstance()
	{
		Fans fans = new Fans();
		return fans;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.fans, container, false);
		bindViews(new Views(v));
		return v;
	}

	private void bindViews(Views v) {
		tvSection = (TextView) v.get(R.id.cabecera_02_tv_seccion);
		pagerIndicator  = (TabLayout) v.get(R.id.fans_psts_indicator);
		viewPager = (ViewPager) v.get(R.id.fans_viewpager);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This has to run before presenter.initialize(). If the presenter calls updateFansSection
		// or updateFansPrizesSection during initialize, sectionAdapter must already exist.
		initSections();
		presenter = new FansPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void initSections() {
		sectionAdapter = new FansSectionAdapter(getChildFragmentManager());
		// With a limit of 1 and only two pages, both sections stay alive while either one is
		// shown.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(sectionAdapter);
		pagerIndicator.setupWithViewPager(viewPager);
		pagerIndicator.setSelectedTabIndicatorColor(Functions.getPersonalizedColor());
	}

	@Override
	public void setSectionTitle(String titulo) {
		tvSection.setText(titulo);
	}

	@Override
	public void updateFansSection(SocialEntity socialEntity) {
		// getItem(0) returns the cached section, or creates and caches one. This way the refresh
		// reaches the fragment the adapter holds for position 0.
		FansSection fansSection = (FansSection) sectionAdapter.getItem(0);
		if(fansSection != null) {
			fansSection.refresh(socialEntity);
		}
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	/**
	 * Forwards the fan code carried by the add-fan event to the presenter.
	 */
	public void onEventMainThread(OnAddFanButtonClick onAddFanButtonClick) {
		presenter.onAddFanButtonClick(onAddFanButtonClick.getFanCode());
	}

	@Override
	public void updateFansPrizesSection(SocialEntity socialEntity) {
		FansPrizesSection fansPrizesSection = (FansPrizesSection) sectionAdapter.getItem(1);
		if(fansPrizesSection != null) {
			fansPrizesSection.refresh(socialEntity);
		}
	}

	/**
	 * Forwards the fans size carried by the collect-reward event to the presenter.
	 */
	public void onEventMainThread(OnCollectRewardButtonClick onAddFanButtonClick) {
		presenter.onCollectRewardButtonClick(onAddFanButtonClick.getFansSize());
	}

	/**
	 * Lets code outside this fragment ask the presenter to reload fan data.
	 */
	public void updateFans(){
		presenter.updateFans();
	}
}
