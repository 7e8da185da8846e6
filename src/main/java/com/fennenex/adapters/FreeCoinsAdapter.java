/*
 * Binds a list of free-coin offers to rows of one shared layout. getView reuses or inflates a row,
 * keeps its child views in a ViewHolder stored as the row's tag, and switches on the item type to
 * a loader for that kind of offer. Each loader sets the image, title, text, promotion badge,
 * opacity and click handler, and taps are passed on to the Callback. The Facebook, mail and
 * account rows read coin and validation state from the user's connection info, captured when the
 * adapter is built. The video row asks the ads capping manager whether a video may be shown, and
 * updateItems replaces the list and triggers a redraw.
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
import com.fennenex.ads.model.entities.FreeCoinsItemEntity;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserConnectionInfo;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FreeCoinsAdapter extends BaseAdapter
{
	/**
	 * Starts empty, so getCount returns 0 until updateItems is called; after that it holds the
	 * very list passed to updateItems.
	 */
	private List<FreeCoinsItemEntity> freeCoins = new ArrayList<>();
	/**
	 * Looked up once in the constructor from the current user; the Facebook, mail and account
	 * loaders read coins and validation state from it on every bind.
	 */
	private UserConnectionInfo userConnectionInfo;
	/**
	 * May be null; every click handler checks it and does nothing in that case.
	 */
	private Callback callback;

	public FreeCoinsAdapter(Callback callback)
	{
		this.callback = callback;
		userConnectionInfo = UserManager.getInstance().getUser().getConnectionInfo();
	}

	@Override
	public int getCount()
	{
		return freeCoins.size();
	}

	@Override
	public FreeCoinsItemEntity getItem(int position)
	{
		return freeCoins.get(position);
	}

	@Override public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FreeCoinsItemEntity freeCoinsItemEntity = freeCoins.get(position);
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is attached as the tag; otherwise the holder from an earlier bind is reused,
		// avoiding repeated findViewById calls.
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
		// A recycled row may have been bound to another type, so each loader resets the opacity,
		// text visibility, badge and click listener it relies on.
		switch (freeCoinsItemEntity.getType())
		{
			case VIDEOS:
				loadVideosView(holder, freeCoinsItemEntity);
				break;
			case SUPERSONIC:
				loadSupersonicOfferWall(holder, freeCoinsItemEntity);
				break;
			case FTB:
				loadFTBView(holder, freeCoinsItemEntity);
				break;
			case MAIL:
				loadMailView(holder, freeCoinsItemEntity);
				break;
			case FACEBOOK:
				loadFacebookView(holder, freeCoinsItemEntity);
				break;
			case TAPJOY:
				loadTapjoyView(holder, freeCoinsItemEntity);
				break;
		}
		return convertView;
	}

	private void loadTapjoyView(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		// Fixed CDN image and title; this offer has no coin count, so the text line is hidden and
		// the row is enabled at full opacity regardless of user state.
		String urlImage = Config.cdn.getUrl("free_coins_tapjoy.png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlImage, holder.ivImage);
		holder.tvTitle.setText("Tapjoy");
		holder.ivImage.setEnabled(true);
		holder.view.setAlpha(1f);
		holder.tvText.setVisibility(View.GONE);

		// The badge is set in both branches so a recycled row never keeps the previous item's
		// badge.
		if(freeCoinsItemEntity.isPromotion())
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
				callback.onTapjoyItemClick();
			}
		});
	}

	private void loadFacebookView(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		String imageUrl = Config.cdn.getUrl("free_coins_facebook.png");
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, holder.ivImage);
		holder.ivImage.setEnabled(true);
		// Clears any title left by a recycled row; the Facebook connection's coin count is shown
		// as the text.
		holder.tvTitle.setText("");
		int coins = userConnectionInfo.getFacebookConnectionInfo().getCoins();
		holder.tvText.setText(Functions.formatNumber(coins));

		if(freeCoinsItemEntity.isPromotion())
		{
			holder.ivPromotion.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivPromotion.setVisibility(View.GONE);
		}

		// Example: 200 coins gives full opacity and a visible count, and taps reach
		// onConnectItemClick; 0 coins fades the row to 0.25, hides the count and taps are ignored.
		// The image stays enabled, so the captured isEnable flag is what blocks the click.
		final boolean isEnable;
		if (userConnectionInfo.getFacebookConnectionInfo().getCoins() > 0)
		{
			isEnable = true;
			holder.view.setAlpha(1f);
			holder.tvText.setVisibility(View.VISIBLE);
		}
		else
		{
			isEnable = false;
			holder.view.setAlpha(0.25f);
			holder.tvText.setVisibility(View.GONE);
		}

		holder.ivImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback == null || !isEnable) return;
				callback.onConnectItemClick();
			}
		});
	}

	private void loadMailView(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		String imageUrl = Config.cdn.getUrl("free_coins_mail.png");
		ImageDownloaderProvider.get().setImageCacheTagged(imageUrl, holder.ivImage);
		holder.ivImage.setEnabled(true);
		holder.tvTitle.setText(Lang.get("mi_cuenta", "email"));
		int coins = userConnectionInfo.getAnonymousConnectionInfo().getCoins();
		holder.tvText.setText(Functions.formatNumber(coins));


		if(freeCoinsItemEntity.isPromotion())
		{
			holder.ivPromotion.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivPromotion.setVisibility(View.GONE);
		}

		// Enabled only while there are coins to claim and the account is not validated yet
		boolean hasCoins = userConnectionInfo.getAnonymousConnectionInfo().getCoins() > 0;
		boolean isNotValidated = userConnectionInfo.getAnonymousConnectionInfo().getValidated() != 1;

		// Example: 50 coins with validated 0 enables the row; the same coins with validated 1, or
		// 0 coins, fades it to 0.25, hides the count and turns taps into a no-op.
		final boolean isEnable = (hasCoins && isNotValidated) ? true : false;
		if (isEnable)
		{
			holder.tvText.setVisibility(View.VISIBLE);
			holder.view.setAlpha(1f);
		}
		else
		{
			holder.tvText.setVisibility(View.GONE);
			holder.view.setAlpha(0.25f);
		}

		holder.ivImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback == null || !isEnable) return;
				callback.onConnectItemClick();
			}
		});
	}

	private void loadFTBView(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		String url = Config.cdn.getUrl("free_coins_ftbaccount.png");
		ImageDownloaderProvider.get().setImageCacheTagged(url, holder.ivImage);
		holder.ivImage.setEnabled(true);
		holder.tvTitle.setText("");
		// Shows the account connection's coin count; the title is cleared so a recycled row shows
		// none.
		holder.tvText.setText(Functions.formatNumber(userConnectionInfo.getFtbAccountConnectionInfo().getCoins()));


		if(freeCoinsItemEntity.isPromotion())
		{
			holder.ivPromotion.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.ivPromotion.setVisibility(View.GONE);
		}


		// Enabled only while there are coins to claim and the account is not validated yet
		boolean hasCoins = userConnectionInfo.getFtbAccountConnectionInfo().getCoins() > 0;
		boolean isNotValidated = userConnectionInfo.getFtbAccountConnectionInfo().getValidated() != 1;

		// Same rule as the mail row, read from the account connection info; both rows call the
		// same onConnectItemClick.
		final boolean isEnable = (hasCoins && isNotValidated) ? true : false;
		if (isEnable)
		{
			holder.view.setAlpha(1f);
			holder.tvText.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.view.setAlpha(0.25f);
			holder.tvText.setVisibility(View.GONE);
		}

		holder.ivImage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (callback == null || !isEnable) return;
				callback.onConnectItemClick();
			}
		});
	}

	private void loadSupersonicOfferWall(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		String urlImage = Config.cdn.getUrl("free_coins_supersonic.png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlImage, holder.ivImage);
		// Like the Tapjoy row: fixed image and title, no count, enabled at full opacity, and taps
		// go to onSupersonicItemClick.
		holder.tvTitle.setText("Supersonic");
		holder.ivImage.setEnabled(true);
		holder.view.setAlpha(1f);
		holder.tvText.setVisibility(View.GONE);

		if(freeCoinsItemEntity.isPromotion())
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
				callback.onSupersonicItemClick();
			}
		});
	}

	private void loadVideosView(ViewHolder holder, FreeCoinsItemEntity freeCoinsItemEntity)
	{
		String urlImage = Config.cdn.getUrl("free_coins_video.png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlImage, holder.ivImage);
		holder.tvTitle.setText(Lang.get("shieldcash", "ver_video"));
		// The text is "+", the item's formatted coin count, a space and the localized coins label,
		// so an item worth 100 coins shows "+", the formatted 100 and that label.
		holder.tvText.setText("+" + Functions.formatNumber(freeCoinsItemEntity.getCoins()) + " " + Lang.get("comun", "escudos"));
		holder.tvText.setVisibility(View.VISIBLE);

		if(freeCoinsItemEntity.isPromotion())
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
				callback.onVideosItemClick();
			}
		});

		// The capping check runs on each bind. When it denies a video the image is disabled, so
		// Android does not deliver touch clicks to its listener and taps never reach
		// onVideosItemClick; the row is also drawn at half opacity.
		if (AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_COINS))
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

	public void updateItems(List<FreeCoinsItemEntity> itemEntities)
	{
		// The given list is kept by reference, not copied; notifyDataSetChanged makes the attached
		// list view call getCount and getView again.
		this.freeCoins = itemEntities;
		notifyDataSetChanged();
	}

	/**
	 * Implemented by the screen hosting the list; the Facebook, mail and account rows share
	 * onConnectItemClick.
	 */
	public interface Callback
	{
		void onSupersonicItemClick();
		void onVideosItemClick();
		void onConnectItemClick();
		void onTapjoyItemClick();
	}

	/**
	 * Caches the child views of one inflated row so recycling skips repeated lookups; view is the
	 * row root, whose alpha the loaders change.
	 */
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
