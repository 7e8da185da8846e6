/*
 * Fetches the ranking prize table on a worker thread and hands the parsed rows to the callback on
 * the main thread. execute stores the callback and schedules run. run calls the server with no
 * parameters, parses the reply with a Gson set up for polymorphic reward types, and checks it for
 * errors before reporting success. Any exception along the way is reported as a connection error.
 */
package com.fennenex.core.ranking.rankingrewards.interactor;

import com.fennenex.connect.Connect;
import com.fennenex.core.ranking.rankingrewards.model.RankingRewardsEntityResponse;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CashGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.CoinsGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.EquipmentGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.GiftBonusType;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.PlayerGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.RenewalsDaysGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.giftbonus.UnknownGiftBonus;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.PercentageRankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.PositionRankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardData;
import com.fennenex.core.ranking.rankingrewards.model.rankingrewarddata.RankingRewardDataType;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.executor.InteractorImpl;
import com.fennenex.lib.error.ErrorManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetRankingRewardsImpl extends InteractorImpl implements GetRankingRewards {

	/**
	 * Set by execute before run is scheduled, and read only inside the main-thread post.
	 */
	private GetRankingRewards.Callback callback;

	@Override
	public void run() {
		RankingRewardsEntityResponse rankingRewardsEntityResponse;
		JSONObject jsonResponse;
		String response;
		final HashMap<String, String> params = new HashMap<>();
		try {
			response = Connect.getInstance().execute("Ranking/getPrizes", params);

			updateData(response);
			rankingRewardsEntityResponse = createGson().fromJson(response, RankingRewardsEntityResponse.class);

			// Success is posted only when ErrorManager.check returns false for the parsed reply.
			notifyStatusServerError(rankingRewardsEntityResponse);
			jsonResponse = new JSONObject(response);
			if (!ErrorManager.getInstance().check(jsonResponse)) {
				notifyOnGetRankingSuccess(rankingRewardsEntityResponse.getRankingRewardsEntity()
						.getRewards());
			}
		} catch (Exception e) {
			// Network, parsing and cast failures all end here, and only the exception message is
			// passed on.
			notifyOnConnectionError(e.getMessage());
		}
	}

	private Gson createGson() {
		return new GsonBuilder()
				.registerTypeAdapter(GiftBonus.class, (JsonDeserializer<GiftBonus>) (json, typeOfT, context)
						-> {
					// The integer "tipo" field picks the concrete bonus class, and any type
					// without its own case becomes UnknownGiftBonus.
					final GiftBonusType giftBonusType = GiftBonusType.getType(json.getAsJsonObject().get("tipo")
							.getAsInt());
					switch (giftBonusType) {
						case RENEWALS_DAYS:
							return context.deserialize(json, RenewalsDaysGiftBonus.class);
						case COINS:
							return context.deserialize(json, CoinsGiftBonus.class);
						case EQUIPMENT:
							return context.deserialize(json, EquipmentGiftBonus.class);
						case PLAYER:
							return context.deserialize(json, PlayerGiftBonus.class);
						case CASH:
							return context.deserialize(json, CashGiftBonus.class);
						default:
							return context.deserialize(json, UnknownGiftBonus.class);
					}
				})
				.registerTypeAdapter(RankingRewardData.class, (JsonDeserializer<RankingRewardData>) (json, typeOfT,
				                                                                                     context) -> {
					final RankingRewardDataType rankingRewardDataType = RankingRewardDataType.getType(json
							.getAsJsonObject().get("tipo").getAsInt());
					// Row classes are chosen the same way, and a type matching neither case
					// deserializes to null.
					switch (rankingRewardDataType) {
						case POSITION:
							return context.deserialize(json, PositionRankingRewardData.class);
						case PERCENTAGE:
							return context.deserialize(json, PercentageRankingRewardData.class);
					}
					return null;
				})
				.registerTypeAdapter(Footballer.class, (JsonDeserializer<Footballer>) (json, typeOfT, context) -> {
					JSONObject jsonObjectFootballer = null;
					Footballer footballer = null;
					try {
						jsonObjectFootballer = new JSONObject(json.getAsJsonObject().toString());
						// A fresh Gson without the custom adapters parses the footballer, because
						// context.deserialize for Footballer would re-enter this same adapter. On
						// JSONException the result is null.
						footballer = new GsonBuilder().create().fromJson(jsonObjectFootballer.toString(), Footballer
								.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return footballer;
				})
				.create();
	}

	private void notifyOnGetRankingSuccess(final List<RankingRewardData> rankingRewardDataList) {
		// Runs the callback on the main thread rather than on the worker that ran run.
		mainThread.post(() -> callback.onGetRankingRewardsSuccess(rankingRewardDataList));
	}

	@Override
	public void execute(GetRankingRewards.Callback callback) {
		// Sets both the base class's callback field and this typed copy before run is queued on
		// the executor.
		super.callback = callback;
		this.callback = callback;
		threadExecutor.run(this);
	}
}
