/*
 * Binds each Sale to a moreoffers_item row, showing the sale's cash value, a level icon from the
 * CDN, the footballer's value raised by a level-based multiplier, and the remaining cooldown.
 * refreshOffers swaps the list and the footballer together and then rebinds every row. A tap on a
 * row reports that row's sale through the callback. MoreOffersRecyclerView reads rows back through
 * getSale to rewrite the countdowns once a second.
 */
package com.fennenex.core.buymarket.moreoffers.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.buymarket.model.Sale;
import com.fennenex.data.Config;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class MoreOffersAdapter extends RecyclerView.Adapter<MoreOffersViewHolder> {

    private List<Sale> sales;
    private MoreOffersAdapterCallback callback;
    private Footballer footballer;

    /**
     * Starts with an empty list and a new Footballer, so the item count is 0 until refreshOffers
     * supplies real data.
     */
    public MoreOffersAdapter(MoreOffersAdapterCallback callback) {
        this.sales = new ArrayList<>();
        this.footballer = new Footballer();
        this.callback = callback;
    }

    @NonNull
    @Override
    public MoreOffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create a new view
        final View v =
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                R.layout.moreoffers_item,
                                parent,
                                false
                        );


        final MoreOffersViewHolder vh = new MoreOffersViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final MoreOffersViewHolder holder, int position) {
        final Sale sale = sales.get(position);

        holder.tvCash.setText(Functions.formatNumber(sale.getValue()));

        String uri = com.fennenex.data.Config.cdn.getUrl("icon_level" + sale.getLevel() + ".png");
        ImageDownloaderProvider.get().setImageCacheTagged(uri, holder.ivLevel);

        // Shows what the footballer would be worth at this sale's level; for example, value 1000
        // at level 5 gives about 1200.
        int newValue = this.obtainNewPlayerValue(footballer.getPlayerValue(), sale.getLevel());
        holder.tvPlayerValue.setText(Functions.formatNumber(newValue));

        holder.tvCountdown.setText(Functions.getFormattedTextFromSecs(sale.getCooldown()));

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onSaleSelected(sale);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // refreshOffers stores whatever list it is given, so a null list counts as empty here.
        return (sales == null)?0:sales.size();
    }

    public void refreshOffers(List<Sale> sales, Footballer footballer) {
        this.footballer = footballer;
        this.sales = sales;
        notifyDataSetChanged();
    }

    private int obtainNewPlayerValue(int value,int level) {
        float multiplier = this.obtainPlayerValueMultiplier(level);
        value = (int) (value + value * multiplier);
        return value;
    }

    /**
     * The argument is the sale level. Levels 20 and up, where floor(level/10)+1 reaches 3, give
     * level*0.10-1, and lower levels give level*0.05-0.05. For example, level 5 gives 0.20 (+20%)
     * and level 25 gives 1.5 (+150%); the caller's int cast then drops any fraction.
     */
    private float obtainPlayerValueMultiplier(int value) {
        float multiplier = value * (Math.floor(((float) value/10.00f))+1 >= 3?(float)0.10:(float)0.05);
        return (Math.floor(((float) value/10.00f))+1 >= 3)?(multiplier - 1):(multiplier - 0.05f);
    }

    public interface MoreOffersAdapterCallback {
        void onSaleSelected(Sale sale);
    }

    /**
     * Returns null only when the list is null or empty, and MoreOffersRecyclerView skips null
     * sales on each timer tick.
     */
    public Sale getSale(int i){
        if(sales != null && sales.size() > 0) {
            return sales.get(i);
        }


        return null;
    }
}
