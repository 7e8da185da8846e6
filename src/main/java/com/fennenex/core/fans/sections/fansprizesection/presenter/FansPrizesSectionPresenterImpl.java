/*
 * Presenter for the prizes section that keeps the latest SocialEntity and pushes its prizes and
 * fans count to the view, hiding the list when there are none. setView must run before initialize
 * or refresh, since both call the view cast there. Collect clicks go out as bus events rather than
 * being handled here.
 */
package com.fennenex.core.fans.sections.fansprizesection.presenter;

import com.fennenex.busevents.fans.OnCollectRewardButtonClick;
import com.fennenex.core.fans.model.SocialEntity;
import com.fennenex.presenter.BasePresenterImpl;
import com.fennenex.presenter.BaseView;

import de.greenrobot.event.EventBus;

public class FansPrizesSectionPresenterImpl extends BasePresenterImpl implements FansPrizesSectionPresenter {
    private FansPrizesSectionView view;
    private SocialEntity socialEntity;

    public FansPrizesSectionPresenterImpl(){
        // Starts with a new entity so initialize has something to read before the first refresh
        // call.
        socialEntity = new SocialEntity();
    }

    @Override
    public void setView(BaseView view) {
        super.setView(view);
        this.view = ((FansPrizesSectionView)view);
    }

    @Override
    public void initialize() {
        refreshPrizes();
    }

    private void refreshPrizes(){
        if(socialEntity.getPrizes().size() == 0){
            view.hideList();
        }else{
            view.showList();
        }

        view.refreshPrizes(socialEntity.getPrizes(), socialEntity.getFansSize());
    }

    @Override
    public void refresh(final SocialEntity socialEntity) {
        this.socialEntity = socialEntity;
        refreshPrizes();
    }

    @Override
    public void onCollectRewardButtonClick(final int position) {
        EventBus.getDefault().post(new OnCollectRewardButtonClick(position));
    }
}
