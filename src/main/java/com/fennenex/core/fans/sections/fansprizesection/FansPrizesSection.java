/*
 * Fragment that lists fan prizes in a RecyclerView and delegates decisions to its own
 * FansPrizesSectionPresenter. onCreateView binds the list. onActivityCreated then builds the
 * adapter before creating and initializing the presenter, so presenter callbacks such as
 * refreshPrizes find an adapter ready. The parent pushes new data through refresh, which goes to
 * the presenter. The presenter answers through refreshPrizes, showList and hideList. Collect taps
 * from the adapter come back through collectReward and go to the presenter. refresh must not be
 * called before onActivityCreated, since presenter is null until then.
 */
package com.fennenex.core.fans.sections.fansprizesection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.fans.sections.fansprizesection.adapter.PrizeAdapter;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionPresenter;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionPresenterImpl;
import com.fennenex.core.fans.sections.fansprizesection.presenter.FansPrizesSectionView;
import com.fennenex.lib.core.Views;

import java.util.List;

public class FansPrizesSection extends CommonFragment implements FansPrizesSectionView, PrizeAdapter.PrizeAdapterListener{

	private RecyclerView recyclerView;
	private PrizeAdapter prizeAdapter;
	private FansPrizesSectionPresenter presenter;

	/**
	 * Takes no arguments; all data arrives later through refresh.
	 */
	public static FansPrizesSection newInstance(){
		FansPrizesSection fansPrizesSection = new FansPrizesSection();
		return fansPrizesSection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fans_prizes_section, container, false);
		Views views = new Views(view);
		bindViews(views);
		return view;
	}

	private void bindViews(Views v){
		recyclerView = v.get(R.id.fans_prizes_section_rv);
	}

	@Override
	public boolean isFullScreenFragment() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Must precede presenter.initialize, which may call refreshPrizes and so needs
		// prizeAdapter.
		initRecyclerView();

		presenter = new FansPrizesSectionPresenterImpl();
		presenter.setView(this);
		presenter.initialize();
	}

	private void initRecyclerView(){
		prizeAdapter = new PrizeAdapter();
		prizeAdapter.attachListener(this);

		// The list's own size does not depend on its contents, so RecyclerView can skip relayout
		// when items change.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(prizeAdapter);
	}

	@Override
	public void hideList() {
		recyclerView.setVisibility(View.GONE);
	}

	@Override
	public void showList() {
		recyclerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Throws NullPointerException if called before onActivityCreated has created the presenter.
	 */
	public void refresh(SocialEntity socialEntity){
		presenter.refresh(socialEntity);
	}

	@Override
	public void collectReward(int fanCount, int presentsId) {
		presenter.onCollectRewardButtonClick(fanCount);
	}

	@Override
	public void refreshPrizes(List<FansPrize> fansPrizes, int fanCount) {
		prizeAdapter.setPrizes(fansPrizes, fanCount);
		prizeAdapter.notifyDataSetChanged();
	}
}
