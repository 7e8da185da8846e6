/*
 * Drives the prize collection screen. initialize shows loading and requests the prize for the
 * sprint id, with this presenter as the callback. On success it inflates the screen and fills it
 * with the background, texts, the gift items given at construction and the category tile image,
 * then keeps the returned footballer. On error it hides loading and closes the screen. When the
 * view is destroyed, a kept footballer is looked up in the user's roster; if it has fusion info,
 * the view launches the footballer planet-up screen.
 */
package com.fennenex.core.sprints.sprintcollect.presenter;

import com.fennenex.core.sprints.sprintcollect.interactor.CollectPrize;
import com.fennenex.core.sprints.sprintcollect.interactor.CollectPrizeImpl;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryManager;
import com.fennenex.core.sprints.sprintsprizes.model.CategoryType;
import com.fennenex.core.starterpack.customviews.giftitems.model.GiftItem;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.user.UserManager;
import com.fennenex.presenter.BasePresenterImpl;

import java.util.List;

public class SprintCollectPresenterImpl extends BasePresenterImpl implements SprintCollectPresenter,
        CollectPrize.Callback {

    private SprintCollectView view;

    private long sprintId;
    private CategoryType categoryType;
    private List<GiftItem> giftItems;

    private Footballer footballer;

    private CategoryManager categoryManager;
    private CollectPrize collectPrize;

    public SprintCollectPresenterImpl(long sprintId, CategoryType categoryType, List<GiftItem> giftItems) {
        this.sprintId = sprintId;
        this.categoryType = categoryType;
        this.giftItems = giftItems;
        categoryManager = new CategoryManager();
        collectPrize = new CollectPrizeImpl();
    }

    @Override
    public void initialize() {
        // super.view must already be set when this runs, so setView has to be called before
        // initialize.
        view = (SprintCollectView) super.view;
        view.showLoading();
        collectPrize.execute(sprintId, this);
    }

    private void loadResources() {
        // The license code from Config fills the %s, so a code of "abc" gives
        // "mobile.personalizada.bg_starter_abc.jpg".
        String bgImageUrl = String.format("mobile.personalizada.bg_starter_%s.jpg", Config.lic);

        view.loadBackground(bgImageUrl);
    }

    private void loadTexts() {
        view.setTitleText(Lang.get("comun", "enhorabuena"));
        view.setSubtitleText(Lang.get("sprints", "has_conseguido_premios"));
        view.setCollectButtonText(Lang.get("comun", "btn_aceptar"));
    }

    @Override
    public void onCollectPrizeSuccess(Footballer footballer) {
        // The layout is inflated only after a successful prize request, so every loader and setter
        // below must come after inflateView.
        view.inflateView();
        view.hideLoading();

        loadResources();
        loadTexts();

        view.loadGiftItems(giftItems);
        view.setTileImage(categoryManager.obtainCategoryTileImage(categoryType));

        // Kept for onDestroyView. It is null when the response listed no random player, and then
        // nothing is launched.
        this.footballer = footballer;
    }

    @Override
    public void onCollectPrizeError() {
        view.hideLoading();
        // A failed request closes the screen without showing any content.
        view.finish();
    }

    @Override
    public void onAcceptButtonClick() {
        view.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (footballer != null) {
            // The footballer is looked up again in the user's roster by id, so the fusion check
            // uses the roster's current copy rather than the object from the response.
            Footballer footballer = UserManager.getInstance().getUser().getRoster()
                    .getFootballerById(this.footballer.getId());

            if (footballer.getFusionInfo() != null) {
                view.launchFootballerPlanetUp(footballer);
            }
        }
    }
}
