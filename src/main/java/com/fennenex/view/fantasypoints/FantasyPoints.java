/*
 * Popup view that shows a fantasy-points scoring table, acting as a passive view for a
 * FantasyPointsPresenterImpl. Each constructor creates the presenter, registers itself through
 * setView, calls initialize, and then wires the close button to presenter.onCloseClicked. The
 * layout is inflated only in inflateFantasyPointsView, which also assigns views. After that, every
 * setter looks up one widget through views and pushes in the text or colour supplied by the
 * presenter. getCustomContext hands the presenter this view's Context.
 */
package com.fennenex.view.fantasypoints;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.core.R;
import com.fennenex.data.employees.Employee;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenter;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsPresenterImpl;
import com.fennenex.view.fantasypoints.presenter.FantasyPointsView;

public class FantasyPoints extends RelativeLayout implements FantasyPointsView {

    /**
     * Id-based lookup over the inflated layout. It stays null until inflateFantasyPointsView runs,
     * so any setter, or the close-listener hookup, called before then throws NullPointerException.
     */
    private Views views;
    private FantasyPointsPresenter presenter;

    public FantasyPoints(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The XML constructors pass no callback, so the presenter is built with null.
        init(null);
    }

    public FantasyPoints(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(null);
    }

    public FantasyPoints(Context context, FantasyPointsPresenter.FantasyPointsCallback callback) {
        super(context);

        init(callback);
    }

    private void init(FantasyPointsPresenter.FantasyPointsCallback callback) {
        // setView comes before initialize. hookListeners runs last because it reads views, which
        // only inflateFantasyPointsView assigns.
        presenter = new FantasyPointsPresenterImpl(callback);
        presenter.setView(this);
        presenter.initialize();

        hookListeners();
    }

    private void hookListeners(){
        hookCloseListener();
    }

    private void hookCloseListener() {
        // Closing is handed to the presenter; this view neither hides nor removes anything here.
        views.get(R.id.iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseClicked();
            }
        });
    }

    @Override
    public void inflateFantasyPointsView() {
        // The layout is inflated without attaching and then added as a child of this
        // RelativeLayout. A second call would add another copy and point views at it.
        final View view = Layer.inflar(getContext(), R.layout.tabla_de_puntos, this, false);
        views = new Views(view);
        addView(view);
    }

    @Override
    public void loadEmployeeImage(Employee employee) {
        final ImageView player = (ImageView) views.get(R.id.cabecera_popup_iv_empleado);
        // Fetching and showing the employee image is left to the shared ImageDownloaderProvider
        // instance.
        ImageDownloaderProvider.get().setImageMainSectionEmployee(player,employee);
    }

    @Override
    public void setTitlebarColor(int color) {
        ImageView closeLogo = (ImageView) views.get(R.id.iv_close);

        // The close icon's drawable is replaced by a solid block of the title-bar colour.
        // ImageUtils.setTint then receives that ImageView together with white and the top-left
        // lines drawable.
        ColorDrawable backgroundDrawable = new ColorDrawable(color);

        closeLogo.setImageDrawable(backgroundDrawable);
        ImageUtils.setTint(closeLogo, Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setPretitleSize(int unit, int size) {
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setTextSize(unit, size);
    }

    @Override
    public void setPretitleText(String text) {
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_pretitulo)).setText(text);
    }

    @Override
    public void setTitleColor(int color) {
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setTextColor(color);
    }

    @Override
    public void setTitleText(String text) {
        ((TextView) views.get(R.id.cabecera_pop_rl_titulo_tv_titulo)).setText(text);
    }

    /**
     * The two points-table labels sit in separate TextViews, tv_pts1 and tv_pts2.
     */
    @Override
    public void setPointsTable1Text(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_pts1)).setText(text);
    }

    @Override
    public void setPointsTable2Text(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_pts2)).setText(text);
    }

    @Override
    public void setStadisticText(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_tabla_de_puntos)).setText(text);
    }

    @Override
    public void setStadisticTextColor(int color) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_tabla_de_puntos)).setTextColor(color);
    }

    /**
     * Scoring rows map to fixed slots tv_01 to tv_25 in the layout; the slot number, not the
     * method name, decides where a text appears.
     */
    @Override
    public void setPointsForPlay(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_01)).setText(text);
    }

    @Override
    public void setPointsForPlayAsStarter(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_02)).setText(text);
    }

    @Override
    public void setPointsForPlayAsNotStarter(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_03)).setText(text);
    }

    @Override
    public void setPointsForWin(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_04)).setText(text);
    }

    @Override
    public void setPointsForDraw(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_05)).setText(text);
    }

    /**
     * Goal rows: tv_06 holds the general line, and tv_07 to tv_10 hold the forward, midfielder,
     * defence and goalkeeper variants.
     */
    @Override
    public void setPointsForMakeAGoal(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_06)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsForward(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_07)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsMidfielder(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_08)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsDefense(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_09)).setText(text);
    }

    @Override
    public void setPointsForMakeAGoalAsGoalkeeper(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_10)).setText(text);
    }

    /**
     * The NotReceiveAGoal rows follow the same pattern of one general line plus four positions, in
     * tv_11 to tv_15.
     */
    @Override
    public void setPointsForNotReceiveAGoal(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_11)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsForward(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_12)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsMidfielder(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_13)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsDefense(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_14)).setText(text);
    }

    @Override
    public void setPointsForNotReceiveAGoalAsGoalkeeper(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_15)).setText(text);
    }

    /**
     * The ReceiveTooGoals rows repeat that pattern in tv_16 to tv_20.
     */
    @Override
    public void setPointsForReceiveTooGoals(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_16)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsForward(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_17)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsMidfielder(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_18)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsDefense(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_19)).setText(text);
    }

    @Override
    public void setPointsForReceiveTooGoalsAsGoalkeeper(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_20)).setText(text);
    }

    /**
     * Expulsion uses only two slots, tv_21 and tv_22, with no per-position split.
     */
    @Override
    public void setPointsForBeExpulsed(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_21)).setText(text);
    }

    @Override
    public void setPointsForBeExpulsedAnyPosition(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_22)).setText(text);
    }

    @Override
    public void setPointsForEuropaLeague(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_23)).setText(text);
    }

    @Override
    public void setPointsForChampions(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_24)).setText(text);
    }

    /**
     * tv_25 is the last slot in the table.
     */
    @Override
    public void setNoPoints(String text) {
        ((TextView) views.get(R.id.tabla_de_puntos_tv_25)).setText(text);
    }

    @Override
    public Context getCustomContext() {
        // Returns the Context this view was built with, the same one used for inflation.
        return getContext();
    }
}
