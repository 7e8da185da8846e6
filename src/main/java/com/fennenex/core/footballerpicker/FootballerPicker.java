/*
 * Full-screen fragment that lists footballers in a grid, with four position filters and a close
 * button, configured by a FootballerPickerConfig passed in its arguments. The footballer_picker
 * layout is inflated as a layer into miInterfaz's parent container, while onCreateView returns a
 * view from another layout. onDestroyView removes that layer by the same id. onActivityCreated
 * builds the recycler view and adapter, then creates and initializes the presenter, and only then
 * hooks the click listeners. The presenter drives the screen back through the view methods, and
 * adapter clicks are forwarded to it.
 */
package com.fennenex.core.footballerpicker;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fennenex.commons.Layer;
import com.fennenex.commons.commonfragment.CommonFragment;
import com.fennenex.core.R;
import com.fennenex.core.footballerpicker.adapter.FootballerPickerAdapter;
import com.fennenex.core.footballerpicker.model.FootballerPickerConfig;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerPresenter;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerPresenterImpl;
import com.fennenex.core.footballerpicker.presenter.FootballerPickerView;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.lib.core.Views;
import com.fennenex.lib.data.LayoutIds;
import com.fennenex.tools.Functions;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.GridAutofitLayoutManager;

import java.util.List;

public class FootballerPicker extends CommonFragment implements FootballerPickerView, FootballerPickerAdapter.FootballerPickerAdapterCallback {

    /**
     * Used both to inflate the layer and, through getSafeLayoutId, as the layer's id, so
     * onDestroyView can find the same layer again.
     */
    private final static int LAYOUT_ID = R.layout.footballer_picker;
    /**
     * Written by newInstance and read by obtainConfiguration.
     */
    private final static String CONFIG_KEY = "configuration_argument";
    /**
     * Wraps the layer, not the returned view; it is valid only after onCreateView.
     */
    private Views views;
    private FootballerPickerPresenter presenter;
    private FootballerPickerAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Create the fragment through this method: obtainConfiguration reads the arguments set here,
     * and without them getArguments returns null.
     */
    public static FootballerPicker newInstance(FootballerPickerConfig configuration) {
        FootballerPicker fragment = new FootballerPicker();
        Bundle arguments = new Bundle();
        arguments.putSerializable(CONFIG_KEY, configuration);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.vacio, container, false);
        // Inflated without attaching, then handed to miInterfaz.setLayer, which places the layer.
        final View layer = Layer.inflar(getCustomContext(), LAYOUT_ID, miInterfaz.getParentViewContainer(), false);
        // The id must match the one passed to removeLayerById in onDestroyView, or the layer is
        // left behind.
        layer.setId(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));
        miInterfaz.setLayer(layer);
        views = new Views(layer);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and recyclerView exist before the presenter, so any refreshFootballers or
        // list call made during initialize finds them non-null.
        initRecyclerView();
        presenter = new FootballerPickerPresenterImpl();
        presenter.setView(this);
        presenter.initialize(obtainConfiguration());
        // Listeners are hooked after the presenter is assigned, so no click can reach a null
        // presenter.
        hookListeners();
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) views.get(R.id.footballer_picker_rv);
        // The layout manager is given 81 dp converted to pixels for the device.
        RecyclerView.LayoutManager layoutManager = new GridAutofitLayoutManager(getCustomContext(), (int) Functions.convertDpToPixel(81));
        recyclerView.setLayoutManager(layoutManager);

        // Passing this fragment as the callback routes item clicks to onFootballerClick.
        adapter = new FootballerPickerAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private FootballerPickerConfig obtainConfiguration() {
        // The cast relies on newInstance having stored a FootballerPickerConfig under CONFIG_KEY.
        return (FootballerPickerConfig) getArguments().getSerializable(CONFIG_KEY);
    }

    private void hookListeners() {
        hookCloseListener();
        hoolFiltersListener();
    }

    /**
     * Each filter icon calls only its own presenter handler; icon images change only when the
     * presenter calls the enable or disable methods.
     */
    private void hoolFiltersListener() {
        views.get(R.id.footballer_picker_iv_gk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onGoalkeeperFilterClick();
            }
        });

        views.get(R.id.footballer_picker_iv_df).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onDefenseFilterClick();
            }
        });

        views.get(R.id.footballer_picker_iv_md).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onMidfielderFilterClick();
            }
        });

        views.get(R.id.footballer_picker_iv_fw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onForwardFilterClick();
            }
        });

    }

    private void hookCloseListener() {
        views.get(R.id.footballer_picker_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onCloseButtonClick();
            }
        });
    }

    @Override
    public void setTitleText(String text) {
        ((TextView) views.get(R.id.footballer_picker_tv_title)).setText(text);
    }

    @Override
    public void setMessageText(String text) {
        ((TextView) views.get(R.id.footballer_picker_tv_message)).setText(text);
    }

    @Override
    public void setCloseButtonColor(int color) {
        ((ImageView) views.get(R.id.footballer_picker_iv_close)).setImageDrawable(new ColorDrawable(color));
        ImageUtils.setTint(((ImageView) views.get(R.id.footballer_picker_iv_close)), Color.WHITE, R.drawable.lineas_top_left_popup_contenido);
    }

    @Override
    public void setMountainsTint() {
        ImageUtils.setTint(((ImageView) views.get(R.id.footballer_picker_iv_mountains)), R.drawable.cabecera_training, R.drawable.cabecera_training_mask);
    }

    @Override
    public void loadEmployeeImage(String url) {
        ImageView imageView = (ImageView) views.get(R.id.footballer_picker_iv_employee);
        // Loads the image by URL through the shared image downloader into the employee view.
        ImageDownloaderProvider.get().setImageCache(url, imageView);

    }

    @Override
    public void finish() {
        // Closing is delegated to miInterfaz; the layer itself is removed in onDestroyView.
        miInterfaz.finishFragment();
    }

    @Override
    public void onDestroyView() {
        // The layer is removed before the superclass tears down the view.
        miInterfaz.removeLayerById(LayoutIds.getInstance().getSafeLayoutId(LAYOUT_ID));
        super.onDestroyView();
    }

    @Override
    public boolean isFullScreenFragment() {
        return true;
    }

    /**
     * The enable and disable pairs only swap between the on and off drawables; the presenter
     * decides which filters are active.
     */
    @Override
    public void enableGoalkeeperFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_gk)).setImageResource(R.drawable.tab_gk_on);
    }

    @Override
    public void disableGoalkeeperFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_gk)).setImageResource(R.drawable.tab_gk_off);
    }

    @Override
    public void enableDefenseFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_df)).setImageResource(R.drawable.tab_df_on);
    }

    @Override
    public void disableDefenseFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_df)).setImageResource(R.drawable.tab_df_off);
    }

    @Override
    public void enableMidfielderFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_md)).setImageResource(R.drawable.tab_md_on);
    }

    @Override
    public void disableMidfielderFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_md)).setImageResource(R.drawable.tab_md_off);
    }

    @Override
    public void enableForwardFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_fw)).setImageResource(R.drawable.tab_fw_on);
    }

    @Override
    public void disableForwardFilter() {
        ((ImageView) views.get(R.id.footballer_picker_iv_fw)).setImageResource(R.drawable.tab_fw_off);
    }

    @Override
    public void refreshFootballers(List<Footballer> footballers) {
        adapter.refreshFootballers(footballers);
    }

    @Override
    public void showList() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        // GONE also frees the list's layout space, unlike INVISIBLE.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onFootballerClick(Footballer footballer) {
        // Selection handling is left entirely to the presenter.
        presenter.onFootballerClick(footballer);
    }
}
