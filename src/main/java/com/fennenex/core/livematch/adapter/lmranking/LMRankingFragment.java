/*
 * Shows a league ranking screen for a live match: a header image, the user's planet image, the
 * division, column captions and a scrolling list of ranked users. The fragment inflates the
 * layout, wraps its views in LMRankingFragmentViewHolder and builds the list adapter. It then
 * creates LMRankingFragmentPresenterImpl, which pushes images, texts and the ranking list back
 * through the LMRankingView setters. Those setters only forward each value to its view.
 */
package com.fennenex.core.livematch.adapter.lmranking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.league.league.model.leaguedata.UserRank;
import com.fennenex.core.livematch.adapter.lmranking.adapter.LMRankingAdapter;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmranking.presenter.LMRankingView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMRankingFragment extends CommonFragment implements LMRankingView {

    /**
     * Bundle key under which newInstance stores the match and initializeFragment reads it back.
     */
    private static final String ARG_LIVE_MATCH = "arg_live_match";
    private LMRankingFragmentViewHolder viewHolder;
    private LMRankingFragmentPresenter presenter;
    private LiveMatch liveMatch;
    private LMRankingAdapter adapter;

    /**
     * The match may be null; putSerializable stores it as it is, and initializeFragment later
     * casts it back.
     */
    public static LMRankingFragment newInstance(@Nullable LiveMatch liveMatch) {
        LMRankingFragment fragment = new LMRankingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View root = inflater.inflate(R.layout.lmranking, container, false);
        viewHolder = new LMRankingFragmentViewHolder(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initializeFragment must run before presenter.initialize, because initialize ends by
        // calling refreshRanking, which uses the adapter created in setupRecyclerView; that step
        // also relies on viewHolder from onCreateView.
        super.onActivityCreated(savedInstanceState);
        initializeFragment();
        presenter = new LMRankingFragmentPresenterImpl();
        presenter.setView(this);
        presenter.initialize();
    }

    private void initializeFragment() {
        setupRecyclerView();
        if (getArguments() != null) {
            liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);
        }
    }

    private void setupRecyclerView() {
        adapter = new LMRankingAdapter();
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        viewHolder.recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void loadHeaderImage(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivHeader);
    }

    @Override
    public void setUserDivisionText(String division) {
        viewHolder.tvDivision.setText(division);
    }

    @Override
    public void setTeamText(String teamText) {
        viewHolder.tvTeamName.setText(teamText);
    }

    @Override
    public void setPointsText(String pointsText) {
        viewHolder.tvPoints.setText(pointsText);
    }

    @Override
    public void setLastMatchesText(String lastMatchesText) {
        viewHolder.tvLastMatches.setText(lastMatchesText);
    }

    @Override
    public void loadUserPlanetImage(int planetImageId) {
        viewHolder.ivPlanet.setImageResource(planetImageId);
    }

    @Override
    public void refreshRanking(List<UserRank> rankItemList) {
        adapter.refreshItems(rankItemList);
    }
}
