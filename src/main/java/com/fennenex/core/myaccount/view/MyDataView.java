/*
 * View contract filled by MyDataPresenterImpl: titles and values for manager name, account id, fan
 * code and country, plus the country spinner list and its selected position.
 */
package com.fennenex.core.myaccount.view;

import com.fennenex.data.Pais;

import java.util.List;

public interface MyDataView {
    void tintSeparators();
    void setManagerNameTitle(String managerNameTitle);
    void setManagerName(String managerName);
    void setAccountIdTitle(String accountIdTitle);
    void setAccountId(String accountId);
    void setFancodeTitle(String fancodeTitle);
    void setFancode(String fancode);
    void setCountryTitle(String countryTitle);
    void setUserCountry(String userCountry);
    void setCountryButtonText(String countryButtonText);

    void setSpinnerCountries(List<Pais> spinnerItems);
    void setCountrySpinnerSelection(int position);
}
