/*
 * Binds one footballer to a renewal row and drives the spinner that picks how many contract days
 * to buy. The row shows value, name, the first letter of the position name, days left with colour
 * and icon, and the user's planet image. fillDataInViews restores the row's choice from the shared
 * id-to-days map and writes each new spinner selection back into it. It enables the renew button
 * only while the stored choice is above zero. The spinner button rebuilds the options from 0 up to
 * a cap before opening the dropdown, and the renew button passes the stored choice and the player
 * to the adapter's callback.
 */
package com.fennenex.core.renewals.userrenewals.adapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.Lang;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.data.footballer.PositionType;
import com.fennenex.data.planets.planetimage.PlanetImage;
import com.fennenex.data.planets.planetimage.PlanetImageCacheSingleton;
import com.fennenex.data.planets.planetimage.decorators.BigDecorator;
import com.fennenex.data.user.UserManager;
import com.fennenex.lib.views.TextViewPulsado;
import com.fennenex.tools.Functions;
import com.fennenex.view.PlayerView;

import java.util.Locale;

public class UserRenewalsAdapterViewHolder extends RecyclerView.ViewHolder {
    private PlayerView playerView;
    private TextView tvPlayerName;
    private TextView tvPosition;
    private TextView tvDaysLeft;
    private TextView tvPlayerValue;
    private TextView tvSpinnerDays;
    private TextView tvChosenDays;
    private TextViewPulsado tvpRenew;
    private TextView tvDaysLeftLabel;
    private View vBtSpinner;
    private ImageView ivPlanet;
    private ImageView ivLevel;
    private ImageView ivDaysLeftIcon;
    private Spinner vSpinner;

    private ArrayAdapter<Integer> spinnerAdapter;
    /**
     * Mirrors the number shown in tvChosenDays for the player bound now. showSpinner uses it
     * directly as the index to preselect, which works because the option at index i holds the
     * value i.
     */
    private int chosenDays;

    UserRenewalsAdapterViewHolder(@NonNull View itemView) {
        super(itemView);

        playerView = itemView.findViewById(R.id.userrenewals_item_playerview);
        tvPlayerName = itemView.findViewById(R.id.userrenewals_item_tv_playername);
        tvPosition = itemView.findViewById(R.id.userrenewals_item_tv_position);
        ivDaysLeftIcon = itemView.findViewById(R.id.userrenewals_item_iv_days_left_icon);
        tvDaysLeft = itemView.findViewById(R.id.userrenewals_item_tv_days_left);
        tvDaysLeftLabel = itemView.findViewById(R.id.userrenewals_item_tv_days_left_label);
        tvPlayerValue = itemView.findViewById(R.id.userrenewals_item_tv_player_value);
        tvSpinnerDays = itemView.findViewById(R.id.userrenewals_item_tv_spinner_days);
        tvChosenDays = itemView.findViewById(R.id.userrenewals_item_tv_spinner_chosen_days);
        tvpRenew = itemView.findViewById(R.id.userrenewals_item_tvp_renew);
        vBtSpinner = itemView.findViewById(R.id.userrenewals_item_v_bt_spinner);
        ivPlanet = itemView.findViewById(R.id.userrenewals_item_iv_planet);
        ivLevel = itemView.findViewById(R.id.userrenewals_item_iv_level);
        vSpinner = itemView.findViewById(R.id.userrenewals_item_spinner);

        createSpinner();
    }

    private void createSpinner() {
        // The adapter starts empty; options are added only in showSpinner, so the spinner holds no
        // items until the button is first tapped.
        spinnerAdapter = new ArrayAdapter<>(itemView.getContext(), R.layout.userrenewals_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        vSpinner.setAdapter(spinnerAdapter);
    }

    public void fillDataInViews(final Footballer player, final SparseIntArray chosenDaysList, final UserRenewalsAdapter.Callback callback) {
        tvPlayerValue.setText(String.format(Locale.getDefault(), "%,d", player.getPlayerValue()));
        tvPlayerName.setText(player.getName());
        int positionTypeId = player.getPositionType().getId();
        // Keeps only the first character of the localized position name as a one-letter
        // abbreviation.
        tvPosition.setText(Functions.obtainPositionName(PositionType.getPositionType(positionTypeId)).substring(0, 1));

        final int daysLeft = player.getDaysLeft();
        final int colorResId = Functions.getRenewalsDaysLeftColor(daysLeft);
        // Positive counts are zero-padded to two digits (7 becomes "07"). Zero or negative counts
        // use the grouped format with no padding (-3 stays "-3").
        final String playerDaysLeftFormat = daysLeft > 0 ? "%02d" : "%,d";

        tvDaysLeft.setText(String.format(Locale.getDefault(), playerDaysLeftFormat, player.getDaysLeft()));
        tvDaysLeft.setTextColor(colorResId);
        ivDaysLeftIcon.setImageResource(Functions.getRenewalsDaysLeftResId(daysLeft));
        playerView.drawPlayer(player);

        loadPlanet();

        tvpRenew.setText(Lang.get("contracts", "renew"));

        // Restores the choice stored for this player id; a player never chosen gets 0.
        setChosenDays(chosenDaysList.get(player.getId()));

        tvSpinnerDays.setText(Lang.get("comun", "dias"));
        tvDaysLeftLabel.setText(Lang.get("contracts", "days_left"));
        vBtSpinner.setOnClickListener(v -> showSpinner(player));

        // The listener is replaced on every bind, so selections are stored under the id of the
        // player shown now, not one bound earlier to this recycled holder.
        vSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A null item is treated as 0 days, which also disables the renew button.
                int selectedDaysToBuy = spinnerAdapter.getItem(position) == null ? 0 : spinnerAdapter.getItem(position);
                chosenDaysList.put(player.getId(), selectedDaysToBuy);
                tvpRenew.setEnabled(selectedDaysToBuy > 0);

                setChosenDays(selectedDaysToBuy);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The map is read at click time, so the callback gets the latest selection stored for this
        // player rather than the value present at bind time.
        tvpRenew.setOnClickListener(v -> callback.onRenegotiateButtonClick(chosenDaysList.get(player.getId()), player));
        // Zero days can never be sent through the button, since it stays disabled until a positive
        // count is stored.
        tvpRenew.setEnabled(chosenDaysList.get(player.getId()) > 0);
    }

    private void setChosenDays(int choosenDays) {
        chosenDays = choosenDays;
        tvChosenDays.setText(String.format(Locale.getDefault(), "%,d", choosenDays));
    }

    private void showSpinner(Footballer footballer) {
        spinnerAdapter.clear();
        int daysLeft = UserManager.getInstance().getUser().getRenewalsDaysLeft();
        // Example: the user has 10 renewal days, the maximum contract is 30 and the player has 25
        // days left. maxAllowed is 5 and min(10, 30) is 10, so the lower value 5 wins and options
        // 0 to 5 are offered.
        int maxAllowed = Config.config_max_contract - footballer.getDaysLeft();
        int maxToBuy = Math.min(daysLeft, Config.config_max_contract);
        maxToBuy = maxToBuy < maxAllowed ? maxToBuy : maxAllowed;

        // The bound is inclusive, so 0 is offered whenever maxToBuy is non-negative; if maxToBuy
        // is negative the loop adds nothing.
        for (int i = 0; i <= maxToBuy; i++) {
            spinnerAdapter.add(i);
        }

        // Reattaching the adapter drops the selection left by a previously bound player, and the
        // current player's choice is selected again before opening.
        vSpinner.setAdapter(spinnerAdapter);
        // A stored choice above the new cap, for example after the user's remaining renewal days
        // dropped, is not selected, which avoids an out-of-range index.
        if (chosenDays < spinnerAdapter.getCount()) {
            vSpinner.setSelection(chosenDays, false);
        }

        // Opens the dropdown from code, because the tap lands on the separate vBtSpinner view, not
        // on the spinner itself.
        vSpinner.performClick();
    }

    /**
     * Shows the current user's planet, the same for every row, not anything tied to the bound
     * player.
     */
    private void loadPlanet() {
        int currentPlanetId = UserManager.getInstance().getUser().getPlanetId();
        PlanetImage planetImage = Config.planetsManager.getPlanet(currentPlanetId).getPlanetImage();

        // The planet image is wrapped in BigDecorator, and the result is turned into a drawable
        // resource id by the shared cache.
        int resId = PlanetImageCacheSingleton.getInstance().get(new BigDecorator(planetImage).get());
        ivPlanet.setImageResource(resId);
    }
}
