/*
 * RecyclerView adapter that renders each fan prize milestone as a row. setPrizes stamps each prize
 * with a progress percentage from the user's fan count. onBindViewHolder then uses that percentage
 * and the collected flag to choose the background, the collect button, and a progress bar or tick.
 * It fills a reward panel by gift type: coins, cash or equipment, with the panel hidden otherwise.
 * Tapping collect reports the prize's fan count and gift type id to the attached listener.
 */
package com.fennenex.core.fans.sections.fansprizesection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.fans.model.FansPrize;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.view.gifts.model.GiftType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.ViewHolder> {

	private List<FansPrize> prizes;
	private PrizeAdapterListener listener;

	/**
	 * A null or empty list leaves the previously set prizes in place. Otherwise the given list
	 * itself is stored and its items are changed in place.
	 */
	public void setPrizes(List<FansPrize> fansPrizes, int fanCount) {
		if (fansPrizes != null && fansPrizes.size() != 0) {
			for (FansPrize prize : fansPrizes) {
				// Example: 30 fans toward a 40-fan prize gives round(0.75 × 100) = 75, and 1
				// toward 3 gives 33. Reaching or passing the target gives 100. A prize needing 0
				// fans hits the first branch whenever fanCount is not negative, so no division by
				// zero occurs then.
				int percentage = fanCount >= prize.getFanCount() ? 100  : Math.round(((float) fanCount/ prize.getFanCount()) * 100);
				prize.setPercentage(percentage);
			}
			this.prizes = fansPrizes;
		}
	}

	public void attachListener(PrizeAdapterListener listener){
		this.listener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_socios_premios, viewGroup, false);
		ViewHolder viewHolder = new ViewHolder(view);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// prizes is non-null here, since getItemCount reports 0 items while it is null.
		final FansPrize prize = prizes.get(position);
		// A prize counts as reached once progress hits 100 or the server has already marked it
		// collected.
		final boolean isCollectible = (prize.getPercentage() >= 100 || prize.isCollected());
		if(isCollectible)
			holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_recoger);
		else
			holder.item_socios_premios_ll.setBackgroundResource(R.drawable.celda_regalos_progreso);
		holder.item_socios_premios_tv_num_socios.setText(""+prize.getFanCount());
		// The collect button shows only for prizes reached but not yet collected. Collected ones
		// show just the tick.
		if(isCollectible && !prize.isCollected())
			holder.item_socios_premios_tv_recoger.setVisibility(View.VISIBLE);
		else
			holder.item_socios_premios_tv_recoger.setVisibility(View.GONE);
		holder.item_socios_premios_rl_progreso.setVisibility(isCollectible ? View.GONE : View.VISIBLE);
		holder.item_socios_premios_rl_tick.setVisibility(isCollectible ? View.VISIBLE : View.GONE);

		// Throws NullPointerException if the prize has no reward.
		final GiftType giftType = prize.getReward().getType();
		// Set again on every bind because holders are recycled and must report the prize now
		// bound, not an earlier one.
		holder.item_socios_premios_tv_recoger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null)
					listener.collectReward(prize.getFanCount(), giftType.getId());
			}
		});

		holder.item_socios_premios_tv_recoger.setText(Lang.get("comun", "recoger"));
		holder.item_socios_premios_tv_progreso.setText(prize.getPercentage()+"%");
		holder.item_socios_premios_pb_progreso.setProgress(prize.getPercentage());

		// Coins and cash share one panel layout: formatted quantity plus a unit word, with the
		// second text cleared so a recycled row shows no stale match count.
		if(giftType == GiftType.COINS || giftType == GiftType.CASH) {
			holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
			holder.item_socios_premios_tipob_tv_titulo.setText(Functions.formatNumber(prize.getReward().getQuantity())+" "+(giftType == GiftType.COINS ? Lang.get("comun", "escudos") : Lang.get("comun", "cash")));
			holder.item_socios_premios_tipob_tv_cantidad.setText("");

			if(giftType == GiftType.COINS) {
				int franchiseId = UserManager.getInstance().getUser().getFranchiseId();
				// URL template whose %s is filled with the user's franchise id.
				final String rawUrl = Config.cdn.getUrl("personalizada.directiva_general.imagen.4_%s.jpg");
				ImageLoader.getInstance().displayImage(String.format(rawUrl, franchiseId), holder.item_socios_premios_tipob_iv, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// Fall back to the default franchise image
						ImageLoader.getInstance().displayImage(String.format(rawUrl, 10000), holder.item_socios_premios_tipob_iv);
					}
				});
			} else
				holder.item_socios_premios_tipob_iv.setImageResource(R.drawable.icobig_cash);
		} else if(giftType == GiftType.EQUIPMENT){
			// Equipment rows show the reward data's name, its match count and a CDN image loaded
			// through the shared image downloader.
			holder.item_socios_premios_tipob_ll.setVisibility(View.VISIBLE);
			holder.item_socios_premios_tipob_tv_titulo.setText(prize.getReward().getData().getName());
			holder.item_socios_premios_tipob_tv_cantidad.setText(Functions.formatNumber(prize.getReward().getData().getValidMatches())+" "+Lang.get("comun", "partidos"));
			ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl(prize.getReward().getData().getImage()), holder.item_socios_premios_tipob_iv);
		} else
			holder.item_socios_premios_tipob_ll.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		// A null list, before the first non-empty setPrizes, yields an empty list view.
		return prizes == null ? 0 : prizes.size();
	}

	/**
	 * Looks up each row's child views once, so binding does no repeated findViewById calls.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private View item_socios_premios_ll;
		private TextView item_socios_premios_tv_num_socios;
		private ProgressBar item_socios_premios_pb_progreso;
		private View item_socios_premios_tipob_ll, item_socios_premios_rl_progreso, item_socios_premios_rl_tick;
		private TextView item_socios_premios_tv_recoger, item_socios_premios_tv_progreso;
		private ImageView item_socios_premios_tipob_iv;
		private TextView item_socios_premios_tipob_tv_titulo, item_socios_premios_tipob_tv_cantidad;

		public ViewHolder(View view){
			super(view);

			item_socios_premios_ll = view.findViewById(R.id.item_socios_premios_ll);
			item_socios_premios_tv_num_socios = (TextView) view.findViewById(R.id.item_socios_premios_tv_num_socios);
			item_socios_premios_pb_progreso = (ProgressBar) view.findViewById(R.id.item_socios_premios_pb_progreso);
			item_socios_premios_tipob_ll = view.findViewById(R.id.item_socios_premios_tipob_ll);
			item_socios_premios_rl_progreso = view.findViewById(R.id.item_socios_premios_rl_progreso);
			item_socios_premios_rl_tick = view.findViewById(R.id.item_socios_premios_rl_tick);
			item_socios_premios_tv_recoger = (TextView) view.findViewById(R.id.item_socios_premios_tv_recoger);
			item_socios_premios_tv_progreso = (TextView) view.findViewById(R.id.item_socios_premios_tv_progreso);
			item_socios_premios_tipob_iv = (ImageView) view.findViewById(R.id.item_socios_premios_tipob_iv);
			item_socios_premios_tipob_tv_titulo = (TextView) view.findViewById(R.id.item_socios_premios_tipob_tv_titulo);
			item_socios_premios_tipob_tv_cantidad = (TextView) view.findViewById(R.id.item_socios_premios_tipob_tv_cantidad);

		}
	}

	/**
	 * Receives collect taps as the prize's required fan count and its gift type id.
	 */
	public interface PrizeAdapterListener{
		void collectReward(int fanCount, int presentsId);
	}
}
