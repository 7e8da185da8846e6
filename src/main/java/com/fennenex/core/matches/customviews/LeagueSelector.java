/*
 * Inflates the inc_select_league popup, fills its header texts and colour, and reports grid taps
 * to a Callback by position. The popup is shown and dismissed as a layer of the hosting
 * MainActivity, found by the safe layout id that setup also assigns to this view, so every
 * removeLayerById call here uses that same id. The context must be a MainActivity, and setAdapter
 * needs setup's inflation to have succeeded.
 */
package com.fennenex.core.matches.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.MainActivity;
import com.fennenex.core.matches.adapter.LeagueAdapter;
import com.fennenex.data.Lang;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;

public class LeagueSelector extends FrameLayout {
    /**
     * Stays null if inflation returns null.
     */
    private Views views;
    /**
     * May be null; grid taps are ignored until setCallback is called.
     */
    private Callback callback;

    public LeagueSelector(Context context) {
        super(context);
        setup();
    }

    public LeagueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public LeagueSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // This id is also the key that close, the close button and onDetachedFromWindow pass to
        // removeLayerById.
        setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
        View leagueSelectorView = Layer.inflar(getContext(), R.layout.inc_select_league, null, false);
        // On a null inflation the frame stays empty and views remains null.
        if(leagueSelectorView == null) return;
        views = new Views(leagueSelectorView);

        ImageView ivClose = (ImageView) views.get(R.id.iv_close);
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast holds only while the view's context is a MainActivity.
                MainActivity am = (MainActivity) getContext();
                am.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
            }
        });

        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(Lang.get("retos", "elige_grupo"));
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(Lang.get("retos", "cambiar_rivales"));
        ((GridView) views.get(R.id.inc_select_league_gv)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(callback == null) return;
                // The grid position is passed as is; the row id argument is not used.
                callback.onItemSelected(i);
            }
        });

        // One personalized colour is used for both the title text and the close image's background
        // drawable.
        int pc = Functions.getPersonalizedColor();
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(pc);
        ivClose.setImageDrawable(new ColorDrawable(pc));
        ImageUtils.setTint(ivClose, -1, R.drawable.lineas_top_left_popup_contenido);

        // Added only after all listeners and texts are set up.
        addView(leagueSelectorView);
    }

    @Override
    protected void onDetachedFromWindow() {
        MainActivity am = (MainActivity) getContext();
        // Removes the layer on detach too, before the superclass call, so the layer entry is
        // dropped however the view leaves the window.
        am.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
        super.onDetachedFromWindow();
    }

    /**
     * Uses views, so it requires that setup inflated the layout.
     */
    public void setAdapter(LeagueAdapter leagueAdapter) {
        ((GridView) views.get(R.id.inc_select_league_gv)).setAdapter(leagueAdapter);
    }

    public void show() {
        ((MainActivity) getContext()).setLayer(this);
    }

    public void close() {
        ((MainActivity) getContext()).removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_select_league));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onItemSelected(int position);
    }
}
