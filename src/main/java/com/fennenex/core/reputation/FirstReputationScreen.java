/*
 * Fragment for the first reputation screen. Its own view is an empty layout; the real content is
 * inflated as a separate layer handed to the hosting interface, and every view method looks up
 * widgets in that layer. After the activity is created it wires the continue button and lets the
 * presenter fill titles and show either a grid of several games or a single game icon. Closing or
 * moving on removes the layer by the same id that was given to it when it was created.
 */
package com.fennenex.core.reputation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.reputation.adapter.MultilicenciaAdapter;
import com.fennenex.core.reputation.model.GetReputationDataResponse;
import com.fennenex.core.reputation.presenter.FirstReputationScreenPresenter;
import com.fennenex.core.reputation.view.FirstReputationScreenView;
import com.fennenex.data.Config;
import com.fennenex.data.user.model.ReputationGame;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.interfaces.IMultilicenceUpdate;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;

import java.util.List;

import javax.inject.Inject;

public class FirstReputationScreen
	extends CommonFragment
	implements FirstReputationScreenView
{
    @Inject
    FirstReputationScreenPresenter presenter;

    private View rootView;
    private MultilicenciaAdapter multiLicenseAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns a placeholder layout, because the visible content lives in the layer built in
        // onViewCreated.
        return inflater.inflate(R.layout.vacio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = Layer.inflar(getActivity(), R.layout.inc_reputation_ly, null, false);
        // Closing here returns, so a null layer never reaches setId below.
        if(rootView == null) {
            closeReputationScreen();
            return;
        }
        // The same id is used later by closeReputationScreen and moveToSecondReputationScreen to
        // find and remove this layer.
        rootView.setId(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        miInterfaz.setLayer(rootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the layer could not be inflated, the presenter is never given a view or initialized,
        // so it cannot call into a null rootView.
        if(rootView == null)
            return;
        // The view must be set before initialize, because the presenter's setup calls back into
        // this fragment.
        presenter.setView(this);

        rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContinueButtonClick();
            }
        });

        presenter.initialize();
    }

    @Override
    public void closeReputationScreen() {
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        miInterfaz.finishFragment();
    }

    @Override
    public void setScreenTitle(String title) {
        ((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_title)).setText(title);
    }

    @Override
    public void tintScreenTitle() {
        ((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_title)).setTextColor(Functions.getPersonalizedColor());
    }

    @Override
    public void setSubtitle(String subtitle) {
        ((TextView) rootView.findViewById(R.id.inc_reputacion_ly_tv_desc)).setText(subtitle);
    }

    @Override
    public void setContinueButtonText(String continueButtonText) {
        ((TextView) rootView.findViewById(R.id.inc_reputation_ly_tv_continuar)).setText(continueButtonText);
    }

    @Override
    public void displayMultilicenseVersion(List<ReputationGame> reputationGames) {
        // Shows the grid and hides the single-game block, the reverse of
        // displaySingleLicenseVersion.
        rootView.findViewById(R.id.inc_reputacion_ly_rl_monolicencia).setVisibility(View.GONE);
        rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia).setVisibility(View.VISIBLE);

        // The adapter calls show or hide to turn the continue button on or off, dimming it to half
        // opacity when it is off.
        IMultilicenceUpdate multilicenceUpdateListener = new IMultilicenceUpdate() {
            @Override
            public void show() {
                rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(1f);
                rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(true);
            }

            @Override
            public void hide() {
                rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(0.5f);
                rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(false);
            }
        };

        multiLicenseAdapter = new MultilicenciaAdapter(multilicenceUpdateListener, getActivity());
        multiLicenseAdapter.add(reputationGames);

        GridView gv = (GridView)rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia);
        gv.setAdapter(multiLicenseAdapter);

        multiLicenseAdapter.notifyDataSetChanged();
        // Continue starts dimmed and disabled until the adapter reports a selection through show.
        rootView.findViewById(R.id.inc_reputacion_ly_rl_continuar).setAlpha(0.5f);
        rootView.findViewById(R.id.inc_reputation_ly_iv_continuar).setEnabled(false);
    }

    @Override
    public void displaySingleLicenseVersion(ReputationGame reputationGame) {
        rootView.findViewById(R.id.inc_reputacion_ly_rl_monolicencia).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.inc_reputacion_ly_gv_multilicencia).setVisibility(View.GONE);

        // The icon URL is built from the game id, for example "iconapp_5.png" for game 5.
        ImageDownloaderProvider.get().setImageCacheTagged(
            Config.cdn.getUrl("iconapp_" + reputationGame.getGameId() + ".png"),
            (ImageView) rootView.findViewById(R.id.inc_reputacion_ly_iv_monolicencia)
        );
    }

    @Override
    public void moveToSecondReputationScreen(GetReputationDataResponse response) {
        // The next screen is built first, then this layer and fragment are closed, and only then
        // is the fragment switched.
        SecondReputationScreen secondScreen = SecondReputationScreen.newInstance(response);
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(R.layout.inc_reputation_ly));
        ((MiInterfaz)getActivity()).finishFragment();
        miInterfaz.cambiarDeFragment(secondScreen);
    }

    @Override
    public ReputationGame getMultilicenseSelectedGame() {
        // Returns null when the single-game version was shown, because no adapter was created.
        return multiLicenseAdapter != null ? multiLicenseAdapter.getSelectedGame() : null;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Tells the host that this screen fills the whole display.
        return true;
    }
}
