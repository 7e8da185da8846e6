/*
 * Screen operations the job areas presenter calls. Index arguments are positions in the job area
 * manager's list, shared by setArea, lockArea, startAreaAnimation, addGiftToAnimate and
 * revealHiddenGift.
 */
package com.fennenex.core.jobs.jobareas.presenter;

import com.fennenex.core.jobs.jobselector.model.JobArea;
import com.fennenex.core.jobs.jobselector.model.JobsManager;
import com.fennenex.presenter.BaseView;
import com.fennenex.view.gifts.model.GiftType;

public interface JobAreasView extends BaseView {
    void setBalloonText(String balloonText);

    void startAreaAnimation(int index);

    void lockArea(int index);

    void showCollectButton();

    void hideCollectButton();

    void setBackgroundImage(String url);

    void setEmployeeImage(String url);

    void setArea(int index, JobArea area);

    void setCollectText(String text);

    void setCollectButtonTint();

    void setSectionTitle(String sectionTitle);

    /**
     * The presenter queues each money gift here before making a single animateGifts call.
     */
    void addGiftToAnimate(int index, GiftType type);

    void animateGifts();

    void revealHiddenGift(int position);

    void launchJobs(JobsManager jobsManager);

    void closeFragment();
}
