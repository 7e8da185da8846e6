/*
 * Fragment that shows a final ranking reward for a promotion passed in through its arguments.
 * onCreateView inflates the real layout, gives it an id from LayoutIds, registers it as a layer on
 * the host interface and returns an empty placeholder; onDestroyView removes that layer again.
 * Once the activity exists, the fragment builds its presenter from the promotion, initializes it
 * and wires the collect button. The presenter then fills the texts, the circle tint and up to two
 * reward slots through the view methods, and each reward is inflated by its type into its
 * container.
 */
package com.fennenex.core.ranking.rankingfinalrewards;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingfinalrewards.presenter.RankingFinalRewardsPresenter;
import com.fennenex.core.ranking.rankingfinalrewards.presenter.RankingFinalRewardsPresenterImpl;
import com.fennenex.core.ranking.rankingfinalrewards.presenter.RankingFinalRewardsView;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CashGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CoinsGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.EquipmentGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.PlayerGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.RenewalsDaysGiftBonus;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.league.PremioLiga;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.view.PlayerView;

import java.util.List;
import java.util.Locale;

public class RankingFinalRewards extends CommonFragment implements RankingFinalRewardsView {

    /**
     * Bundle key for the serialized promotion; newInstance writes it and obtainPromotion reads it.
     */
    private static final String ARG_PROMO_PARAM = "arg_param_promotion";

    private RankingFinalRewardsPresenter presenter;

    /**
     * Id given to the layer view and used later to find and remove that layer.
     */
    private int safeLayoutId;
    /**
     * Holds the views of the layer layout, not of the placeholder returned to the fragment system.
     */
    private RankingFinalRewardsViewHolder viewHolder;

    /**
     * Create the fragment through this method, since obtainPromotion expects the arguments bundle
     * it sets.
     */
    public static RankingFinalRewards newInstance(PremioLiga promotion) {
        RankingFinalRewards fragment = new RankingFinalRewards();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PROMO_PARAM, promotion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        safeLayoutId = LayoutIds.getInstance().getSafeLayoutId(R.layout.ranking_final_rewards);

        // The real content is inflated without attaching it; it lives in the host's layer, not in
        // the fragment's own view tree.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ranking_final_rewards, container, false);
        layout.setId(safeLayoutId);

        viewHolder = new RankingFinalRewardsViewHolder(layout);

        miInterfaz.setLayer(layout);

        // The fragment itself gets only the placeholder layout.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public boolean isFullScreenFragment() {
        // Counts as full screen only while the layer with the assigned id is registered.
        return miInterfaz.getLayerById(safeLayoutId) != null;
    }

    @Override
    public void onDestroyView() {
        // The layer is removed before the base teardown so it does not stay on screen after the
        // fragment's view is gone.
        miInterfaz.removeLayerById(safeLayoutId);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before initialize runs and before the collect listener can call
        // into it.
        initializeFragment();
        presenter.initialize();
        hookListeners();
    }

    private void hookListeners() {
        viewHolder.tvpCollect.setOnClickListener(v -> presenter.onCollectPromotionButtonClick());
    }

    private void initializeFragment() {
        PremioLiga promotion = obtainPromotion();
        presenter = new RankingFinalRewardsPresenterImpl(promotion);
        presenter.setView(this);
    }

    private PremioLiga obtainPromotion() {
        // Throws NullPointerException if the fragment was created without arguments, that is, not
        // through newInstance.
        return (PremioLiga) getArguments().getSerializable(ARG_PROMO_PARAM);
    }

    @Override
    public void setTitleText(String text) {
        viewHolder.tvTitle.setText(text);
    }

    @Override
    public void setRewardDescriptionText(String text) {
        viewHolder.tvRewardDescription.setText(text);
    }

    @Override
    public void setCollectButtonText(String text) {
        viewHolder.tvpCollect.setText(text);
    }

    @Override
    public void setDescriptionText(String text) {
        viewHolder.tvDescription.setText(text);
    }

    @Override
    public void loadCircleColorTint(int color) {
        viewHolder.ivCircle.setColorFilter(color);
    }

    @Override
    public void loadRewardsItems(List<GiftBonus> giftBonuses) {

        // At most two slots are filled: an empty list leaves both untouched, one bonus fills only
        // the first, and bonuses after the second are not shown.
        int bonusesSize = giftBonuses.size();

        if (bonusesSize == 0) {
            return;
        }

        loadRewardItem(giftBonuses.get(0), viewHolder.llRewardContainer1);

        if (bonusesSize <= 1) {
            return;
        }

        loadRewardItem(giftBonuses.get(1), viewHolder.llRewardContainer2);
    }

    private void loadRewardItem(GiftBonus giftBonus, LinearLayout rewardContainer) {
        // Stays null for any type not handled below, so the container is left empty after
        // removeAllViews.
        View bonusView = null;

        // Clears earlier content so that repeated loads do not stack items.
        rewardContainer.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Each cast relies on getType matching the subclass; a mismatch throws ClassCastException.
        switch (giftBonus.getType()) {
            case COINS:
                // Inflated with attachToRoot false, so the item takes the container's layout
                // params but is added only at the end of this method.
                bonusView = inflater.inflate(R.layout.item_ranking_reward_basic, rewardContainer, false);
                loadCoinsRewardItem((CoinsGiftBonus) giftBonus, bonusView);
                break;
            case CASH:
                bonusView = inflater.inflate(R.layout.item_ranking_reward_basic, rewardContainer, false);
                loadCashRewardItem((CashGiftBonus) giftBonus, bonusView);
                break;
            case EQUIPMENT:
                bonusView = inflater.inflate(R.layout.item_ranking_reward_basic, rewardContainer, false);
                loadEquipmentRewardItem((EquipmentGiftBonus) giftBonus, bonusView);
                break;
            case PLAYER:
                // Player rewards use their own layout, which has a PlayerView instead of an image.
                bonusView = inflater.inflate(R.layout.item_ranking_reward_player, rewardContainer, false);
                loadPlayerRewardItem((PlayerGiftBonus) giftBonus, bonusView);
                break;
            case RENEWALS_DAYS:
                bonusView = inflater.inflate(R.layout.item_ranking_reward_basic, rewardContainer, false);
                loadRenewalsDaysRewardItem((RenewalsDaysGiftBonus) giftBonus, bonusView);
                break;
            default: break;
        }

        if (bonusView != null) {
            rewardContainer.addView(bonusView);
        }
    }

    private void loadRenewalsDaysRewardItem(RenewalsDaysGiftBonus renewalsDaysGiftBonus, View bonusView) {

        ImageView ivImage = bonusView.findViewById(R.id.item_ranking_reward_basic_iv_image);
        TextView tvTitle = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_title);
        TextView tvDescription = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_description);

        // The plus icon is hidden in every basic and player item built here.
        bonusView.findViewById(R.id.item_ranking_reward_basic_iv_plus).setVisibility(View.GONE);

        ivImage.setImageResource(R.drawable.reward_days);
        // The amount is grouped for the default locale; for example, 1500 shows as 1,500 under an
        // English locale.
        tvTitle.setText(String.format(Locale.getDefault(),"%,d", renewalsDaysGiftBonus.getAmount()));
        tvDescription.setText(Lang.get("comun", "dias"));
    }

    private void loadPlayerRewardItem(PlayerGiftBonus playerGiftBonus, View bonusView) {

        PlayerView pvPlayer = bonusView.findViewById(R.id.item_ranking_reward_player_playerview);
        TextView tvTitle = bonusView.findViewById(R.id.item_ranking_reward_player_tv_title);
        TextView tvDescription = bonusView.findViewById(R.id.item_ranking_reward_player_tv_description);

        bonusView.findViewById(R.id.item_ranking_reward_player_iv_plus).setVisibility(View.GONE);

        pvPlayer.drawPlayer(playerGiftBonus.getPlayer());
        tvTitle.setText(playerGiftBonus.getPlayer().getName());
        tvDescription.setText(Lang.get("mercado", "jugador"));
    }

    private void loadEquipmentRewardItem(EquipmentGiftBonus equipmentGiftBonus, View bonusView) {

        // The cast requires the root of the basic item to be a ConstraintLayout, which the
        // ConstraintSet below works on.
        ConstraintLayout equipmentLayout = (ConstraintLayout) bonusView;

        ImageView ivImage = equipmentLayout.findViewById(R.id.item_ranking_reward_basic_iv_image);

        equipmentLayout.findViewById(R.id.item_ranking_reward_basic_iv_plus).setVisibility(View.GONE);

        TextView tvTitle = equipmentLayout.findViewById(R.id.item_ranking_reward_basic_tv_title);
        TextView tvDescription = equipmentLayout.findViewById(R.id.item_ranking_reward_basic_tv_description);

        ConstraintSet set = new ConstraintSet();

        // Cloning the current constraints and then overriding only the image size keeps every
        // other constraint as laid out.
        set.clone(equipmentLayout);

        // 40 dp converted to pixels with the screen density, for example 80 px at density 2.0,
        // then truncated by the int cast.
        float itemDimensionPixelSize = TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        40,
                        ivImage.getResources().getDisplayMetrics());

        set.constrainWidth(ivImage.getId(), (int) itemDimensionPixelSize);
        set.constrainHeight(ivImage.getId(), (int) itemDimensionPixelSize);

        set.applyTo(equipmentLayout);

        // The image URL is the CDN base, then the image prefix, a dot and the item's image name.
        String equipmentImageUrl = Config.cdn.getCdnBaseUrl()
                + Config.img_prefix
                + "."
                + equipmentGiftBonus.getData().getImage();

        ImageDownloaderProvider.get().setImageCache(equipmentImageUrl, ivImage);

        int equipmentValidMatches = equipmentGiftBonus.getData().getValidMatches();

        // The title shows the valid match count after an x; for example, 12 becomes x12.
        String equipmentRenewals = String.format(Locale.getDefault(), "x%,d", equipmentValidMatches);

        tvTitle.setText(String.format(Locale.getDefault(), "%s", equipmentRenewals));
        tvDescription.setText(equipmentGiftBonus.getData().getName());
    }

    private void loadCashRewardItem(CashGiftBonus cashGiftBonus, View bonusView) {

        ImageView ivImage = bonusView.findViewById(R.id.item_ranking_reward_basic_iv_image);

        TextView tvTitle = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_title);
        TextView tvDescription = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_description);

        bonusView.findViewById(R.id.item_ranking_reward_basic_iv_plus).setVisibility(View.GONE);

        ivImage.setImageResource(R.drawable.league_prizes_cash);
        tvTitle.setText(String.format(Locale.getDefault(),"%,d", cashGiftBonus.getAmount()));
        tvDescription.setText(Lang.get("comun", "cash"));
    }

    private void loadCoinsRewardItem(CoinsGiftBonus coinsGiftBonus, View bonusView) {

        ImageView ivImage = bonusView.findViewById(R.id.item_ranking_reward_basic_iv_image);
        TextView tvTitle = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_title);
        TextView tvDescription = bonusView.findViewById(R.id.item_ranking_reward_basic_tv_description);

        bonusView.findViewById(R.id.item_ranking_reward_basic_iv_plus).setVisibility(View.GONE);

        ivImage.setImageResource(R.drawable.league_prizes_coins);
        tvTitle.setText(String.format(Locale.getDefault(),"%,d",coinsGiftBonus.getAmount()));
        tvDescription.setText(Lang.get("comun", "escudos"));
    }

    @Override
    public void closeFragment() {
        // Asks the host to finish this fragment; the layer itself is removed in onDestroyView.
        miInterfaz.finishFragment();
    }
}
