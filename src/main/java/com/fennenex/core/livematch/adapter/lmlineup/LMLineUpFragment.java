/*
 * Shows one side's starting line-up of a live match on a pitch, with a header holding both teams'
 * shields, usernames and formations. The fragment builds a presenter from the LiveMatch stored in
 * its arguments, and the presenter then drives it through the view methods. It fills the header
 * texts and shields, then hands over the sorted footballers and the formation counts. Tapping a
 * shield asks the presenter to switch sides, which dims the other team's header and places the
 * players again. Player positions are computed in pixels from the laid-out sizes of the root view
 * and of spacer views.
 */
package com.fennenex.core.livematch.adapter.lmlineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentPresenter;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentPresenterImpl;
import com.fennenex.core.livematch.adapter.lmlineup.presenter.LMLineUpFragmentView;
import com.fennenex.core.livematch.model.LiveMatch;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LMLineUpFragment extends CommonFragment implements LMLineUpFragmentView {

    /**
     * Horizontal inset in pixels kept on each side of the pitch when a row of players is spread
     * out.
     */
    private final static float MARGIN = Functions.convertDpToPixel(10);
    private static final String ARG_LIVE_MATCH = "arg_live_match";

    private LMLineUpFragmentViewHolder viewHolder;
    private LMLineUpFragmentPresenter presenter;

    public LMLineUpFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the match in the arguments bundle, so it is restored when the system recreates the
     * fragment through the empty constructor.
     */
    public static LMLineUpFragment newInstance(LiveMatch liveMatch) {
        LMLineUpFragment fragment = new LMLineUpFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_LIVE_MATCH, liveMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lmlineup, container, false);
        // The holder looks up all child views once, and every later method reads views through it,
        // so it is null until this runs.
        viewHolder = new LMLineUpFragmentViewHolder(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is created here and must exist before the posted initialize call runs.
        initializeFragment();

        // Posting defers initialize to a later main-thread pass, after the views have been laid
        // out. loadTactic reads widths and tops, which are still zero before layout.
        viewHolder.itemView.post(presenter::initialize);
    }

    /**
     * Splits the ten outfield slots into rows in slot order: the first defenses slots hold
     * defenders, the next middles hold midfielders, and the next forwards hold forwards. For 4-4-2
     * that is slots 0-3, 4-7 and 8-9. Each later row is placed only if slots remain after the
     * earlier rows. For defenders the outer players take spaceDef2's top, while for forwards they
     * take spaceFor1's top.
     */
    @Override
    public void loadTactic(int defenses, int middles, int forwards) {
        placePlayers(viewHolder.clPlayers.subList(0, defenses), viewHolder.spaceDef2.getTop(), viewHolder.spaceDef1.getTop());

        if (viewHolder.clPlayers.size() > defenses + 0)
            placePlayers(viewHolder.clPlayers.subList(defenses + 0, defenses + middles + 0), viewHolder.spaceMid2.getTop(),
                    viewHolder.spaceMid1.getTop());

        if (viewHolder.clPlayers.size() > defenses + 0 + middles + 0)
            placePlayers(viewHolder.clPlayers.subList(defenses + 0 + middles + 0, defenses + 0 + middles + 0 + forwards),
                    viewHolder.spaceFor1.getTop(), viewHolder.spaceFor2.getTop());
    }

    /**
     * Spreads a row of player views evenly across the width, centring each in its own equal slot.
     * It sets each view's height from two spacer tops: the first and last players use spaceTop1
     * and the ones between use spaceTop2, so a row can bend.
     */
    private void placePlayers(final List<ConstraintLayout> players, float spaceTop1, float spaceTop2) {
        final float width = viewHolder.itemView.getWidth() - MARGIN *2;
        float halfGk = viewHolder.clGoalkeeper.getWidth();
        float r = -1;

        for (int i = 0; i < players.size(); i++) {
            if (r <= 0) {
                // Slot width is computed on the first pass; players is non-empty inside the loop,
                // so the division never uses zero.
                r = width / players.size();
            }

            ConstraintLayout clPlayer = players.get(i);

            clPlayer.setVisibility(View.VISIBLE);
            // Measuring with unspecified specs gives the view's natural width, which is needed to
            // centre it before it is laid out in its new place.
            clPlayer.measure(0, 0);

            // Slot centre minus half the view's width. Example: take MARGIN as 20 px, a root 1040
            // px wide and four players; width is 1000 and r is 250, so the second player (i = 1)
            // centres at 20 + 500 - 125 = 395 px.
            float leftMarginValue = MARGIN + (i + 1) * r - (r / 2) - clPlayer.getMeasuredWidth() / 2f;

            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) clPlayer.getLayoutParams();
            lp.leftMargin = (int) leftMarginValue;

            boolean first = i == 0;
            boolean last = i == players.size() -1;

            // Each top margin is raised by half of the goalkeeper view's width.
            if (!first && !last)
                lp.topMargin = (int) (spaceTop2 - (halfGk /2));
            else
                lp.topMargin = (int) (spaceTop1 - (halfGk /2));

            // Setting the params again is what requests a new layout with the changed margins.
            clPlayer.setLayoutParams(lp);
        }
    }

    private void initializeFragment() {
        if (getArguments() == null) {
            return;
        }

        presenter = new LMLineUpFragmentPresenterImpl((LiveMatch) getArguments().getSerializable(ARG_LIVE_MATCH));
        presenter.setView(this);

        hookListeners();
    }

    private void hookListeners() {
        // Each shield switches the pitch to its own team, and the presenter reloads the line-up.
        viewHolder.ivLeftShield.setOnClickListener(view -> presenter.onHomeShieldButtonClick());
        viewHolder.ivRightShield.setOnClickListener(view -> presenter.onAwayShieldButtonClick());
    }

    @Override
    public void setHomeTacticText(String text) {
        viewHolder.tvLeftTactic.setText(text);
    }

    @Override
    public void setAwayTacticText(String text) {
        viewHolder.tvRightTactic.setText(text);
    }

    @Override
    public void setHomeUsername(String text) {
        viewHolder.tvLeftUsername.setText(text);
    }

    @Override
    public void setAwayUsername(String text) {
        viewHolder.tvRightUsername.setText(text);
    }

    @Override
    public void loadHomeShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivLeftShield);
    }

    @Override
    public void loadAwayShield(String url) {
        ImageLoader.getInstance().displayImage(url, viewHolder.ivRightShield);
    }

    @Override
    public void fadeAwayTeam() {
        // Half alpha marks the team not shown on the pitch; the unfade methods restore it to 1.
        viewHolder.tvRightTactic.setAlpha(0.5f);
        viewHolder.tvRightUsername.setAlpha(0.5f);
        viewHolder.ivRightShield.setAlpha(0.5f);
    }

    @Override
    public void fadeHomeTeam() {
        viewHolder.tvLeftTactic.setAlpha(0.5f);
        viewHolder.tvLeftUsername.setAlpha(0.5f);
        viewHolder.ivLeftShield.setAlpha(0.5f);
    }

    @Override
    public void loadFootballers(int franchiseId, List<Footballer> footballers) {
        // The first footballer fills the goalkeeper view and the rest fill the outfield slots in
        // order, since the presenter sorts by position before this call. A shorter list leaves the
        // later slots untouched, and entries beyond the tenth outfield slot are ignored.
        fillFootballerData(viewHolder.clGoalkeeper, footballers.get(0), franchiseId);

        int i = 1;
        for (ConstraintLayout clPlayer : viewHolder.clPlayers) {
            if (i >= footballers.size())
                break;

            fillFootballerData(clPlayer, footballers.get(i), franchiseId);
            i++;
        }
    }

    private void fillFootballerData(ConstraintLayout clPlayerItem, Footballer footballer, int franchiseId) {
        // Each player slot layout holds a PlayerView and a name label under these ids.
        PlayerView pv = clPlayerItem.findViewById(R.id.player_item_pv);
        pv.drawPlayer(footballer, true, franchiseId);

        TextView tvName = clPlayerItem.findViewById(R.id.player_item_tv_name);
        tvName.setText(footballer.getName());
    }

    @Override
    public void unfadeHomeTeam() {
        viewHolder.tvLeftTactic.setAlpha(1f);
        viewHolder.tvLeftUsername.setAlpha(1f);
        viewHolder.ivLeftShield.setAlpha(1f);
    }

    @Override
    public void unfadeAwayTeam() {
        viewHolder.tvRightTactic.setAlpha(1f);
        viewHolder.tvRightUsername.setAlpha(1f);
        viewHolder.ivRightShield.setAlpha(1f);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }
}
