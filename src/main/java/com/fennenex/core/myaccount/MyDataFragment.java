/*
 * Fragment page that shows the user's account data (manager name, account id, fan code, country)
 * and lets the user pick a country from a spinner. It works with two presenters: its own injected
 * data presenter, which in onCreate receives this view and the account screen's presenter, and
 * that account presenter, which must arrive through setBasePresenter before onCreate.
 * onViewCreated attaches the spinner and button listeners, then calls initialize; the presenter
 * then fills labels and the country list through the setters. A country the user picks reaches the
 * presenter as its position in the list.
 */
package com.fennenex.core.myaccount;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fennenex.core.R;
import com.fennenex.core.myaccount.presenter.MyAccountPresenter;
import com.fennenex.core.myaccount.presenter.MyDataPresenter;
import com.fennenex.core.myaccount.view.MyDataView;
import com.fennenex.data.Pais;
import com.fennenex.tools.ImageUtils;

import java.util.List;

import javax.inject.Inject;

public class MyDataFragment extends InjectionFragment implements MyDataView {
    /**
     * Filled by the members injector along with the InjectionFragment members.
     */
    @Inject
    MyDataPresenter myDataPresenter;
    /**
     * Only handed on in onCreate, so it has to be set before the fragment is created; otherwise
     * null is passed to the data presenter.
     */
    private MyAccountPresenter basePresenter;
    private View rootView;
    private Spinner spPais;
    /**
     * True until the first selection callback arrives; that callback clears it, and it is never
     * set again.
     */
    private boolean isFirstTimeAdapterPais = true;

    public void setBasePresenter(MyAccountPresenter basePresenter){
        this.basePresenter = basePresenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns without wiring the presenter when injection has not filled it.
        if(myDataPresenter == null)
            return;
        myDataPresenter.setView(this);
        myDataPresenter.setBasePresenter(basePresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inc_micuenta_misdatos, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Held in a field because the button listener and the country setters reuse the spinner.
        spPais = (Spinner) rootView.findViewById(R.id.inc_micuenta_misdatos_sp_pais);
        spPais.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner fires once when its adapter is first set; skip that call
                if(isFirstTimeAdapterPais){
                    isFirstTimeAdapterPais = false;
                    return;
                }

                // The position indexes the list passed to setSpinnerCountries; picking the third
                // country reports 2.
                myDataPresenter.onCountrySelected(position);
            }
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Button btCambiarPais = (Button) rootView.findViewById(R.id.inc_micuenta_misdatos_bt_pais);
        btCambiarPais.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The visible button opens the spinner's dropdown, so the spinner serves as the
                // picker behind it.
                spPais.performClick();
            }
        });

        // Called last, after spPais is set and the listeners attached, because presenter callbacks
        // such as setSpinnerCountries and setCountrySpinnerSelection use spPais.
        myDataPresenter.initialize();
    }

    @Override
    public void setManagerNameTitle(String title) {
        TextView tvManager = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_manager_titulo);
        tvManager.setText(title);
    }

    @Override
    public void setManagerName(String name) {
        TextView tvValorManager = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_manager_valor);
        tvValorManager.setText(name);
    }

    @Override
    public void setAccountIdTitle(String title) {
        TextView tvID = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_id_titulo);
        tvID.setText(title);
    }

    @Override
    public void setAccountId(String id) {
        TextView tvValorID = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_id_valor);
        tvValorID.setText(id);
    }

    @Override
    public void setFancodeTitle(String title) {
        TextView tvCodigoSocio = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_codigosocio_titulo);
        tvCodigoSocio.setText(title);
    }

    @Override
    public void setFancode(String fancode) {
        TextView tvValorCodigoSocio = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_codigosocio_valor);
        tvValorCodigoSocio.setText(fancode);
    }

    @Override
    public void tintSeparators() {
        // All three separators use the same drawable, tinted white.
        ImageUtils.setTint((ImageView) rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador1), R.drawable.separador_micuenta, Color.WHITE);
        ImageUtils.setTint((ImageView) rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador2), R.drawable.separador_micuenta, Color.WHITE);
        ImageUtils.setTint((ImageView) rootView.findViewById(R.id.inc_micuenta_misdatos_iv_separador3), R.drawable.separador_micuenta, Color.WHITE);
    }

    @Override
    public void setCountryTitle(String title) {
        TextView tvPais = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_pais);
        tvPais.setText(title);
    }

    @Override
    public void setUserCountry(String countryName) {
        TextView tvValorPais = (TextView) rootView.findViewById(R.id.inc_micuenta_misdatos_tv_pais_value);
        tvValorPais.setText(countryName);
    }

    @Override
    public void setSpinnerCountries(List<Pais> countries) {
        // ArrayAdapter shows each Pais by its toString; the closed spinner uses the app's item
        // layout and the dropdown uses the platform layout.
        ArrayAdapter<Pais> adapterSpPais = new ArrayAdapter<>(getActivity(), R.layout.item_textview_spinner, countries);
        adapterSpPais.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spPais.setAdapter(adapterSpPais);
    }

    @Override
    public void setCountryButtonText(String text) {
        Button btCambiarPais = (Button) rootView.findViewById(R.id.inc_micuenta_misdatos_bt_pais);
        btCambiarPais.setText(text);
    }

    @Override
    public void setCountrySpinnerSelection(int position) {
        // If this changes the selection, the listener can pass it back to onCountrySelected,
        // unless it is the first callback, which the flag skips.
        spPais.setSelection(position);
    }
}
