/*
 * Screen operations the team presenter drives: coach image, button labels and visibility,
 * navigation to the line-up, improve-player, hire-employee and tutorial screens, and loading the
 * banner ad.
 */
package com.fennenex.core.team.presenter;

import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.data.employees.Employee;
import com.fennenex.presenter.BaseView;

public interface TeamView extends BaseView {
    void loadEmployeeImage(Employee coach);
    void hideEmployeeImage();
    void setLineUpText(String text);
    void setImprovePlayerText(String text);
    void setHireEmployeeText(String text);
    void launchLineUp();
    void launchImprovePlayer();
    void launchHireEmployee();
    void showImprovePlayerButton();
    void showHeadCoachButton();
    void hideHeadCoachButton();
    void hideImprovePlayerButton();
    void launchTutorial(CommonFragment fragment);
    void loadAd();
}
