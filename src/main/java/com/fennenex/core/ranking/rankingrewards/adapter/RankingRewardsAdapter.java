/*
 * Binds a list of ranking reward rows to a RecyclerView, and each row shows up to two rewards side
 * by side. getItemViewType packs a row's shape into an int bitmask: whether it is the first row,
 * which reward types it holds, and whether its first reward has the lowest type bit.
 * onCreateViewHolder decodes that mask to inflate the container and stacks one decorator holder
 * per reward type. Binding then runs down the decorator chain, so each layer fills its own reward
 * view.
 */
package com.fennenex.core.ranking.rankingrewards.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;

import java.util.ArrayList;
import java.util.List;

public class RankingRewardsAdapter extends RecyclerView.Adapter<RankingRewardsAdapterViewHolder> {

	/**
	 * Indexed by adapter position in both getItemViewType and onBindViewHolder, and replaced as a
	 * whole by renderItems.
	 */
	private List<RankingRewardData> rewards = new ArrayList<>();

	public RankingRewardsAdapter() {
	}

	@Override
	public RankingRewardsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		RankingRewardsAdapterViewHolder vh;

		// CONTAINER
		int idLayoutContainer;
		// Row 0 gets the full layout and every other row gets the normal one.
		if ((viewType & ViewType.FIRST_ITEM) == ViewType.FIRST_ITEM) {
			idLayoutContainer = R.layout.item_ranking_reward_full;
		} else {
			idLayoutContainer = R.layout.item_ranking_reward_normal;
		}

		// Set when the row's first listed reward has the lowest type bit. It decides whether the
		// types, checked below in ascending bit order, fill the slots left to right or right to
		// left.
		boolean isSmallItemFirst = (viewType & ViewType.IS_SMALL_ITEM_FIRST) == ViewType.IS_SMALL_ITEM_FIRST;
		vh = new BasicRankingRewardsAdapterViewHolder(layoutInflater.inflate(idLayoutContainer, parent, false));

		// True until the first reward view has been attached
		boolean isFirstReward = true;
		// Each matching type inflates its view into slot 0 or 1 and wraps the current holder in a
		// new decorator, with the basic holder at the core.
		if ((viewType & ViewType.COINS) == ViewType.COINS) {
			int rewardPosition = isSmallItemFirst ? 0 : 1;
			View rewardView = layoutInflater.inflate(R.layout.item_ranking_reward_basic, vh.getContainer(), false);
			attachLayout(rewardPosition, rewardView, vh.getContainer());
			vh = new CoinsRankingRewardsAdapterViewHolder(rewardPosition, vh);
			isFirstReward = false;
		}

		if ((viewType & ViewType.CASH) == ViewType.CASH) {
			int rewardPosition;
			// The first reward attached goes to slot 0 if small-first, otherwise to slot 1. A
			// later reward takes the other slot, so with two rewards the slot order matches the
			// row's reward list.
			if (isFirstReward == isSmallItemFirst) {
				rewardPosition = 0;
			} else {
				rewardPosition = 1;
			}
			View rewardView = layoutInflater.inflate(R.layout.item_ranking_reward_basic, vh.getContainer(), false);
			attachLayout(rewardPosition, rewardView, vh.getContainer());
			vh = new CashRankingRewardsAdapterViewHolder(rewardPosition, vh);
			isFirstReward = false;
		}

		if ((viewType & ViewType.EQUIPMENT) == ViewType.EQUIPMENT) {
			int rewardPosition;
			if (isFirstReward == isSmallItemFirst) {
				rewardPosition = 0;
			} else {
				rewardPosition = 1;
			}
			View rewardView = layoutInflater.inflate(R.layout.item_ranking_reward_basic, vh.getContainer(), false);
			attachLayout(rewardPosition, rewardView, vh.getContainer());
			vh = new EquipmentRankingRewardsAdapterViewHolder(rewardPosition, vh);
			isFirstReward = false;
		}
		
		if ((viewType & ViewType.PLAYER) == ViewType.PLAYER) {
			int rewardPosition;
			if (isFirstReward == isSmallItemFirst) {
				rewardPosition = 0;
			} else {
				rewardPosition = 1;
			}
			View rewardView = layoutInflater.inflate(R.layout.item_ranking_reward_player, vh.getContainer(), false);
			attachLayout(rewardPosition, rewardView, vh.getContainer());
			vh = new PlayerRankingRewardsAdapterViewHolder(rewardPosition, vh);
			isFirstReward = false;
		}

		if ((viewType & ViewType.RENEWALS_DAYS) == ViewType.RENEWALS_DAYS) {
			int rewardPosition;
			if (isFirstReward == isSmallItemFirst) {
				rewardPosition = 0;
			} else {
				rewardPosition = 1;
			}
			View rewardView = layoutInflater.inflate(R.layout.item_ranking_reward_basic, vh.getContainer(), false);
			attachLayout(rewardPosition, rewardView, vh.getContainer());
			// isFirstReward is not updated here because no type is checked after this one.
			vh = new RenewalsDaysRankingRewardsViewHolder(rewardPosition, vh);
		}

		return vh;
	}

	// TODO: fix it with less view inflations
	private void attachLayout(int rewardPosition, View rewardView, LinearLayout container) {
		int childCount = container.getChildCount();

		if (rewardPosition == 0) {
			if (childCount >= 2) {
				container.removeViewAt(0);
			}
			container.addView(rewardView, 0);
		} else {
			if (childCount == 0) {
				container.addView(new Space(container.getContext()), 0);
			}
			container.addView(rewardView, 1);
		}

	}

	@Override
	public void onBindViewHolder(RankingRewardsAdapterViewHolder holder, int position) {
		// Every layer of the holder chain fills its own slot from this same row.
		holder.fillDataInViews(rewards.get(position));
	}

	@Override
	public int getItemCount() {
		return rewards == null ? 0 : rewards.size();
	}

	public void renderItems(List<RankingRewardData> rankingRewards) {
		// The given list is kept as is, and notifyDataSetChanged recomputes view types and rebinds
		// all rows.
		this.rewards = rankingRewards;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		final RankingRewardData rankingRewardData = rewards.get(position);
		// Holds the smallest type bit seen so far. It starts at MAX_VALUE so that the first type
		// always lowers it.
		int orderType = Integer.MAX_VALUE;
		int viewType = 0;

		if (position == 0) {
			viewType = viewType | ViewType.FIRST_ITEM;
		}

		// Example: rewards [CASH, COINS] at position 0 give 0x20 | 0x02 | 0x01 = 0x23, with
		// orderType 0x01.
		for (int i = 0; i < rankingRewardData.getRewards().size(); i++) {
			GiftBonus giftBonus = rankingRewardData.getRewards().get(i);
			switch (giftBonus.getType()) {
				case RENEWALS_DAYS:
					viewType = viewType | ViewType.RENEWALS_DAYS;
					orderType = (orderType <= ViewType.RENEWALS_DAYS) ? orderType : ViewType.RENEWALS_DAYS;
					break;
				case CASH:
					viewType = viewType | ViewType.CASH;
					orderType = (orderType <= ViewType.CASH) ? orderType : ViewType.CASH;
					break;
				case COINS:
					viewType = viewType | ViewType.COINS;
					orderType = (orderType <= ViewType.COINS) ? orderType : ViewType.COINS;
					break;
				case EQUIPMENT:
					viewType = viewType | ViewType.EQUIPMENT;
					orderType = (orderType <= ViewType.EQUIPMENT) ? orderType : ViewType.EQUIPMENT;
					break;
				case PLAYER:
					viewType = viewType | ViewType.PLAYER;
					orderType = (orderType <= ViewType.PLAYER) ? orderType : ViewType.PLAYER;
					break;
			}
		}

		// Only the first reward decides the flag. [COINS, CASH] adds 0x40, and [CASH, COINS] does
		// not.
		if (rankingRewardData.getRewards() != null && rankingRewardData.getRewards().size() != 0) {
			GiftBonus giftBonus = rankingRewardData.getRewards().get(0);
			viewType = obtainIsSmallItemFirst(orderType, viewType, giftBonus);
		}
		return viewType;
	}

	/**
	 * Adds IS_SMALL_ITEM_FIRST only when the given reward's type bit equals orderType.
	 */
	private int obtainIsSmallItemFirst(int orderType, int viewType, GiftBonus giftBonus) {
		switch (giftBonus.getType()) {
			case RENEWALS_DAYS:
				if (orderType == ViewType.RENEWALS_DAYS) {
					viewType = viewType | ViewType.IS_SMALL_ITEM_FIRST;
				}
				break;
			case CASH:
				if (orderType == ViewType.CASH) {
					viewType = viewType | ViewType.IS_SMALL_ITEM_FIRST;
				}
				break;
			case COINS:
				if (orderType == ViewType.COINS) {
					viewType = viewType | ViewType.IS_SMALL_ITEM_FIRST;
				}
				break;
			case EQUIPMENT:
				if (orderType == ViewType.EQUIPMENT) {
					viewType = viewType | ViewType.IS_SMALL_ITEM_FIRST;
				}
				break;
			case PLAYER:
				if (orderType == ViewType.PLAYER) {
					viewType = viewType | ViewType.IS_SMALL_ITEM_FIRST;
				}
				break;
		}

		return viewType;
	}

	/**
	 * Reward types use the low five bits in the order onCreateViewHolder checks them. Rows with
	 * equal masks share recycled holders.
	 */
	private class ViewType {
		static final int FIRST_ITEM = 0x00000020;
		static final int COINS = 0x00000001;
		static final int CASH = 0x00000002;
		static final int EQUIPMENT = 0x00000004;
		static final int PLAYER = 0x00000008;
		static final int RENEWALS_DAYS = 0x00000010;
		static final int IS_SMALL_ITEM_FIRST = 0x00000040;
	}

}
