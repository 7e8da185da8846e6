/*
 * Fragment that shows the ranking rewards list. It inflates its real layout into a layer held by
 * miInterfaz and hands the framework only a placeholder view. After the activity is created, it
 * builds the adapter and presenter, lets the presenter fill the view through the
 * RankingRewardsFragmentView callbacks, and then wires the close button. The layer is found and
 * removed again through the generated safe layout id.
 */
package com.fennenex.core.ranking.rankingrewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.adapter.RankingRewardsAdapter;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.core.ranking.rankingrewards.presenter.RankingRewardsFragmentPresenter;
import com.fennenex.core.ranking.rankingrewards.presenter.RankingRewardsFragmentPresenterImpl;
import com.fennenex.core.ranking.rankingrewards.presenter.RankingRewardsFragmentView;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

public class RankingRewardsFragment extends CommonFragment implements RankingRewardsFragmentView
{
    // Views
    private RankingRewardsFragmentViewHolder viewHolder;

    // Data
    private int safeLayoutId;

    // Dependencies
    private RankingRewardsFragmentPresenter presenter;
    private RankingRewardsAdapter adapter;

    public static RankingRewardsFragment newInstance()
    {
        return new RankingRewardsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The real content is inflated here and given the safe id, so miInterfaz can find it
        // later. The view returned to the framework is the separate R.layout.vacio.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.ranking_rewards);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ranking_rewards, container, false);
        view.setId(safeLayoutId);
        this.viewHolder = new RankingRewardsFragmentViewHolder(view);
        miInterfaz.setLayer(view);
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment()
    {
        // True only while the layer added in onCreateView is still registered under safeLayoutId.
        return miInterfaz.getLayerById(safeLayoutId) != null;
    }

    @Override
    public void onDestroyView()
    {
        // Removes the layer before the base teardown, so it does not outlive the fragment's own
        // view.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // This order is required. The presenter only exists after initializeFragment, and its
        // initialize calls renderItems, which needs the adapter. Listeners are hooked last because
        // the click handler uses presenter.
        initializeFragment();
        presenter.initialize();
        hookListeners();
    }

    private void initializeFragment()
    {
        // The adapter is created before the presenter, so a renderItems call during
        // presenter.initialize finds a non-null adapter.
        initializeAdapter();

        presenter = new RankingRewardsFragmentPresenterImpl();
        presenter.setView(this);
    }

    private void hookListeners()
    {
        viewHolder.ivClose.setOnClickListener(view -> presenter.onCloseButtonClick());
    }

    @Override
    public void closeFragment()
    {
        miInterfaz.finishFragment();
    }

    @Override
    public void setUpperBorderColor(int color)
    {
        viewHolder.vUpperBorder.setBackgroundColor(color);
    }

    @Override
    public void setLowerBorderColor(int color)
    {
        viewHolder.vLowerBorder.setBackgroundColor(color);
    }

    @Override
    public void renderItems(List<RankingRewardData> rankingRewardDataList)
    {
        adapter.renderItems(rankingRewardDataList);
    }

    private void initializeAdapter()
    {
        adapter = new RankingRewardsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.basic_item_divider));
        viewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        viewHolder.recyclerView.setLayoutManager(layoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
    }
}
