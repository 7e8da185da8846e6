/*
 * Builds a horizontal knockout bracket from PlayoffRounds, with each round drawn on both the left
 * and right sides of a central final column. init clears the view and adds columns in order: the
 * round of 32 on the left through the semifinals, then the final, then the same rounds in reverse
 * on the right. Each left round column is followed by a column of connector curves, and each right
 * one is preceded by one. Every cell and connector takes its top margin from getVerticalMargin,
 * which keeps cells and curves aligned. The full flag shifts the positions of every later column;
 * add16avos(true) runs first, so full is settled before any other column is placed.
 */
package com.fennenex.core.franchisebattle.standings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.core.franchisebattle.standings.model.PlayoffFranchise;
import com.fennenex.core.franchisebattle.standings.model.PlayoffMatch;
import com.fennenex.core.franchisebattle.standings.model.PlayoffRound;
import com.fennenex.core.franchisebattle.standings.model.PlayoffRounds;
import com.fennenex.data.Config;
import com.fennenex.data.Equipo;
import com.fennenex.data.Lang;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.Functions;
import com.fennenex.view.CurveView;

public class PlayoffsRankingView extends LinearLayout {
    private PlayoffRounds playoffRounds;
    /**
     * Height of one match cell in dp. Half of it, 23, is the vertical centre used to anchor
     * connector curves and the final's join line.
     */
    private static final int HEIGHT_CELDA_IN_DP = 46;
    /**
     * Round keys: each add method formats its constant with "%s" and looks it up in
     * playoffRounds.getRounds(), so E_16 reads key "-7". getVerticalMargin also switches on these
     * values.
     */
    private static final int E_16 = -7;
    private static final int E_8 = -6;
    private static final int E_4 = -5;
    private static final int E_2 = -4;
    private static final int E_1 = -3;
    /**
     * Gap in dp between cells of the first column; getVerticalMargin uses it whole or halved. No
     * assignment appears in this class, so it keeps Java's default of 0, which the worked numbers
     * below use.
     */
    private static int TOP_MARGIN_IN_DP;
    /**
     * Win and lose colours, static and so shared by every instance. init loads them before any
     * cell is filled, and fillItemData reads them.
     */
    private static int COLOR1;
    private static int COLOR2;
    /**
     * Becomes true once a round-of-32 column is added. While false, each later column reuses the
     * position formula of the round before it, so the bracket starts at the top instead of leaving
     * room for an absent first column.
     */
    private boolean full =false;

    public PlayoffsRankingView(Context context) {
        super(context);
    }

    public PlayoffsRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Without a call to init the view stays empty. A null argument is stored and leaves the
     * existing children in place.
     */
    public void init(PlayoffRounds rounds){
        setOrientation(HORIZONTAL);
        // The colours must be set before the add methods run, because fillItemData paints the win
        // counts with them.
        COLOR1 = getResources().getColor(R.color.game_win);
        COLOR2 = getResources().getColor(R.color.game_lose);
        this.playoffRounds = rounds;
        if(rounds != null){
            // Removing the children first lets init run again with new data without appending a
            // second bracket after the first.
            this.removeAllViews();
            // The round of 32 goes first so it can set full before any other column computes
            // margins. Any round missing from the map is skipped by its own add method.
            add16avos(true);
            add8avos(true);
            addCuartos(true);
            addSemifinales(true);
            // The final sits between the two halves. The right-side calls run in reverse order, so
            // the horizontal row reads as a mirror image.
            addFinal();
            addSemifinales(false);
            addCuartos(false);
            add8avos(false);
            add16avos(false);
        }
    }

    /**
     * Adds a thin horizontal line between a semifinal cell and the final. Its top is the centre of
     * the semifinal cell, using E_2 when full and E_4 otherwise, the same choice addSemifinales
     * makes, so the line meets the cell.
     */
    private void addUnionesFinal(boolean full){
        RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,this,false);
        View viewUnion1 = layout.getChildAt(0);
        int top = (int) Functions.convertDpToPixel(getVerticalMargin(full?E_2:E_4,0)+HEIGHT_CELDA_IN_DP /2);
        RelativeLayout.LayoutParams p1 = (RelativeLayout.LayoutParams) viewUnion1.getLayoutParams();
        p1.topMargin = top;
        // The height is 2 pixels, not dp, so it is not scaled by screen density.
        p1.height = 2 ;
        viewUnion1.setLayoutParams(p1);
        addView(layout);
    }

    // Top offset in dp of the cell at the given index within the given round
    private int getVerticalMargin(int e, int id){
        // Later rounds are centred on the first-column cells that feed them, so every non-default
        // case is derived from E_16 positions. With TOP_MARGIN_IN_DP at 0, E_16 cell n sits at
        // n*46.
        switch (e){
            case E_16:
                if (id == 0) {
                    return 0;
                }else if(id == 1){
                    return TOP_MARGIN_IN_DP/2+HEIGHT_CELDA_IN_DP;
                }else{
                    // Recursive: each cell sits one cell height below the previous one plus a gap.
                    // The gap is the full TOP_MARGIN_IN_DP before an even index and half of it
                    // before an odd one, so cells 0-1, 2-3 and so on form tight pairs with a wider
                    // gap between pairs.
                    return getVerticalMargin(e,id-1)+HEIGHT_CELDA_IN_DP+TOP_MARGIN_IN_DP/((id%2==0)?1:2);
                }
            case E_8:
                // The two cell heights cancel, leaving the midpoint of the tops of E_16 cells 2*id
                // and 2*id+1. With a zero gap, id 0 gives 23 and id 1 gives 92+23=115.
                return  getVerticalMargin(E_16,id*2) + (getVerticalMargin(E_16,id*2+1) + HEIGHT_CELDA_IN_DP - getVerticalMargin(E_16,id*2) - HEIGHT_CELDA_IN_DP)/2;
            case E_4:
                // Midpoint of the tops of E_16 cells 4*id and 4*id+3, the outer cells of a group
                // of four. With a zero gap, id 0 gives 138/2=69 and id 1 gives 184+69=253.
                return getVerticalMargin(E_16,id*4) + (getVerticalMargin(E_16,4*(id+1)-1)  - getVerticalMargin(E_16,id*4))/2;
            // Ignores id and returns half the top of E_16 cell 7, placing the semifinal halfway
            // down an eight-cell column. With a zero gap that is 322/2=161.
            case E_2:return getVerticalMargin(E_16,7)/2;
            // E_1 and any other value fall here and get 0; addFinal computes its own offset
            // instead.
            default:return 0;
        }
    }


    /**
     * Fills one two-team cell with win counts in the "vuelta" text fields, team names in upper
     * case and flag images. It returns without change when the view or the match is null.
     */
    private void fillItemData(View item, PlayoffMatch match){
        if(item == null ) return;
        if (match == null) return;

        PlayoffFranchise local = match.getHomeFranchise();
        PlayoffFranchise visitant = match.getAwayFranchise();
        TextView goles1 = (TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_1);
        TextView golesVuelta1 = (TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_local_goles_vuelta_1);
        TextView goles2 = (TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_2);
        TextView golesVuelta2 = (TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_visitante_goles_vuelta_2);
        // The other score fields are hidden on every filled cell; only the win counts are shown.
        goles1.setVisibility(View.GONE);
        goles2.setVisibility(View.GONE);
        // If either franchise is missing, both counts show "-" and their text colours are left
        // unchanged.
        if (local == null || visitant == null) {
            golesVuelta1.setText("-");
            golesVuelta2.setText("-");
        } else {
            golesVuelta1.setText(Functions.formatNumber(local.getWonMatches()));
            golesVuelta2.setText(Functions.formatNumber(visitant.getWonMatches()));
            // A higher home count gets COLOR1 (game_win). Equal counts fall to the else branch,
            // which gives COLOR1 to the away side: 3 vs 1 marks home as the winner, and 2 vs 2
            // marks away.
            if (local.getWonMatches() > visitant.getWonMatches()) {
                golesVuelta1.setTextColor(COLOR1);
                golesVuelta2.setTextColor(COLOR2);
            } else {
                golesVuelta1.setTextColor(COLOR2);
                golesVuelta2.setTextColor(COLOR1);
            }
        }


        // Names and flags need both franchises, so a half-filled match keeps whatever the layout
        // shows.
        if(local == null || visitant == null) return;
        Equipo el = Functions.getTeamById(local.getTeamId());
        // An unknown team id leaves the name field unchanged, but the flag is still requested.
        if (el!=null) {
            ((TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_1)).setText(el.nombre.toUpperCase());
        }
        // The flag URL is built from the team id, for example "battle_flag_12.png" for id 12,
        // resolved through Config.cdn and loaded into the shield view.
        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + local.getTeamId() + ".png"), (ImageView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_1));

        Equipo ev = Functions.getTeamById(visitant.getTeamId());

        if (ev!=null) {
            ((TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_tv_nombre_2)).setText(ev.nombre.toUpperCase());
        }

        ImageDownloaderProvider.get().setImageCache(Config.cdn.getUrl("battle_flag_" + visitant.getTeamId() + ".png"), (ImageView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_single_iv_shield_2));
    }


    /**
     * Fills the final column: hides the views whose ids end in _34, sets the title, and loads both
     * flags and names. Here names are not upper-cased and images go through setImageCacheTagged.
     */
    private void fillItemDataFinal(View item, PlayoffMatch match) {

        if (item == null) return;
        if (match == null) return;
        item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_34).setVisibility(View.GONE);
        item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_rv_34).setVisibility(View.GONE);

        PlayoffFranchise local = match.getHomeFranchise();
        PlayoffFranchise visitant = match.getAwayFranchise();

        // Unlike fillItemData, a missing franchise returns before the title is set, so the title
        // stays as the layout defines it.
        if (local == null || visitant == null) return;

        ((TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_tv_final))
                .setText(Lang.get("torneos", "final"));

        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("battle_flag_" + local.getTeamId() + ".png"), (ImageView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_1));
        Equipo el = Functions.getTeamById(local.getTeamId());
        if (el != null) {
            ((TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_1)).setText(el.nombre);
        }
        ImageDownloaderProvider.get().setImageCacheTagged(Config.cdn.getUrl("battle_flag_" + visitant.getTeamId() + ".png"), (ImageView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_iv_escudo_2));
        Equipo ev = Functions.getTeamById(visitant.getTeamId());
        if (ev != null) {
            ((TextView) item.findViewById(R.id.item_torneos_clasif_eliminatoria_columnfinal_izq_tv_nombre_2)).setText(ev.nombre);
        }
    }


    /**
     * Builds the round-of-32 column. The left side reads matches p1, p2 and so on by child index;
     * the right side reads from p9 upward. Either side sets full, which later columns read.
     */
    private void add16avos(boolean left){
        int fase = E_16;
        PlayoffRound round = playoffRounds.getRounds().get(String.format("%s", fase));
        if(left) {
            if( round != null){
                // full is set only in this method. The left call runs before every other column in
                // init, so all later margins see its value.
                full =true;
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column8_izq,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match = round.getMatches().get("p1");
                    // Child 0 keeps the layout's own margin because E_16 position 0 is 0, which is
                    // why the loop starts at 1.
                    currentView = layout.getChildAt(0);
                    fillItemData(currentView, match);

                    for (int i = 1; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s", i+1));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        // Margins are computed in dp, converted to pixels, then truncated to int.
                        int top = (int) Functions.convertDpToPixel(getVerticalMargin(fase, i));
                        // The cast expects each child of the column layout to be a LinearLayout
                        // placed in a RelativeLayout; any other child type throws
                        // ClassCastException.
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    // On the left, the curves are added after the column, so they sit to its
                    // right, towards the centre.
                    addView(layout);
                    addUniones8_4(left);
                }
            }
        }else{
            if(round != null){
                full =true;
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column8_der,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    // On the right, the curves are added before the column, so they sit to its
                    // left, again towards the centre.
                    addUniones8_4(left);

                    // Right-side matches continue from p9: child i reads p(i+9).
                    PlayoffMatch match = round.getMatches().get("p9");
                    currentView = layout.getChildAt(0);
                    fillItemData(currentView, match);

                    for (int i = 1; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s",i+9));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        int top = (int) Functions.convertDpToPixel(getVerticalMargin(fase, i));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    addView(layout);
                }
            }
        }
    }

    /**
     * Adds the curve column joining pairs of round-of-32 cells. Child i spans from the centre of
     * E_16 cell 2i to the centre of cell 2i+1; with a zero gap, child 1 gets top 115 dp and height
     * 161-115=46 dp before conversion.
     */
    private void addUniones8_4(boolean left){
        if(left) {
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View currentView = layout.getChildAt(i);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(E_16,i*2)+HEIGHT_CELDA_IN_DP/2);
                // Height is the difference of two converted, truncated pixel positions, so each
                // curve ends exactly on the pixel row computed for the lower centre.
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(E_16,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }else {
            // The right side inflates the same left-side curve layout and flips each curve with
            // setDirection(false). The cast requires every child to be a CurveView.
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column8_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                CurveView currentView = (CurveView) layout.getChildAt(i);
                currentView.setDirection(false);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(E_16,i*2)+HEIGHT_CELDA_IN_DP/2);
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(E_16,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }
    }


    /**
     * Builds the round-of-16 column. When full, cells take E_8 positions centred between their
     * feeding pair; otherwise they take E_16 positions as if this were the first column. The left
     * side reads from p1 upward, the right from p5 upward.
     */
    private void add8avos(boolean left){
        int fase = E_8;
        PlayoffRound round = playoffRounds.getRounds().get(String.format("%s", fase));
        if(left) {
            if( round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column4_izq,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;

                    for (int i = 0; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s", i+1));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        // With full false and a zero gap, child 1 lands at 46 dp instead of 115.
                        int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? fase:E_16, i));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    addView(layout);
                    // As in add16avos, the curves follow the column on the left and precede it on
                    // the right.
                    addUniones4_2(left);
                }
            }
        }else{
            if(round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column4_der,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;
                    addUniones4_2(left);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s",i+5));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? fase:E_16, i));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    addView(layout);
                }
            }
        }
    }

    /**
     * Built the same way as addUniones8_4, but the pair centres come from the formula add8avos
     * used for its cells, E_8 when full and E_16 otherwise, so the curves meet those cells.
     */
    private void addUniones4_2(boolean left){
        if(left) {
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View currentView = layout.getChildAt(i);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8:E_16,i*2)+HEIGHT_CELDA_IN_DP/2);
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8:E_16,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }else {
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column4_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                CurveView currentView = (CurveView) layout.getChildAt(i);
                currentView.setDirection(false);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8:E_16,i*2)+HEIGHT_CELDA_IN_DP/2);
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_8:E_16,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }
    }


    /**
     * Quarterfinal column, using E_4 positions when full and E_8 otherwise, one level up like
     * add8avos. The right side starts at p3.
     */
    private void addCuartos(boolean left){
        int fase = E_4;
        PlayoffRound round = playoffRounds.getRounds().get(String.format("%s", fase));
        if(left) {
            if( round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column2_izq,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;

                    for (int i = 0; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s", i+1));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        // With full and a zero gap, child 0 sits at 69 dp, the midpoint of the
                        // first four round-of-32 tops.
                        int top = (int) Functions.convertDpToPixel(getVerticalMargin((full ? fase:E_8), i));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    addView(layout);
                    addUniones2_1(left);
                }
            }
        }else{
            if(round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column2_der,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;
                    addUniones2_1(left);
                    for (int i = 0; i < layout.getChildCount(); i++) {
                        match = round.getMatches().get(String.format("p%s",i+3));
                        currentView = layout.getChildAt(i);
                        fillItemData(currentView, match);

                        int top = (int) Functions.convertDpToPixel(getVerticalMargin((full ? fase:E_8), i));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(i);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);
                    }
                    addView(layout);
                }
            }
        }
    }

    /**
     * Curves joining quarterfinal pairs, positioned with the same E_4/E_8 choice that addCuartos
     * makes for its cells.
     */
    private void addUniones2_1(boolean left){
        if(left) {
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View currentView = layout.getChildAt(i);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4:E_8,i*2)+HEIGHT_CELDA_IN_DP/2);
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4:E_8,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }else {
            RelativeLayout layout = (RelativeLayout) Layer.inflar(getContext(), R.layout.item_torneos_clasif_eliminatoria_column2_izq_curvas,this,false);
            for (int i = 0; i < layout.getChildCount(); i++) {
                CurveView currentView = (CurveView) layout.getChildAt(i);
                currentView.setDirection(false);
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4:E_8,i*2)+HEIGHT_CELDA_IN_DP/2);
                int h = (int) Functions.convertDpToPixel(getVerticalMargin(full ? E_4:E_8,i*2+1)+HEIGHT_CELDA_IN_DP/2) - top;
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) currentView.getLayoutParams();
                p.topMargin = top;
                p.height = h;
                currentView.setLayoutParams(p);
            }
            addView(layout);
        }
    }


    /**
     * Semifinal column with one cell: the left side shows match p1 and the right side p2. Its top
     * uses E_2 when full and E_4 index 0 otherwise.
     */
    private void addSemifinales(boolean left){
        int fase = E_2;
        PlayoffRound round = playoffRounds.getRounds().get(String.format("%s", fase));
        if(left) {
            if( round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column1_izq,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;
                        match = round.getMatches().get("p1");
                        currentView = layout.getChildAt(0);
                        fillItemData(currentView, match);

                        int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? fase:E_4, 0));
                        LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(0);
                        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                        p.topMargin = top;
                        layoutCelda.setLayoutParams(p);

                    addView(layout);
                    // The join line is added after the left cell and before the right one, so both
                    // lines sit between the semifinals and the final.
                    addUnionesFinal(full);
                }
            }
        }else{
            if(round != null){
                RelativeLayout layout = (RelativeLayout) Layer.inflar(
                        getContext(),
                        R.layout.item_torneos_clasif_eliminatoria_column1_der,
                        this,
                        false);

                if(layout != null){
                    View currentView;
                    PlayoffMatch match;
                    match = round.getMatches().get("p2");
                    currentView = layout.getChildAt(0);
                    fillItemData(currentView, match);

                    int top = (int) Functions.convertDpToPixel(getVerticalMargin(full ? fase:E_4, 0));
                    LinearLayout layoutCelda  = (LinearLayout) layout.getChildAt(0);
                    RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) layoutCelda.getLayoutParams();
                    p.topMargin = top;
                    layoutCelda.setLayoutParams(p);

                    addUnionesFinal(full);
                    addView(layout);
                }
            }
        }
    }

    /**
     * Final column. Its top is half the E_2 offset, shifted 70 dp down when full or 65 dp up
     * otherwise. With a zero gap, 161/2.0 = 80.5 gives 150.5 dp when full and 15.5 dp when not,
     * before pixel conversion.
     */
    private void addFinal(){
        PlayoffRound round = playoffRounds.getRounds().get(String.format("%s", E_1));
        if( round != null){
            RelativeLayout layout = (RelativeLayout) Layer.inflar(
                    getContext(),
                    R.layout.item_torneos_clasif_eliminatoria_columnfinal_izq,
                    this,
                    false);

            if(layout != null){
                // E_2 is used whatever full is, so only the constant shift responds to an absent
                // round of 32. The float division keeps the half dp until the int cast.
                int top = (int) Functions.convertDpToPixel(getVerticalMargin(E_2,0)/2.0F-(full?-70:65));
               fillItemDataFinal(layout,round.getMatches().get("p1"));
                LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) layout.getLayoutParams();
                p.topMargin = top;
                layout.setLayoutParams(p);
                addView(layout);
            }
        }
    }
}
