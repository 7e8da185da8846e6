/*
 * Hosts the live-match screen: a tabbed pager whose pages are built from the LiveMatch carried in
 * the fragment arguments. newInstance stores the match, and onCreateView inflates the layout and
 * binds the pager and tabs. onActivityCreated reads the match, attaches a presenter and sets up
 * the pager before initializing the presenter. The presenter is told about the detach before the
 * fragment itself detaches.
 */
package com.fennenex.core.livematch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentPresenter;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentPresenterImpl;
import com.fennenex.core.livematch.presenter.LiveMatchFragmentView;

public class LiveMatchFragment extends CommonFragment implements LiveMatchFragmentView
{
    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LiveMatch liveMatch;
    private LiveMatchFragmentPresenter presenter;
    private LiveMatchViewHolder viewHolder;

    public static LiveMatchFragment newInstance(LiveMatch liveMatch)
    {
        LiveMatchFragment fragment = new LiveMatchFragment();

        Bundle args = new Bundle();
        // Kept in the arguments so the match is available again when the fragment is recreated.
        args.putSerializable(ARG_LIVE_MATCH , liveMatch);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.live_match , container , false);
        viewHolder = new LiveMatchViewHolder(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, no presenter or pager is created.
        if(null == getArguments())
            return;

        liveMatch = (LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH);

        presenter = new LiveMatchFragmentPresenterImpl(liveMatch);
        presenter.setView(this);

        initializeFragment();
    }

    /**
     Inicializa el fragmento
     */
    private void initializeFragment()
    {
        // The pager is set up before presenter.initialize, which itself runs after setView.
        initializeViewPager();
        presenter.initialize();
    }

    /**
     Inicializa el adaptador de las páginas
     */
    private void initializeViewPager()
    {
        LiveMatchAdapterFragmentFactoryImpl factory = new LiveMatchAdapterFragmentFactoryImpl(liveMatch);
        LiveMatchAdapter adapter = new LiveMatchAdapter(getChildFragmentManager() , factory);

        // A limit equal to the page count, four, keeps every page alive while swiping instead of
        // recreating off-screen pages.
        viewHolder.viewPager.setOffscreenPageLimit(LiveMatchViewPagerType.values().length);
        viewHolder.viewPager.setAdapter(adapter);
        // Tab labels come from the adapter's getPageTitle.
        viewHolder.tabLayout.setupWithViewPager(viewHolder.viewPager);
    }

    @Override
    public void refreshLiveMatch(LiveMatch liveMatch)
    {
        // Only the stored field changes; the adapter factory keeps the instance it was built with.
        this.liveMatch = liveMatch;
    }

    @Override
    public void onDetach()
    {
        presenter.onDetach();
        super.onDetach();
    }

    @Override
    public boolean hasTransparencies()
    {
        return false;
    }

    @Override
    public boolean isFullScreenFragment()
    {
        return false;
    }
}
