/*
 * Drives an AreaView from a JobArea's state. initialize clears the lock flag and shows the
 * unlocked area name and image with the gift, shine and animation layers hidden.
 * startAreaAnimation asks a locked area's view to launch hiring; otherwise it marks the area
 * selected and plays the animation. onAreaAnimationEnd and revealHiddenGift both replace the name
 * and image with the area's bonus. setView must run before initialize, since every step calls the
 * view.
 */
package com.fennenex.view.area.presenter;

import com.fennenex.core.R;
import com.fennenex.core.jobs.jobselector.model.JobArea;

public class AreaPresenterImpl implements AreaPresenter {

    private AreaView view;
    private JobArea area;
    /**
     * Set by lock() and cleared only by initialize; the unlock() helper hides the overlays but
     * leaves this flag alone.
     */
    private boolean isLocked;

    @Override
    public void setView(AreaView view) {
        this.view = view;
    }

    @Override
    public void initialize(JobArea area) {
        this.area = area;
        this.isLocked = false;
        loadArea();
    }

    private void loadArea() {
        // Every reload starts by hiding the lock overlays, so loadArea always ends in the unlocked
        // look.
        unlock();
        view.setNameAllCaps();
        view.setName(area.getName());
        view.hideShine();
        view.setImage("drawable://" + area.getDrawableId());
        view.hideGiftImage();
        view.hideAnimationLayer();
    }

    private void unlock() {
        view.hideLockImage();
        view.hideGrayLayer();
    }

    @Override
    public void startAreaAnimation() {
        if (isLocked) view.launchHireEmployee();
        else {
            area.setSelected(true);
            // Reloading first clears any gift, shine or name casing left by an earlier run, so the
            // animation starts from the plain area.
            loadArea();
            view.showAnimationLayer();
            view.launchAreaAnimation();
        }
    }

    @Override
    public void onAreaAnimationEnd() {
        loadGift();
    }

    private void loadGift() {
        // The bonus name is shown with its own casing, undoing the all-caps set by loadArea.
        view.unsetNameAllCaps();
        view.setName(area.getBonus().getFullName());
        view.showGiftImage();
        view.showShine();
        view.setGiftImage(getBonusImage(area.getBonus().getType()));
    }

    // Bonus types: 1 shield, 2 cash, 5 experience, 4 image given by the bonus itself
    private String getBonusImage(int bonusType) {
        if (1 == bonusType) {
            return "drawable://" + R.drawable.shield_inicio;
        } else if (2 == bonusType) {
            return "drawable://" + R.drawable.cash_inicio;
        } else if (5 == bonusType) {
            return "drawable://" + R.drawable.experience_inicio;
        } else if (4 == bonusType) {
            // Type 4 is the only case whose image comes from the bonus itself rather than a
            // bundled drawable.
            return area.getBonus().getImageUri();
        }
        return "";
    }

    @Override
    public void onLock() {
        // The guard keeps repeated lock calls from re-showing the lock overlays.
        if (isLocked) return;
        lock();
    }

    @Override
    public void revealHiddenGift() {
        loadGift();
    }

    private void lock() {
        isLocked = true;
        view.showLockImage();
        view.showGrayLayer();
    }
}
