/*
 * Shows a football lineup on a pitch image and lets the user rearrange it by drag and drop.
 * loadPlayers splits a roster's called-up and idle footballers into the current lineup
 * (goalkeeper, defenders, midfielders, forwards, bench) and into per-position candidate lists. It
 * then inflates one item view per starter and places each line using the view's current width and
 * height. Child 0 is the background image; the later children are player views tagged with a
 * DragInfo, added goalkeeper first, then defenders, midfielders and forwards, and several methods
 * read the lineup back from that child order. Drags carry the source DragInfo as local state,
 * isChangePossible accepts a swap only if it yields one of a fixed set of formations, and the host
 * is told of changes through ITerreno and IBestLineUp.
 */
package com.fennenex.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.busevents.tutorial.UpdateDragStatus;
import com.fennenex.busevents.tutorial.UpdatePlayerValue;
import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.DragInfo;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.planets.Planet;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.views.ResizableImageView;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.tools.deepcopy.DeepCopy;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TerrenoView extends RelativeLayout {
    /**
     * Top offset in pixels added to every player view's top margin: 0 in the layout editor,
     * otherwise 40dp.
     */
    private int MARGIN_TOP;

    /**
     * Current starting outfield players per line; together with portero they hold the eleven
     * players that are drawn.
     */
    private List<Footballer> defensas = new ArrayList<>();
    private List<Footballer> medios = new ArrayList<>();
    private List<Footballer> delanteros = new ArrayList<>();
    /**
     * Footballers that are not called up, in any position; the host reads this live list through
     * getNoConvocados.
     */
    private List<Footballer> noconv = new ArrayList<>();
    /**
     * Every candidate per position, called up or not, sorted with PlayerValueComparator;
     * setBestLineUp and isMyLineUpTheBest pick from the first entries.
     */
    private List<Footballer> localPorteros = new ArrayList<>();
    private List<Footballer> localDefensas = new ArrayList<>();
    private List<Footballer> localMedios = new ArrayList<>();
    private List<Footballer> localDelanteros = new ArrayList<>();
    /**
     * Holds the last called-up goalkeeper seen while loading, or the first candidate goalkeeper
     * after setBestLineUp.
     */
    private Footballer portero = null;

    /**
     * Player count per line in the order goalkeeper, defenders, midfielders, forwards; it sets how
     * many candidates from each local list form the best lineup.
     */
    private int[] tactica = new int[]{1, 4, 4, 2};

    private ResizableImageView iv;

    /**
     * Starts as the do-nothing implementation built in init until setITerreno supplies the host's.
     */
    private ITerreno iTerreno;
    private IBestLineUp iBestLineUp;

    /**
     * Starts a drag on touch-down with the view's DragInfo tag as local state, which every drag
     * handler below reads back; returning false leaves the touch unconsumed.
     */
    private View.OnTouchListener otl = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            v.performClick();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iTerreno.showExtensions(true);
                v.startDrag(null, new View.DragShadowBuilder(v), v.getTag(), 0);
            }
            return false;
        }
    };
    /**
     * Shared by every player view, so each one receives the start, end and enter/exit events of
     * every drag and reacts by comparing the dragged footballer with its own.
     */
    private View.OnDragListener odl = new View.OnDragListener() {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            final int action = event.getAction();
            switch (action) {
                case DragEvent.ACTION_DRAG_STARTED:
                    onDragStarted(v, event);
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    onDragEntered(v, event);
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    onDragExited(v, event);
                    break;
                case DragEvent.ACTION_DROP:
                    onDragDrop(v, event);
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    onDragEnded(v, event);
                    break;
            }
            // Returning true for every action, including DRAG_STARTED, keeps this view registered
            // for the rest of the drag so it still gets ENTERED, DROP and ENDED.
            return true;
        }
    };
    private boolean isEditando;
    /**
     * Base scale read from a dimension resource; each line multiplies it by its own factor (0.78
     * goalkeeper, 0.84 defenders, 0.92 midfielders, 1 forwards).
     */
    private float scale;
    /**
     * Franchise id from the last loadPlayers call, passed to PlayerView.drawPlayer for every
     * player drawn.
     */
    private int idFranquicia;

    public TerrenoView(Context context) {
        super(context);
        init();
    }

    public TerrenoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TerrenoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The conversion helper is skipped in the layout editor preview, where the margin is
        // simply 0.
        if (isInEditMode())
            MARGIN_TOP = 0;
        else
            MARGIN_TOP = (int) Functions.convertDpToPixel(40f);

        // The scale is stored as a float dimension, so it is read raw through TypedValue rather
        // than as a pixel size.
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.alineacion_jugadores_scale, value, true);
        scale = value.getFloat();

        // Placeholder callbacks that do nothing and return null or false, so the view can be built
        // before a host calls setITerreno.
        iTerreno = new ITerreno() {

            @Override
            public void launchFichaJugador(Footballer footballer) {
            }

            @Override
            public void setEditando(boolean editando) {
            }

            @Override
            public View getFichaJugadorButtonView() {
                return null;
            }

            @Override
            public boolean isNoConvocadosUnfold() {
                return false;
            }

            @Override
            public void foldNoConvocados() {
            }

            @Override
            public void cargarNoConvocados() {
            }

            @Override
            public void updateAlineacionCabecera() {
            }

            @Override
            public void showExtensions(boolean show) {
            }

            @Override
            public void updateTeamValueHeader(int totalValueHeader) {

            }
        };

        // The pitch background is always added as the first child; player views follow it, which
        // is why loops over players start at index 1.
        iv = new ResizableImageView(getContext());
        iv.setImageResource(R.drawable.bg_lineup);
        scrollImageView();
        addView(iv);

        isEditando = false;
    }

    public boolean isEditando() {
        return isEditando;
    }

    /**
     * Shifts the background image 20dp up inside its bounds, outside the layout editor only.
     */
    private void scrollImageView() {
        if (!isInEditMode())
            iv.setScrollY((int) Functions.convertDpToPixel(20f));
    }

    /**
     * Loads the signed-in user's roster and franchise, reading both from UserManager's current
     * user.
     */
    public void loadPlayers() {
        loadPlayers(
                UserManager.getInstance().getUser().getRoster(),
                UserManager.getInstance().getUser().getFranchiseId());
    }

    /**
     * Rebuilds every list and view from the roster: called-up and idle footballers go into both
     * the lineup lists and the candidate lists, then the goalkeeper and the three lines are drawn
     * in that order. A roster without a called-up goalkeeper or without exactly ten called-up
     * outfield players ends the call with a NullPointerException from throw null before any view
     * changes.
     */
    public void loadPlayers(Roster roster, int idFranchise) {
        clearAllPositions();
        idFranquicia = idFranchise;

        // Only CALLED_UP and IDLE footballers take part; other statuses appear neither on the
        // pitch nor on the bench.
        List<Footballer> possibleCallUpFootballers
                = roster.getFootballersByStatus(StatusType.CALLED_UP);

        possibleCallUpFootballers.addAll(
                roster.getFootballersByStatus(StatusType.IDLE));

        for (Footballer footballer : possibleCallUpFootballers) {
            // The same object, the copy when DeepCopy.copy returns one and otherwise the roster's
            // own footballer, goes into both list families, so contains checks between them match
            // by reference.
            Footballer fCopy = (Footballer) DeepCopy.copy(footballer);
            if (fCopy != null)
                footballer = fCopy;
            addPlayerToNormalPosition(footballer);
            addPlayerToLocalPosition(footballer);
        }

        if (!isValidLineUp())
            throw null;

        // Lineup lines and bench are ordered by FieldIdComparator for drawing, while candidate
        // lists are ordered by value for picking the best lineup.
        sortNormalPlayersPositions();
        sortLocalPlayersPositions();

        // Old player views are dropped and the background re-added first so it stays at child
        // index 0.
        removeAllViews();
        addView(iv);

        // The goalkeeper must be added first: sortPlayers and other readers take child 1 as the
        // goalkeeper.
        cargarPortero();
        cargarDefensas();
        cargarMedios();
        cargarDelanteros();

        // If the candidates cannot fill the current tactic, it becomes the loaded formation, so
        // the subList bounds in isMyLineUpTheBest always fit. Example: with only one forward
        // candidate and tactic 1-4-4-2, a loaded 5-4-1 becomes {1, 5, 4, 1}.
        if (!isPossibleMakeBestLineUp())
            tactica = new int[]{1, defensas.size(), medios.size(), delanteros.size()};

        if (iBestLineUp != null)
            iBestLineUp.setBestLineUpButton(isMyLineUpTheBest());
    }

    /**
     * Sorts each candidate list with PlayerValueComparator; the first tactica entries of each list
     * are the best lineup.
     */
    private void sortLocalPlayersPositions() {
        Collections.sort(localPorteros, new Functions.PlayerValueComparator());
        Collections.sort(localDefensas, new Functions.PlayerValueComparator());
        Collections.sort(localMedios, new Functions.PlayerValueComparator());
        Collections.sort(localDelanteros, new Functions.PlayerValueComparator());
    }

    private void sortNormalPlayersPositions() {
        Collections.sort(defensas, new Functions.FieldIdComparator());
        Collections.sort(medios, new Functions.FieldIdComparator());
        Collections.sort(delanteros, new Functions.FieldIdComparator());
        Collections.sort(this.noconv, new Functions.FieldIdComparator());
    }

    /**
     * A valid lineup is a called-up goalkeeper plus ten called-up outfield players in any split
     * among the three lines.
     */
    private boolean isValidLineUp() {
        return portero != null &&
                defensas.size() + medios.size() + delanteros.size() == 10;
    }

    /**
     * Non-called-up footballers all go to the bench whatever their position; called-up ones go to
     * their line, and a second called-up goalkeeper replaces the first.
     */
    private void addPlayerToNormalPosition(Footballer footballer) {

        if (!footballer.isCalledUp()) {
            noconv.add(footballer);
            return;
        }

        switch (footballer.getPositionType()) {
            case GOALKEEPER:
                portero = footballer;
                break;
            case DEFENSE:
                defensas.add(footballer);
                break;
            case MIDFIELDER:
                medios.add(footballer);
                break;
            case FORWARD:
                delanteros.add(footballer);
                break;
        }
    }

    /**
     * Adds every footballer, called up or not, to the candidate list of its position.
     */
    private void addPlayerToLocalPosition(Footballer footballer) {
        switch (footballer.getPositionType()) {
            case GOALKEEPER:
                localPorteros.add(footballer);
                break;
            case DEFENSE:
                localDefensas.add(footballer);
                break;
            case MIDFIELDER:
                localMedios.add(footballer);
                break;
            case FORWARD:
                localDelanteros.add(footballer);
                break;
        }
    }

    private void clearAllPositions() {
        clearNormalPositions();
        clearLocalPositions();
    }

    private void clearLocalPositions() {
        localPorteros.clear();
        localDefensas.clear();
        localMedios.clear();
        localDelanteros.clear();
    }

    private void clearNormalPositions() {
        defensas.clear();
        medios.clear();
        delanteros.clear();
        noconv.clear();
    }

    /**
     * True when each candidate list holds at least as many players as the current tactic needs for
     * that line.
     */
    private boolean isPossibleMakeBestLineUp() {
        if (localPorteros.size() < tactica[0]) return false;
        if (localDefensas.size() < tactica[1]) return false;
        if (localMedios.size() < tactica[2]) return false;
        if (localDelanteros.size() < tactica[3]) return false;
        return true;
    }

    /**
     * Centres the goalkeeper horizontally at the top offset, scaled to 0.78 of the base scale, and
     * marks it called up.
     */
    private void cargarPortero() {
        float posScale = scale * .78f;
        View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);
        v.setScaleX(posScale);
        v.setScaleY(posScale);
        RelativeLayout.LayoutParams rl;
        rl = (LayoutParams) v.getLayoutParams();
        rl.topMargin = MARGIN_TOP;
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        v.setLayoutParams(rl);

        portero.setStatusType(StatusType.CALLED_UP);
        cargarVistaJugador(v, portero);
        addView(v);
        v.requestLayout();
    }

    /**
     * Spreads the defenders evenly across the width at 15% of the height; the outer two sit 2%
     * lower. Positions come from getWidth and getHeight, so they are only meaningful once the view
     * has been laid out.
     */
    private void cargarDefensas() {
        int tW = getWidth(), tH = getHeight();
        float space4Positions = -1, marginLine = -1;
        float posScale = scale * .84f;

        for (int i = 0; i < defensas.size(); i++) {
            View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);
            v.setPivotX(v.getMeasuredWidth() / 2);
            v.setPivotY(v.getMeasuredHeight() / 2);
            v.setScaleX(posScale);
            v.setScaleY(posScale);
            // Measuring with the layout width fixed gives a measured width before any layout pass,
            // which the spacing below needs.
            v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            float vW = (v.getMeasuredWidth() * posScale);

            // The gap is computed on the first pass and reused; it is recomputed only while it
            // stays non-positive, that is when the views are wider than the pitch.
            if (space4Positions <= 0) {
                space4Positions = tW - (defensas.size() * vW);
                marginLine = space4Positions / (defensas.size() + 1);
            }

            // n views share the free width in n+1 equal gaps. Example: width 1000, four views 100
            // wide: gap (1000-400)/5 = 120, left margins 120, 340, 560, 780, leaving 120 after the
            // last.
            float m = marginLine * (i + 1) + vW * i;
            float a = tH * .15f;
            if (i == 0 || i == defensas.size() - 1) a += tH * 0.02f;
            int margenIzquierda = (int) m;
            int margenArriba = (int) a;

            RelativeLayout.LayoutParams rl;
            rl = (LayoutParams) v.getLayoutParams();
            rl.leftMargin = margenIzquierda;
            rl.topMargin = MARGIN_TOP + margenArriba;
            v.setLayoutParams(rl);
            v.requestLayout();

            Footballer f = defensas.get(i);
            f.setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, defensas.get(i));
            addView(v);
        }
    }

    /**
     * Same spacing as the defenders, placed at 35% of the height with the outer two 2% lower and
     * scaled to 0.92 of the base scale.
     */
    private void cargarMedios() {
        int tW = getWidth(), tH = getHeight();
        float space4Positions = -1, marginLine = -1;
        float posScale = scale * .92f;

        for (int i = 0; i < medios.size(); i++) {
            View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);
            v.setPivotX(v.getMeasuredWidth() / 2);
            v.setPivotY(v.getMeasuredHeight() / 2);
            v.setScaleX(posScale);
            v.setScaleY(posScale);
            v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            float vW = (v.getMeasuredWidth() * posScale);

            if (space4Positions <= 0) {
                space4Positions = tW - (medios.size() * vW);
                marginLine = space4Positions / (medios.size() + 1);
            }

            float m = marginLine * (i + 1) + vW * i;
            float a = tH * .35f;
            if (i == 0 || i == medios.size() - 1) a += tH * 0.02f;
            int margenIzquierda = (int) m;
            int margenArriba = (int) a;

            RelativeLayout.LayoutParams rl;
            rl = (LayoutParams) v.getLayoutParams();
            rl.leftMargin = margenIzquierda;
            rl.topMargin = MARGIN_TOP + margenArriba;
            v.setLayoutParams(rl);
            v.requestLayout();

            Footballer f = medios.get(i);
            f.setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, medios.get(i));
            addView(v);
        }
    }

    /**
     * Same spacing as the other lines, placed at 57% of the height at full base scale.
     */
    private void cargarDelanteros() {
        int tW = getWidth(), tH = getHeight();
        float space4Positions = -1, marginLine = -1;
        float posScale = scale * 1f;

        for (int i = 0; i < delanteros.size(); i++) {
            View v = Layer.inflar(getContext(), R.layout.item_ali_jugador, this, false);
            v.setPivotX(v.getMeasuredWidth() / 2);
            v.setPivotY(v.getMeasuredHeight() / 2);
            v.setScaleX(posScale);
            v.setScaleY(posScale);
            v.measure(MeasureSpec.makeMeasureSpec(v.getLayoutParams().width, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
            float vW = (v.getMeasuredWidth() * posScale);

            if (space4Positions <= 0) {
                space4Positions = tW - (delanteros.size() * vW);
                marginLine = space4Positions / (delanteros.size() + 1);
            }

            float m = marginLine * (i + 1) + vW * i;
            float a = tH * .57f;
            // Unlike the other lines, here the inner forwards, not the outer ones, sit 2% lower.
            if (i != 0 && i != delanteros.size() - 1) a += tH * 0.02f;
            int margenIzquierda = (int) m;
            int margenArriba = (int) a;

            RelativeLayout.LayoutParams rl;
            rl = (LayoutParams) v.getLayoutParams();
            rl.leftMargin = margenIzquierda;
            rl.topMargin = MARGIN_TOP + margenArriba;
            v.setLayoutParams(rl);
            v.requestLayout();

            Footballer f = delanteros.get(i);
            f.setStatusType(StatusType.CALLED_UP);
            cargarVistaJugador(v, delanteros.get(i));
            addView(v);
        }
    }

    /**
     * Fills an item view with a footballer and re-tags it with a new DragInfo pairing the two;
     * onDragDrop relies on this to swap two players between views.
     */
    public void cargarVistaJugador(View v, Footballer footballer) {
        v.setTag(new DragInfo(footballer, v));

        switch (footballer.getPositionType()) {
            case GOALKEEPER:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_gk);
                break;
            case DEFENSE:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_df);
                break;
            case MIDFIELDER:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_md);
                break;
            case FORWARD:
                ((ImageView) v.findViewById(R.id.item_ali_jugador_iv_pos)).setImageResource(R.drawable.position_fw);
                break;
        }

        ((PlayerView) v.findViewById(R.id.item_ali_jugador_jv)).drawPlayer(footballer, true, idFranquicia);
        // The planet image name is resolved to a drawable through PlanetImageCacheSingleton, and
        // the planet's colour tints the value badge.
        ImageView ivPlanet = (ImageView) v.findViewById(R.id.item_ali_iv_planet);
        Planet planet = Config.planetsManager.getPlanet(footballer.getPlanetId());
        String imageName = planet.getPlanetImage().get();

        ivPlanet.setImageResource(
                PlanetImageCacheSingleton.getInstance().get(imageName));
        ((TextView) v.findViewById(R.id.item_ali_jugador_tv_nombre)).setText(footballer.getNickname());

        TextView tvFootballerValue = ((TextView) v.findViewById(R.id.item_ali_jugador_tv_player_value));
        tvFootballerValue.setText(Functions.formatNumber(footballer.getPlayerValue()));
        GradientDrawable shape = (GradientDrawable) tvFootballerValue.getBackground();
        if (shape != null) {
            shape.setColor(planet.getColor());
            // setBackground needs API 16; older devices take the setBackgroundDrawable call.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                tvFootballerValue.setBackground(shape);
            else
                tvFootballerValue.setBackgroundDrawable(shape);
        }
    }

    /**
     * Gives every player view the shared touch and drag listeners, skipping child 0, the
     * background.
     */
    public void setDragListeners() {
        if (getChildCount() <= 1)
            return;

        for (int i = 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.setOnTouchListener(otl);
            v.setOnDragListener(odl);
        }
    }

    /**
     * Makes a tap on any player view open that footballer's sheet through ITerreno, using the
     * footballer in the view's DragInfo tag.
     */
    public void setNoDragFichaJugador() {
        if (getChildCount() <= 1)
            return;

        for (int i = 1; i < getChildCount(); i++)
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DragInfo dragInfo = (DragInfo) view.getTag();
                    iTerreno.launchFichaJugador(dragInfo.footballer);
                }
            });
    }

    /**
     * Rebuilds the lines from the views after a swap between different positions, so each player
     * lands in the line of its position. It runs only with the background plus eleven players,
     * taking child 1 as the goalkeeper and children 2 to 11 as outfield players.
     */
    public void sortPlayers() {
        if (getChildCount() != 12)
            return;

        defensas.clear();
        medios.clear();
        delanteros.clear();

        for (int i = 2; i < getChildCount(); i++) {
            DragInfo dragInfo = (DragInfo) getChildAt(i).getTag();
            switch (dragInfo.footballer.getPositionType()) {
                case DEFENSE:
                    defensas.add(dragInfo.footballer);
                    break;
                case MIDFIELDER:
                    medios.add(dragInfo.footballer);
                    break;
                case FORWARD:
                    delanteros.add(dragInfo.footballer);
                    break;
            }
        }
        portero = ((DragInfo) getChildAt(1).getTag()).footballer;
        removeAllViews();
        addView(iv);
        cargarPortero();
        cargarDefensas();
        cargarMedios();
        cargarDelanteros();
        // The views are new, so the drag listeners must be attached again.
        setDragListeners();
    }

    // Metodo para comprobar si un jugador puede sustituir a otro
    public boolean isChangePossible(Footballer from, Footballer to) {
        // A swap needs the full pitch and at least one called-up footballer. Two called-up
        // footballers may only trade within the same position, and a goalkeeper may only trade
        // with a goalkeeper. Otherwise the bench player's position is counted in place of the
        // starter's and the result must be an allowed formation.
        if (getChildCount() != 12)
            return false;

        if (!from.isCalledUp() && !to.isCalledUp()) {
            return false;
        }

        if (from.isCalledUp() && to.isCalledUp()) {
            return from.getPositionType() == to.getPositionType();
        }

        // && binds tighter than ||, so this is true when exactly one of the two is a goalkeeper.
        if (PositionType.GOALKEEPER == from.getPositionType() &&
                PositionType.GOALKEEPER != to.getPositionType() ||
                (PositionType.GOALKEEPER != from.getPositionType() &&
                        PositionType.GOALKEEPER == to.getPositionType()))
            return false;

        // Swaps the arguments so that from is the bench player and to is the starter being
        // replaced.
        Footballer jc;
        if (from.isCalledUp()) {
            jc = from;
            from = to;
            to = jc;
        }

        int d = 0, m = 0, f = 0;

        // Counts the starters per line, leaving out the starter being replaced; the goalkeeper has
        // no case and is not counted.
        for (int i = 1; i < getChildCount(); i++) {
            DragInfo dragInfo = (DragInfo) getChildAt(i).getTag();
            switch (dragInfo.footballer.getPositionType()) {
                case DEFENSE:
                    if (dragInfo.footballer.getId() != to.getId())
                        d++;
                    break;
                case MIDFIELDER:
                    if (dragInfo.footballer.getId() != to.getId())
                        m++;
                    break;
                case FORWARD:
                    if (dragInfo.footballer.getId() != to.getId())
                        f++;
                    break;
            }
        }

        switch (from.getPositionType()) {
            case DEFENSE:
                d++;
                break;
            case MIDFIELDER:
                m++;
                break;
            case FORWARD:
                f++;
                break;
        }

        // Packs the line counts into one number. Example: from 4-4-2, a bench forward replacing a
        // defender gives 3, 4, 3, so 343, which is allowed; a bench defender replacing a forward
        // gives 5, 4, 1, so 541.
        int tactic = d * 100 + m * 10 + f;

        switch (tactic) {
            case 343:
                return true;
            case 352:
                return true;
            case 433:
                return true;
            case 442:
                return true;
            case 451:
                return true;
            case 532:
                return true;
            case 541:
                return true;
        }

        return false;
    }

    /**
     * Returns the internal list itself, so changes made by this view, such as in setBestLineUp,
     * are visible to the caller.
     */
    public List<Footballer> getNoConvocados() {
        return noconv;
    }

    public void setITerreno(ITerreno iTerreno) {
        this.iTerreno = iTerreno;
    }

    /**
     * Applies a drop on a player view: the dragged footballer is from and the target's is to.
     * After the check passes, the call-up states are swapped when they differ, each view is
     * redrawn with the other footballer, and the host is updated.
     */
    private void onDragDrop(View v, DragEvent event) {
        DragInfo fromDragInfo = (DragInfo) event.getLocalState();
        DragInfo toDragInfo = (DragInfo) v.getTag();
        Footballer from = fromDragInfo.footballer;
        Footballer to = toDragInfo.footballer;

        // Dropping a player on its own view does nothing.
        if (from.getId() == to.getId()) {
            return;
        }

        ImageUtils.setTint(
                (ImageView) v.findViewById(R.id.item_ali_jugador_iv_selected),
                R.drawable.shape_jugador_selected,
                Color.WHITE,
                Color.parseColor("#ffffff"));

        // The tint above is applied before this check, so the target's highlight is reset even
        // when the swap is refused.
        if (!isChangePossible(from, to))
            return;

        // The dragged view was hidden in onDragStarted; it is shown again because it now displays
        // the target footballer.
        fromDragInfo.view.setVisibility(View.VISIBLE);
        v.findViewById(R.id.item_ali_jugador_iv_selected).setAlpha(0f);

        if (iTerreno.isNoConvocadosUnfold())
            iTerreno.foldNoConvocados();

        // Only a bench-to-pitch swap changes status: the one entering becomes CALLED_UP and the
        // one leaving becomes IDLE.
        if (from.isCalledUp() != to.isCalledUp()) {
            if (to.isCalledUp()) {
                to.setStatusType(StatusType.IDLE);
                from.setStatusType(StatusType.CALLED_UP);
            } else {
                to.setStatusType(StatusType.CALLED_UP);
                from.setStatusType(StatusType.IDLE);
            }
        }

        cargarVistaJugador(fromDragInfo.view, to);
        cargarVistaJugador(v, from);

        // Players of different positions now sit in the wrong line's views, so the whole pitch is
        // rebuilt.
        if (from.getPositionType() != to.getPositionType())
            sortPlayers();

        iTerreno.updateAlineacionCabecera();
        iTerreno.setEditando(true);
        iTerreno.updateTeamValueHeader(getTeamValue());
        iBestLineUp.setBestLineUpButton(isMyLineUpTheBest());
        // Posts drag status 3 on the event bus once a swap has been applied.
        EventBus.getDefault().post(new UpdateDragStatus(3));

    }

    /**
     * Re-tints the selection overlay when a drag leaves another player's view; the dragged
     * player's own view is ignored.
     */
    private void onDragExited(View v, DragEvent event) {
        DragInfo fromDragInfo = (DragInfo) event.getLocalState();
        DragInfo toDragInfo = (DragInfo) v.getTag();
        Footballer from = fromDragInfo.footballer;
        Footballer to = toDragInfo.footballer;

        if (from.getId() == to.getId()) {
            return;
        }

        ImageUtils.setTint(
                (ImageView) v.findViewById(R.id.item_ali_jugador_iv_selected),
                R.drawable.shape_jugador_selected,
                Color.WHITE,
                Color.parseColor("#ffffff"));
    }

    /**
     * Tints the selection overlay white when a drag enters another player's view; the enter is
     * ignored when the drag carries no DragInfo.
     */
    private void onDragEntered(View v, DragEvent event) {
        DragInfo fromDragInfo = (DragInfo) event.getLocalState();
        if (fromDragInfo == null)
            return;

        DragInfo toDragInfo = (DragInfo) v.getTag();
        Footballer from = fromDragInfo.footballer;
        Footballer to = toDragInfo.footballer;

        if (from.getId() == to.getId()) {
            return;
        }

        ImageUtils.setTint(
                (ImageView) v.findViewById(R.id.item_ali_jugador_iv_selected),
                R.drawable.shape_jugador_selected,
                Color.WHITE);

    }

    /**
     * Restores every view when the drag ends. The dragged view becomes visible again and posts
     * drag status 4; the others go back to full alpha and lose their selection overlay, animated
     * over 300 ms when the bench is unfolded or the view holds a called-up footballer, otherwise
     * at once.
     */
    private void onDragEnded(View v, DragEvent event) {
        DragInfo fromDragInfo = (DragInfo) event.getLocalState();
        DragInfo toDragInfo = (DragInfo) v.getTag();
        Footballer from = fromDragInfo.footballer;
        Footballer to = toDragInfo.footballer;
        // Hides the extensions only when the sheet button is at its full scale of 1.
        if (iTerreno.getFichaJugadorButtonView().getScaleX() == 1)
            iTerreno.showExtensions(false);

        if (from.getId() == to.getId()) {
            EventBus.getDefault().post(new UpdateDragStatus(4));
            v.setVisibility(View.VISIBLE);
        } else if (iTerreno.isNoConvocadosUnfold() ||
                toDragInfo.footballer.isCalledUp()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    v, "alpha", v.getAlpha(), 1);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else {
            v.setAlpha(1f);
        }

        // An overlay already at alpha 0, either never shown or cleared by a drop, needs no fade.
        View vSelected = v.findViewById(R.id.item_ali_jugador_iv_selected);
        if (vSelected.getAlpha() == 0)
            return;

        if (iTerreno.isNoConvocadosUnfold() ||
                toDragInfo.footballer.isCalledUp()) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    vSelected, "alpha", 1, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else {
            vSelected.setAlpha(0f);
        }
    }

    /**
     * True when every shown player is among the first tactica entries of its value-sorted
     * candidate list. Membership is checked across all four sublists, and the check relies on the
     * lineup and candidate lists holding the same objects.
     */
    private boolean isMyLineUpTheBest() {
        List<Footballer> subListPortero =
                localPorteros.subList(0, tactica[0]);
        List<Footballer> subListDefensas =
                localDefensas.subList(0, tactica[1]);
        List<Footballer> subListMedios =
                localMedios.subList(0, tactica[2]);
        List<Footballer> subListDelanteros =
                localDelanteros.subList(0, tactica[3]);

        for (int i = 1; i < getChildCount(); i++) {
            DragInfo d = (DragInfo) getChildAt(i).getTag();
            Footballer f = d.footballer;
            if (!subListPortero.contains(f) &&
                    !subListDefensas.contains(f) &&
                    !subListMedios.contains(f) &&
                    !subListDelanteros.contains(f))
                return false;
        }
        return true;
    }

    /**
     * Prepares every view when a drag starts. The dragged view hides itself and posts drag status
     * 1. The others highlight themselves if the swap is allowed, after posting the target's value
     * with its on-screen position, or drop to half alpha if it is not. The bench is folded if it
     * is open.
     */
    private void onDragStarted(View v, DragEvent event) {
        DragInfo fromDragInfo = (DragInfo) event.getLocalState();
        DragInfo toDragInfo = (DragInfo) v.getTag();
        if (fromDragInfo == null || toDragInfo == null)
            return;

        Footballer from = fromDragInfo.footballer,
                to = toDragInfo.footballer;

        if (from.getId() == to.getId()) {
            EventBus.getDefault().post(new UpdateDragStatus(1));
            v.setVisibility(View.GONE);
        }

        if (iTerreno.isNoConvocadosUnfold()) iTerreno.foldNoConvocados();

        if (from.getId() != to.getId() && isChangePossible(from, to)) {
            View vSelected = v.findViewById(R.id.item_ali_jugador_iv_selected);

            // The reported point is the view's horizontally centred top edge on screen.
            int valueLocation[] = new int[2];
            v.getLocationOnScreen(valueLocation);
            valueLocation[0] += v.getWidth() / 2;
            EventBus.getDefault().post(new UpdatePlayerValue(to
                    .getPlayerValue(), valueLocation));

            // With the bench folded, a starter target is highlighted at once instead of faded in
            // over 300 ms.
            if (!iTerreno.isNoConvocadosUnfold()
                    && to.isCalledUp()) {
                vSelected.setAlpha(1f);
                return;
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(vSelected,
                    "alpha", 0, 1);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        } else if (from.getId() != to.getId() && !isChangePossible(from, to)) {
            if (!iTerreno.isNoConvocadosUnfold()
                    && to.isCalledUp()) {
                v.setAlpha(.5f);
                return;
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha",
                    v.getAlpha(), .5f);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    /**
     * Exposes the shared listeners so other views can take part in the same drags with their own
     * DragInfo tags.
     */
    public OnDragListener getODL() {
        return odl;
    }

    public OnTouchListener getOTL() {
        return otl;
    }

    /**
     * Builds a JSON object text mapping slot keys to footballer ids for every player view after
     * the background. The goalkeeper is key 1, defenders count from 2, midfielders from 7 and
     * forwards from 12. Example, 4-4-2:
     * {"1":"…","2":"…",…,"5":"…","7":"…",…,"10":"…","12":"…","13":"…"}.
     */
    public String getCurrentPlantillaParam() {

        // ESTO ES UN HORROR
        String fin = "";

        // Starting keys per line; with at most five players per line, defenders use 2–6 and
        // midfielders 7–11, so the ranges do not overlap.
        int d = 2, m = 7, f = 12;

        for (int i = 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            DragInfo dragInfo = (DragInfo) v.getTag();
            Footballer footballer = dragInfo.footballer;

            // If building an entry throws, the continue also skips that entry's trailing comma.
            try {
                switch (footballer.getPositionType()) {
                    case GOALKEEPER:
                        fin += "\"1\":\"" + footballer.getId() + "\"";
                        break;
                    case DEFENSE:
                        fin += "\"" + (d++) + "\":\"" + footballer.getId() + "\"";
                        break;
                    case MIDFIELDER:
                        fin += "\"" + (m++) + "\":\"" + footballer.getId() + "\"";
                        break;
                    case FORWARD:
                        fin += "\"" + (f++) + "\":\"" + footballer.getId() + "\"";
                        break;
                }
            } catch (Exception e) {
                continue;
            }

            // A comma follows every entry except the one from the last child.
            try {
                if (i + 1 < getChildCount()) fin += ",";
            } catch (Exception e) {
            }
        }
        // The placeholder inside the braces is replaced by the joined entries to form the object
        // text.
        String json = "{$$$}";
        return json.replace("$$$", fin);
    }

    /**
     * Sums the player value of every child after the background. Example: eleven players worth 10
     * each give 110.
     */
    public int getTeamValue() {
        int totalValue = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == null) continue;

            DragInfo dragInfo = (DragInfo) v.getTag();
            totalValue += dragInfo.footballer.getPlayerValue();
        }
        return totalValue;
    }

    /**
     * Replaces the lineup with the first tactica entries of each value-sorted candidate list and
     * benches the rest. If the current lineup is already that one, the error callback is called
     * instead.
     */
    public void setBestLineUp() {
        if (isMyLineUpTheBest()) {
            iBestLineUp.setBestLineUpError();
            return;
        }

        defensas.clear();
        medios.clear();
        delanteros.clear();
        noconv.clear();

        // The first goalkeeper candidate starts and every other goalkeeper goes to the bench.
        for (int x = 0; x < localPorteros.size(); x++)
            if (x == 0)
                portero = localPorteros.get(x);
            else
                noconv.add(localPorteros.get(x));

        for (int x = 0; x < localDefensas.size(); x++) {
            if (x < tactica[1])
                defensas.add(localDefensas.get(x));
            else
                noconv.add(localDefensas.get(x));
        }

        for (int x = 0; x < localMedios.size(); x++) {
            if (x < tactica[2])
                medios.add(localMedios.get(x));
            else
                noconv.add(localMedios.get(x));
        }

        for (int x = 0; x < localDelanteros.size(); x++) {
            if (x < tactica[3])
                delanteros.add(localDelanteros.get(x));
            else
                noconv.add(localDelanteros.get(x));
        }

        // The bench keeps the same FieldIdComparator order that loadPlayers gives it.
        Collections.sort(noconv, new Functions.FieldIdComparator());

        // Redraws the pitch with the background first; drawing each line marks its players
        // CALLED_UP.
        removeAllViews();
        addView(iv);
        cargarPortero();
        cargarDefensas();
        cargarMedios();
        cargarDelanteros();
        setDragListeners();
        iBestLineUp.setBestLineUpButton(true);
        iTerreno.cargarNoConvocados();
        iTerreno.setEditando(true);
        iTerreno.updateTeamValueHeader(getTeamValue());
    }

    public void setIBestLineUp(IBestLineUp iBestLineUp) {
        this.iBestLineUp = iBestLineUp;
    }

    /**
     * Clears and nulls every list, reference and child view, so later calls such as loadPlayers or
     * the drag handlers would meet null fields; call it only once the view is no longer used.
     */
    public void release() {
        defensas.clear();
        defensas = null;
        medios.clear();
        medios = null;
        delanteros.clear();
        delanteros = null;
        noconv.clear();
        noconv = null;

        localPorteros.clear();
        localPorteros = null;
        localDefensas.clear();
        localDefensas = null;
        localMedios.clear();
        localMedios = null;
        localDelanteros.clear();
        localDelanteros = null;
        portero = null;

        iv = null;
        iTerreno = null;
        iBestLineUp = null;

        tactica = null;

        removeAllViews();
    }

    /**
     * Host callbacks for bench folding, header updates, the player sheet and edit state; the view
     * calls them from drag handling, setBestLineUp and taps on players.
     */
    public interface ITerreno {
        void launchFichaJugador(Footballer footballer);

        void setEditando(boolean isEditando);

        View getFichaJugadorButtonView();

        boolean isNoConvocadosUnfold();

        void foldNoConvocados();

        void cargarNoConvocados();

        void updateAlineacionCabecera();

        void showExtensions(boolean show);

        void updateTeamValueHeader(int totalValueHeader);
    }

    /**
     * Host callbacks for the best-lineup control.
     */
    public interface IBestLineUp {
        /**
         * Receives true when the current lineup already equals the best lineup computed from the
         * candidate lists.
         */
        void setBestLineUpButton(boolean hide);

        void setBestLineUpError();
    }
}
