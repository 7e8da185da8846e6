/*
 * Lists ways to earn free cash, and only rows of the VIDEOS type are filled in. A VIDEOS row gets
 * a CDN image, a localized title and cash amount, a promotion badge and a click that calls back to
 * the host. updateItems swaps in a new list and triggers a redraw. On each bind, AdsCappingManager
 * decides whether a video may be shown, and the row is dimmed when it may not.
 */
package com.fennenex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennenex.ads.adscapping.AdsCappingManager;
import com.fennenex.ads.model.VideoLocation;
import com.fennenex.ads.model.entities.FreeCashItemEntity;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.tools.Functions;
import com.fennenex.imagedownloader.ImageDownloaderProvider;

import java.util.ArrayList;
import java.util.List;

public class FreeCashAdapter extends BaseAdapter {

    public interface Callback {
        void onVideosCashItemClick();
    }

    private Callback callback;
    /**
     * Starts empty, so getCount is 0 before the first updateItems call.
     */
    private List<FreeCashItemEntity> freeCash = new ArrayList<>();

    public FreeCashAdapter(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return freeCash.size();
    }

    @Override
    public FreeCashItemEntity getItem(int position) {
        return freeCash.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FreeCashItemEntity item = getItem(position);

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_cash_gratis, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only VIDEOS items fill the row; for any other type getView returns the row without
        // setting its views.
        switch (item.getType()) {
            case VIDEOS:
                loadVideosView(holder, item);
                break;
            default:
                break;
        }

        return convertView;
    }

    private void loadVideosView(ViewHolder holder, FreeCashItemEntity item) {
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("free_cash_video.png"), holder.ivImage);
        holder.tvTitle.setText(Lang.get("shieldcash", "ver_video"));
        // The amount is formatted by Functions.formatNumber, prefixed with a plus sign and
        // followed by the localized cash word.
        holder.tvText.setText("+" + Functions.formatNumber(item.getCash()) + " " + Lang.get("comun", "cash"));
        holder.tvText.setVisibility(View.VISIBLE);

        //Promociones
        int visibility = item.isPromotion()? View.VISIBLE : View.GONE;
        holder.ivPromotion.setVisibility(visibility);

        //Configuración del botón del vídeo (en si el listener)
        View.OnClickListener listener = view -> {
            // callback may be null because the constructor stores whatever it is given; in that
            // case taps do nothing.
            if (callback == null) return;
            callback.onVideosCashItemClick();
        };
        // The row and the image share one listener, so a tap on either calls
        // onVideosCashItemClick.
        holder.root.setOnClickListener(listener);
        holder.ivImage.setOnClickListener(listener);
        // When capping says no video should be shown, the image is disabled and the whole row is
        // drawn at half opacity. The root listener set above stays in place.
        boolean hasToShow = AdsCappingManager.getInstance().hasToShowVideo(VideoLocation.FREE_CASH);
        holder.ivImage.setEnabled(hasToShow);
        holder.view.setAlpha(hasToShow? 1.0f : 0.5f);
    }

    public void updateItems(List<FreeCashItemEntity> freeCash) {
        // The given list is kept by reference, not copied, and notifyDataSetChanged makes the list
        // view rebind every row.
        this.freeCash = freeCash;
        notifyDataSetChanged();
    }

    static class ViewHolder {

        View view;
        ConstraintLayout root;
        ImageView ivImage;
        TextView tvTitle;
        TextView tvText;
        ImageView ivPromotion;

        /**
         * Looks up the row's children once; findViewById leaves a field null if its id is not in
         * the inflated layout.
         */
        public ViewHolder(View view) {
            this.view = view;
            root = view.findViewById(R.id.item_escudos_gratis_cl_root);
            ivImage = view.findViewById(R.id.image);
            tvTitle = view.findViewById(R.id.titulo);
            tvText = view.findViewById(R.id.text);
            ivPromotion = view.findViewById(R.id.item_escudos_gratis_iv_promo);
        }
    }
}
