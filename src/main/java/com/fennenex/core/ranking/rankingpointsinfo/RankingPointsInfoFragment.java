/*
 * Shows the ranking points info panel as a separate layer managed through miInterfaz rather than
 * as the fragment's own view. onCreateView inflates the real layout, gives it a safe id, caches
 * its views and registers it as a layer. Android gets back an empty R.layout.vacio view. Once the
 * activity exists, the adapter and presenter are set up and the presenter is initialized, which
 * pushes the title, border colors and items back through the view methods. The layer is removed by
 * the same id when the view is destroyed.
 */
package com.fennenex.core.ranking.rankingpointsinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingpointsinfo.adapter.RankingPointsInfoAdapter;
import com.fennenex.core.ranking.rankingpointsinfo.model.PointsInfoData;
import com.fennenex.core.ranking.rankingpointsinfo.presenter.RankingPointsInfoFragmentPresenter;
import com.fennenex.core.ranking.rankingpointsinfo.presenter.RankingPointsInfoFragmentPresenterImpl;
import com.fennenex.core.ranking.rankingpointsinfo.presenter.RankingPointsInfoFragmentView;
import com.fennenex.lib.data.LayoutIds;

import java.util.List;

public class RankingPointsInfoFragment extends CommonFragment implements RankingPointsInfoFragmentView {

    private RankingPointsInfoFragmentViewHolder viewHolder;
    private RankingPointsInfoFragmentPresenter presenter;
    private RankingPointsInfoAdapter adapter;

    private int safeLayoutId;

    public static RankingPointsInfoFragment newInstance() {
        RankingPointsInfoFragment fragment = new RankingPointsInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The safe id is kept in a field so isFullScreenFragment and onDestroyView can find and
        // remove this exact layer later.
        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.ranking_points_info);
        View layer = LayoutInflater.from(getContext()).inflate(R.layout.ranking_points_info, container, false);
        layer.setId(safeLayoutId);
        viewHolder = new RankingPointsInfoFragmentViewHolder(layer);
        miInterfaz.setLayer(layer);

        // Inflated through a separate call so the visible content lives only in the layer. The
        // fragment's own view is just the vacio layout.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Reports full screen only while the layer registered in onCreateView is still present.
        return miInterfaz.getLayerById(safeLayoutId) != null;
    }

    @Override
    public void onDestroyView() {
        // Removing the layer before super.onDestroyView keeps it from outliving the fragment's
        // view.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeFragment();
        // initializeFragment must come first: the presenter has to exist, have its view and find
        // the adapter ready before initialize can push items.
        presenter.initialize();
        hookListeners();
    }

    private void initializeFragment() {
        // The adapter is built before the presenter so renderItems calls made during
        // presenter.initialize have a target. It depends on viewHolder, which onCreateView sets
        // up.
        initializeAdapter();
        presenter = new RankingPointsInfoFragmentPresenterImpl();
        presenter.setView(this);
    }

    private void hookListeners() {
        // Close clicks go to the presenter, which can call closeFragment back to finish through
        // miInterfaz.
        viewHolder.ivClose.setOnClickListener(v -> presenter.onCloseButtonClick());
    }

    @Override
    public void closeFragment() {
        miInterfaz.finishFragment();
    }

    @Override
    public void setUpperBorderColor(@ColorInt int color) {
        viewHolder.vUpperBorder.setBackgroundColor(color);
    }

    @Override
    public void setLowerBorderColor(@ColorInt int color) {
        viewHolder.vLowerBorder.setBackgroundColor(color);
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void renderItems(List<PointsInfoData> pointsInfoDataList) {
        adapter.renderItems(pointsInfoDataList);
    }

    private void initializeAdapter() {
        adapter = new RankingPointsInfoAdapter();
        // Vertical list whose dividers use the same orientation, drawn with the basic_item_divider
        // drawable.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.basic_item_divider));
        viewHolder.recyclerView.addItemDecoration(dividerItemDecoration);
        viewHolder.recyclerView.setLayoutManager(linearLayoutManager);
        viewHolder.recyclerView.setAdapter(adapter);
    }
}
