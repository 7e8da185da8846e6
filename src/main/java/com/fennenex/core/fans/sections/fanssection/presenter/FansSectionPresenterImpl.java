/*
 * Presenter for the fans section. initialize loads the user's fan code and personalised colour
 * once and writes labels and colours to the view. refresh stores the SocialEntity, shows its
 * formatted fans count, clears the input and may start a tutorial. Send clicks read the typed code
 * and post bus events; share clicks just open the dialog.
 */
package com.fennenex.core.fans.sections.fanssection.presenter;

import com.fennenex.ads.model.AdAction;
import com.fennenex.busevents.ads.OnAdAction;
import com.fennenex.busevents.fans.OnAddFanButtonClick;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.core.tutorial.TutorialManager;
import com.fennenex.core.tutorial.model.SequenceType;
import com.fennenex.data.Lang;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;
import com.fennenex.tools.Functions;

import de.greenrobot.event.EventBus;

public class FansSectionPresenterImpl extends BasePresenterImpl implements FansSectionPresenter {
    private FansSectionView view;

    private SocialEntity socialEntity;
    private String fanCode;
    private int franchiseColor;

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = (FansSectionView) view;
    }

    @Override
    public void initialize() {
        this.fanCode = UserManager.getInstance().getUser().getFanCode();
        // The same colour goes to the stand background and to the fans count text in
        // loadResources.
        this.franchiseColor = Functions.getPersonalizedColor();

        loadTexts();
        loadResources();
    }

    private void loadResources(){
        this.view.setStandColor(this.franchiseColor);
        this.view.setFansSizeColor(this.franchiseColor);
    }

    private void loadTexts(){
        this.view.setFansText(Lang.get("seccion","socios"));
        this.view.setYourFanCodeText(Lang.get("socios", "codigo_socio"));
        this.view.setFanCodeText(this.fanCode);
        this.view.setNewFanCode(Lang.get("socios", "nuevo_codigo"));
        this.view.setSendButtonText(Lang.get("socios", "btn_enviar_inv"));
    }

    @Override
    public void refresh(SocialEntity socialEntity) {
        this.socialEntity = socialEntity;

        this.view.setFansSizeText(Functions.formatNumber(this.socialEntity.getFansSize()));
        this.view.clearInput();

        loadTutorial();
    }

    private void loadTutorial(){
        TutorialManager tutorialManager = TutorialManager.getInstance();

        // Nothing starts while a tutorial layer is showing; the general undone check comes before
        // the FANS one, so the fans tutorial starts only when hasUndoneSequence() is false.
        if (tutorialManager.hasLayerOnScreen()){
            return;
        }else if (tutorialManager.hasUndoneSequence()){
            this.view.launchTutorial();
        } else if (tutorialManager.hasUndoneSequence(SequenceType.FANS)){
            this.view.launchFansTutorial();
        }
    }

    @Override
    public void onShareButtonClick() {
        this.view.showShareDialog();
    }

    @Override
    public void onAddFanButtonClick() {
        String fanCode = this.view.getFanCode();

        // An empty input posts nothing; otherwise the ad action event is posted before the add-fan
        // event carrying the code.
        if(fanCode == null || fanCode.length() == 0){
            return;
        }

        EventBus.getDefault().post(new OnAdAction(AdAction.SENT_FANS_INVITATION));
        EventBus.getDefault().post(new OnAddFanButtonClick(fanCode));
    }

    @Override
    public void onTutorialArrowPlaced() {
        // socialEntity is set only in refresh, so this relies on refresh having run first.
        this.view.setTutorialFanCode(this.socialEntity.getTutorialFanCode());
    }
}
