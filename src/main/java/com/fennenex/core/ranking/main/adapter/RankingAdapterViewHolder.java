/*
 * Draws one ranking row: the rank, the name, the grouped points, a shield image fetched by
 * franchise id, and a trailing icon. fillDataInViews sets every view on each bind, because
 * RecyclerView reuses holders and a view left untouched would keep the values of the row bound
 * before. The row whose id matches UserManager's user gets the extra last-month views and a trend
 * icon. Every other row gets an icon chosen by the tab type.
 */
package com.fennenex.core.ranking.main.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.core.ranking.main.model.TabRankingType;
import com.fennenex.core.ranking.main.model.UserRanking;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ShieldDownloader;
import com.fennenex.lib.views.AutoScaleTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

public class RankingAdapterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Badge colour for the top three rows; POSITION_EVEN_POS doubles as the badge's text colour
     * there.
     */
    private static final int POSITION_FIRSTS_POS = 0xffe0e0e0;
    private static final int POSITION_EVEN_POS = 0xff292929;
    private static final int POSITION_ODD_POS = 0xff333333;

    private ShieldDownloader shieldDownloader;
    private AutoScaleTextView tvPosition;
    private TextView tvName;
    private AutoScaleTextView tvPoints;
    private ImageView ivShield;
    private ImageView ivPoints;
    private TextView tvUserLastMonth;
    private TextView tvUserLastMonthPosition;
    private View vUserBackground;

    RankingAdapterViewHolder(View view) {
        super(view);
        tvPosition = view.findViewById(R.id.item_ranking_tv_pos);
        tvName = view.findViewById(R.id.item_ranking_tv_table_title_single);
        tvPoints = view.findViewById(R.id.item_ranking_tv_points);
        ivShield = view.findViewById(R.id.item_ranking_iv_shield);
        // One ShieldDownloader per holder, reused across binds to build shield URLs.
        shieldDownloader = new ShieldDownloader();
        ivPoints = view.findViewById(R.id.item_ranking_iv_points);
        vUserBackground = view.findViewById(R.id.item_ranking_v_bottom);
        tvUserLastMonth = view.findViewById(R.id.item_ranking_tv_last_month);
        tvUserLastMonthPosition = view.findViewById(R.id.item_ranking_tv_user_rank_position);
    }

    public void fillDataInViews(TabRankingType type, UserRanking userRanking, int lastUserPosition, int position) {
        loadPosition(userRanking.getPosition(), position);
        loadBackground(position);
        loadUserRanking(lastUserPosition, userRanking);
        loadTabRankingIcon(type, lastUserPosition, userRanking);
    }

    private void loadTabRankingIcon(TabRankingType type, int lastUserPosition, UserRanking userRanking) {
        boolean isCurrentUser = userRanking.getId() == UserManager.getInstance().getUser().getId();
        if(isCurrentUser) {
            // The current user's row shows the trend against last month's position
            if(userRanking.getPosition() > lastUserPosition) {
                ivPoints.setImageResource(R.drawable.icon_down_rank);
            } else if(userRanking.getPosition() < lastUserPosition) {
                ivPoints.setImageResource(R.drawable.icon_up_rank);
            } else {
                ivPoints.setImageResource(R.drawable.icon_maintain_rank);
            }
        } else {
            switch (type) {
                case GLOBAL:
                    ivPoints.setImageResource(R.drawable.icon_rank);
                    break;
                case PLANET:
                    // The planet's image name is resolved to a drawable resource id through
                    // PlanetImageCacheSingleton.
                    String planetImage = Config.planetsManager.getPlanet(userRanking.getPlanetId()).getPlanetImage().get();
                    ivPoints.setImageResource(PlanetImageCacheSingleton.getInstance().get(planetImage));
                    break;
                case COUNTRY:
                    // The flag URL is the CDN base URL, then the image prefix, then flag_ plus the
                    // user's country, then .png.
                    String url = String.format("%s%s.flag_%s.png", Config.cdn.getCdnBaseUrl(), Config.img_prefix, userRanking.getCountry());
                    ImageLoader.getInstance().displayImage(url, ivPoints);
                    break;
            }
        }
    }

    private void loadUserRanking(int lastUserPosition, UserRanking userRanking) {
        tvName.setText(userRanking.getName());
        // %,d adds the default locale's grouping separators, e.g. 1234567 shows as 1,234,567 in an
        // English locale.
        tvPoints.setText(String.format(Locale.getDefault(), "%,d", userRanking.getPoints()));
        String url = shieldDownloader.getUrl(userRanking.getFranchiseId());
        ImageLoader.getInstance().displayImage(url, ivShield);
        boolean isCurrentUser = userRanking.getId() == UserManager.getInstance().getUser().getId();
        if(isCurrentUser) {
            tvUserLastMonth.setText(Lang.get("ranking", "last_month"));
            // The $$$ placeholder in the localized template is replaced by lastUserPosition,
            // grouped the same way as the points.
            tvUserLastMonthPosition.setText(Lang.get("ranking", "user_last_position").replace("$$$", String.format(Locale.getDefault(), "%,d", lastUserPosition)));
            // The highlight colour comes from the planet of the logged-in user.
            vUserBackground.setBackgroundColor(Config.planetsManager.getPlanet(UserManager.getInstance().getUser().getPlanetId()).getColor());
            showCurrentUserViews();
        } else {
            // Hides the views explicitly because a reused holder may have shown them for the
            // current user's row.
            hideCurrentUserViews();
        }
    }

    private void hideCurrentUserViews() {
        vUserBackground.setVisibility(View.GONE);
        tvUserLastMonth.setVisibility(View.GONE);
        tvUserLastMonthPosition.setVisibility(View.GONE);
    }

    private void showCurrentUserViews() {
        vUserBackground.setVisibility(View.VISIBLE);
        tvUserLastMonth.setVisibility(View.VISIBLE);
        tvUserLastMonthPosition.setVisibility(View.VISIBLE);
    }

    private void loadBackground(int position) {
        // Works on the 1-based row number, so row 1 gets POSITION_ODD_POS and row 2 gets
        // POSITION_EVEN_POS, alternating down the list.
        boolean isEvenRow = position % 2 == 0;
        int color = isEvenRow ? POSITION_EVEN_POS : POSITION_ODD_POS;
        itemView.setBackgroundColor(color);
    }

    private void loadPosition(int position, int rowPosition) {
        // Shows the rank from the data, which can differ from the row number used for styling.
        tvPosition.setText(String.format(Locale.getDefault(), "%,d", position));
        // Rows 1 to 3 in list order get the light badge with dark text. Both branches set the text
        // and background colours, so a recycled row loses any earlier highlight.
        if(rowPosition <= 3) {
            tvPosition.setBackgroundColor(POSITION_FIRSTS_POS);
            tvPosition.setTextColor(POSITION_EVEN_POS);
        } else {
            tvPosition.setTextColor(Color.WHITE);
            tvPosition.setBackgroundColor(Color.TRANSPARENT);
        }
    }

}
