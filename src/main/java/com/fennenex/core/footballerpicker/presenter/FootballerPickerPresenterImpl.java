/*
 * Drives the picker screen. initialize stores the config, pushes the title, message, close-button
 * styling and employee image to the view, then fills the list. Each filter click flips one
 * position's flag in the shared Filters, restyles that filter and rebuilds the list from the
 * roster's idle footballers. A footballer tap closes the screen and notifies the callback, but
 * only for a sell config. setView must be called first, because each of these steps calls the
 * view.
 */
package com.fennenex.core.footballerpicker.presenter;

import com.fennenex.core.footballerpicker.model.Filters;
import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.core.footballerpicker.model.FootballerPickerSellConfig;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.footballer.StatusType;
import com.fennenex.data.roster.Roster;
import com.fennenex.data.user.UserManager;
import com.fennenex.tools.Functions;

import java.util.ArrayList;
import java.util.List;

public class FootballerPickerPresenterImpl implements FootballerPickerPresenter {

    private FootballerPickerView view;
    /**
     * Starts with every position enabled and lives as long as the presenter, so filter choices
     * survive each list rebuild.
     */
    private Filters filters = new Filters();
    /**
     * Read once when the presenter is constructed, from the current user held by the UserManager
     * singleton; refreshList queries this same roster on every rebuild.
     */
    private Roster roster = UserManager.getInstance().getUser().getRoster();
    private FootballerPickerConfig config;

    @Override
    public void setView(FootballerPickerView view) {
        this.view = view;
    }

    @Override
    public void initialize(FootballerPickerConfig config) {
        this.config = config;
        loadTexts();
        loadResources();
        // Runs last, after the texts and images are set, so the list appears without any filter
        // click.
        refreshList();
    }

    private void loadResources() {
        loadCloseButton();
    }

    private void loadCloseButton() {
        view.setCloseButtonColor(Functions.getPersonalizedColor());
        view.setMountainsTint();
        view.loadEmployeeImage(config.getEmployeeUrl());
    }

    private void loadTexts() {
        view.setTitleText(config.getTitle());
        view.setMessageText(config.getMessage());
    }

    @Override
    public void onCloseButtonClick() {
        view.finish();
    }

    @Override
    public void onGoalkeeperFilterClick() {
        // Toggles the flag: e.g. enabled true becomes false, and the re-read flag then picks the
        // disabled style. The other three position handlers repeat this pattern.
        filters.setFilter(PositionType.GOALKEEPER, !filters.isEnable(PositionType.GOALKEEPER));
        if (filters.isEnable(PositionType.GOALKEEPER)) {
            view.enableGoalkeeperFilter();
        } else {
            view.disableGoalkeeperFilter();
        }
        refreshList();
    }

    @Override
    public void onDefenseFilterClick() {
        filters.setFilter(PositionType.DEFENSE, !filters.isEnable(PositionType.DEFENSE));
        if (filters.isEnable(PositionType.DEFENSE)) {
            view.enableDefenseFilter();
        } else {
            view.disableDefenseFilter();
        }
        refreshList();
    }

    @Override
    public void onMidfielderFilterClick() {
        filters.setFilter(PositionType.MIDFIELDER, !filters.isEnable(PositionType.MIDFIELDER));
        if (filters.isEnable(PositionType.MIDFIELDER)) {
            view.enableMidfielderFilter();
        } else {
            view.disableMidfielderFilter();
        }
        refreshList();
    }

    @Override
    public void onForwardFilterClick() {
        filters.setFilter(PositionType.FORWARD, !filters.isEnable(PositionType.FORWARD));
        if (filters.isEnable(PositionType.FORWARD)) {
            view.enableForwardFilter();
        } else {
            view.disableForwardFilter();
        }
        refreshList();
    }

    private void refreshList() {
        // The roster supplies only idle footballers; the position filter is applied in the loop
        // below.
        final List<Footballer> footballers = roster.getFootballersByStatus(StatusType.IDLE);
        final List<Footballer> filteredFootballers = new ArrayList<>();
        for (Footballer footballer : footballers) {
            final PositionType positionType = footballer.getPositionType();
            if (filters.isEnable(positionType)) {
                filteredFootballers.add(footballer);
            }
        }

        // The view gets a new list only when it is non-empty; e.g. with all four filters off,
        // nothing passes and the view is only told to hide the list.
        if (filteredFootballers.size() > 0) {
            view.refreshFootballers(filteredFootballers);
            view.showList();
        } else {
            view.hideList();
        }
    }

    @Override
    public void onFootballerClick(Footballer footballer) {
        // With any other config type, a tap does nothing.
        if(config instanceof FootballerPickerSellConfig) {
            view.finish();
            ((FootballerPickerSellConfig) config).getCallback().onFootballerSelected(footballer);
        }
    }

}
