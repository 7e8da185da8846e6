/*
 * RecyclerView adapter that shows shop menu items as name-and-image cells and reports taps through
 * its Callback. It starts with an empty list. refresh stores the given list reference without
 * notifying, so the owner must call a notify method afterwards. For each item, the image comes
 * either from a downloaded URL or from a bundled resource.
 */
package com.fennenex.core.shopselector.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.shopselector.model.ShopMenuItem;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.model.ftblink.FTBLink;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.BasicViewHolder> {
    /**
     * Starts empty; refresh may replace it with the caller's own list or with null, and
     * getItemCount and getItem both tolerate null.
     */
    private List<ShopMenuItem> shopMenuItems;
    private Callback callback;

    public MenuAdapter(Callback callback) {
        this.callback = callback;
        shopMenuItems = new ArrayList<>();
    }

    @Override
    public BasicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_selector, parent, false);
        return new BasicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasicViewHolder holder, int position) {
        final ShopMenuItem shopMenuItem = shopMenuItems.get(position);

        // The listener is reassigned on every bind because holders are recycled, and each new
        // listener captures the item now at this position.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(shopMenuItem);
            }
        });

        holder.tvName.setText(shopMenuItem.getName());

        // Items with a dynamic image load from their URL through the shared downloader; the others
        // use a drawable resource id.
        if (shopMenuItem.hasDynamicImage()) {
            ImageDownloaderProvider.get().setImageCacheTagged(shopMenuItem.getImageUrl(), holder.ivImage);
        } else {
            holder.ivImage.setImageResource(shopMenuItem.getImageResourceId());
        }
    }

    @Override
    public int getItemCount() {
        return shopMenuItems == null ? 0 : shopMenuItems.size();
    }

    public void refresh(List<ShopMenuItem> shopMenuItems) {
        this.shopMenuItems = shopMenuItems;
    }

    /**
     * Linear scan for the first CLUB_SHOP section: for sections [A, CLUB_SHOP, B] it returns 1,
     * and it returns -1 when none matches.
     */
    public int getTutorialClubShopPosition() {
        int position = 0;

        for (ShopMenuItem item : shopMenuItems) {
            if (FTBLink.CLUB_SHOP == item.getSection().getFtbLink()) return position;
            position++;
        }

        return -1;
    }

    public ShopMenuItem getItem(int position) {
        // A missing list or an out-of-range position yields null instead of throwing: with three
        // items, positions -1 and 3 both return null.
        if (shopMenuItems == null || position < 0 || position >= shopMenuItems.size()) return null;

        return shopMenuItems.get(position);
    }

    class BasicViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;
        public TextView tvName;
        public ImageView ivImage;


        public BasicViewHolder(View itemView) {
            super(itemView);

            frameLayout = (FrameLayout) itemView.findViewById(R.id.item_shop_selector_fl);
            ivImage = (ImageView) itemView.findViewById(R.id.item_shop_selector_iv_image);
            tvName = (TextView) itemView.findViewById(R.id.item_shop_selector_tv_name);
        }
    }

    public interface Callback {
        void onItemClick(ShopMenuItem shopMenuItem);
    }
}
