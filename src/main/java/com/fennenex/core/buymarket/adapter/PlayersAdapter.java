/*
 * Binds market players to cards with up to two sale slots, a more-offers counter, a locked overlay
 * and click handlers. Every click is forwarded to the PlayersAdapterCallback given at
 * construction. The list is replaced by refreshPlayers without notification, so the owner must
 * notify after swapping it. The value shown in each sale slot is the footballer's value raised by
 * a multiplier derived from the sale level.
 */
package com.fennenex.core.buymarket.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Player;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class PlayersAdapter extends RecyclerView.Adapter<PlayersViewHolder>
{
	private List<Player> players;
	private PlayersAdapterCallback callback;

	public PlayersAdapter(PlayersAdapterCallback callback)
	{
		players = new ArrayList<>();
		this.callback = callback;
	}

	@Override
	public PlayersViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View playerCardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.buymarket_item, parent, false);
		return new PlayersViewHolder(playerCardView);
	}

	@Override
	public void onBindViewHolder(PlayersViewHolder holder, int position)
	{
		// Each player must have at least one sale, because the first sale is bound
		// unconditionally.
		final Player player = players.get(position);
		final Footballer footballer = player.getFootballer();

		//Player name
		holder.tvName.setText(footballer.getNickname());

		//Player view
		holder.playerView.drawPlayer(footballer, false, footballer.getRealTeamId());

		//Player position
		holder.ivPosition.setImageResource(Functions.getIdImgPosJugador(footballer.getPositionType()));

		//Player shield
		String urlShield = Config.cdn.getUrl(Functions.getTeamImgName(footballer.getRealTeamId()));
		ImageDownloaderProvider.get().setImageCacheTagged(urlShield, holder.ivShield);

		//Player saleman 1
		loadSaleman(holder.salemanViewHolders[0], player.getSales().get(0), footballer);

		//Player 2nd Saleman
		int moreSalesCount = player.getSales().size() - 1;
		if(player.getSales().size() > 1)
		{
			moreSalesCount--;
			holder.salemanViewHolders[1].rootView.setVisibility(View.VISIBLE);
			loadSaleman(holder.salemanViewHolders[1], player.getSales().get(1), footballer);
		}else{
			holder.salemanViewHolders[1].rootView.setVisibility(View.GONE);
		}

		if(moreSalesCount == 0)
		{
			holder.rlMoreSaleContainer.setVisibility(View.GONE);
		}else{
			// The player captured here is the one passed to onMoreOffers.
			holder.flMoreSaleContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					callback.onMoreOffers(player);
				}
			});

			holder.rlMoreSaleContainer.setVisibility(View.VISIBLE);
			holder.tvMoreSales.setText(Functions.formatNumber(moreSalesCount));
		}

		//Locked layer
		holder.vLocked.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(callback != null) callback.onLockedSaleClick();
			}
		});

		//Player file
		holder.playerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view)
			{
				if(callback != null) callback.onPlayerFileClick(footballer);
			}
		});

		// Unavailable players get the locked layer on top, and its click goes to
		// onLockedSaleClick.
		if(player.isAvailable())
		{
			holder.vLocked.setVisibility(View.GONE);
		}else{
			holder.vLocked.setVisibility(View.VISIBLE);
		}
	}

	private void loadSaleman(PlayersViewHolder.SalemanViewHolder holder, final Sale sale, final Footballer footballer)
	{
		//Price
		holder.tvCash.setText(Lang.get("vender_jugador", "precio_inicial") + ": " + Functions.formatNumber(sale.getValue()));

		//Level
		String urlLevel = Config.cdn.getUrl("icon_level" + sale.getLevel() + ".png");
		ImageDownloaderProvider.get().setImageCacheTagged(urlLevel, holder.ivLevel);

		//Player value
		int newPlayerValue = obtainNewPlayerValue(footballer.getPlayerValue(), sale.getLevel());
		holder.tvPlayerValue.setText(Lang.get("comun", "player_value") + ": " + Functions.formatNumber(newPlayerValue));

		//Cooldown
		holder.tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));

		//Offer click
		holder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(callback != null) callback.onLaunchOffer(sale, footballer);
			}
		});
	}

	private int obtainNewPlayerValue(int playerValue, int playerLevel)
	{
		// Example: value 1000 at level 5 gives 1000 + 1000 × 0.2 = 1200; at level 25 it gives 1000
		// + 1000 × 1.5 = 2500.
		return (int) (playerValue + (playerValue * obtainPlayerValueMultiplier(playerLevel)));
	}

	private float obtainPlayerValueMultiplier(int playerLevel)
	{
		// Level band: levels 0 to 9 give 1, 10 to 19 give 2, and 20 or more give 3 or above.
		double playerLevelDivision = Math.floor(playerLevel / 10F) + 1;

		float playerValueMultiplier = playerLevelDivision >= 3 ? 0.1F : 0.05F;
		playerValueMultiplier *= playerLevel;

		// Below band 3 the result is 0.05 × level - 0.05 (level 19 gives 0.9). From band 3 on it
		// is 0.1 × level - 1 (level 20 gives 1.0, level 25 gives 1.5).
		return playerLevelDivision < 3 ? playerValueMultiplier - 0.05F : playerValueMultiplier - 1;
	}

	@Override
	public int getItemCount()
	{
		return players == null ? 0 : players.size();
	}

	public void refreshPlayers(List<Player> players)
	{
		// Stores the list reference as given and sends no change notification.
		this.players = players;
	}

	public Player getPlayer(int position)
	{
		// Returns null only for a null or empty list; any other position is read straight from the
		// list.
		if(players == null || players.size() <= 0) return null;
		return players.get(position);
	}

	public interface PlayersAdapterCallback
	{
		void onMoreOffers(Player player);
		void onLockedSaleClick();
		void onPlayerFileClick(Footballer footballer);
		void onLaunchOffer(Sale sale, Footballer footballer);
	}
}
