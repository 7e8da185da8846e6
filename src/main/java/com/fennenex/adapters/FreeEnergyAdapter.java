/*
 * Binds free-energy offers to rows of the same layout the free-coins list uses, keeping one
 * ViewHolder per row in the row's tag. getView handles only the video type: it shows the energy
 * reward and the promotion badge, then enables or fades the row according to the ads capping check
 * for the energy location. Taps go to the Callback, which may be null.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeEnergyItemEntity;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class FreeEnergyAdapter extends BaseAdapter
{
	/**
	 * Empty until updateItems runs, so the list starts with no rows.
	 */
	private List<FreeEnergyItemEntity> freeEnergy = new ArrayList<>();
	private Callback callback;

	public FreeEnergyAdapter(Callback callback)
	{
		this.callback = callback;
	}

	@Override
	public int getCount()
	{
		return freeEnergy.size();
	}

	@Override
	public FreeEnergyItemEntity getItem(int position)
	{
		return freeEnergy.get(position);
	}

	@Override public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FreeEnergyItemEntity freeEnergyItemEntity = freeEnergy.get(position);
		ViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_escudos_gratis, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Only VIDEOS is handled; its loader resets the badge, enabled state and alpha, so a
		// recycled row carries nothing over.
		switch (freeEnergyItemEntity.getType())
		{
			case VIDEOS:
				loadVideosView(holder, freeEnergyItemEntity);
				break;
		}
		return convertView;
	}

	private void loadVideosView(ViewHolder holder, FreeEnergyItemEntity freeEnergyItemEntity)
	{
		String urlImage = Config.cdn.getUrl("free_energy_video.png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlImage, holder.ivImage);
		holder.tvTitle.setText(Lang.get("shieldcash", "ver_video"));
		// Example: energy 5 gives "+", the formatted 5, a space and the localized energy label.
		holder.tvText.setText("+" + Functions.formatNumber(freeEnergyItemEntity.getEnergy()) + " " + Lang.get("shop", "energia"));
		holder.tvText.setVisibility(View.VISIBLE);

		if(freeEnergyItemEntity.isPromotion())
		{
			holder.ivPromotion.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivPromotion.setVisibility(View.GONE);
		}


		holder.ivImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback == null) return;
				callback.onVideosEnergyItemClick();
			}
		});

		// When capping denies a video the image is disabled, so taps do not reach
		// onVideosEnergyItemClick, and the row is drawn at half opacity.
		if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.ENERGY))
		{
			holder.ivImage.setEnabled(true);
			holder.view.setAlpha(1f);
		}
		else
		{
			holder.ivImage.setEnabled(false);
			holder.view.setAlpha(0.5f);
		}
	}

	public void updateItems(List<FreeEnergyItemEntity> itemEntities)
	{
		// Keeps the given list by reference and asks the list view to rebind every visible row.
		this.freeEnergy = itemEntities;
		notifyDataSetChanged();
	}

	public interface Callback
	{
		void onVideosEnergyItemClick();
	}

	static class ViewHolder
	{
		View view;
		TextView tvTitle;
		TextView tvText;
		ImageView ivImage;
		ImageView ivPromotion;

		public ViewHolder(View view)
		{
			this.view = view;
			ivImage = (ImageView) view.findViewById(R.id.image);
			tvTitle = (TextView) view.findViewById(R.id.titulo);
			tvText = (TextView) view.findViewById(R.id.text);
			ivPromotion = (ImageView) view.findViewById(R.id.item_escudos_gratis_iv_promo);
		}
	}
}
