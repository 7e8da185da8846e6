/*
 * Checks whether a currency code belongs to any country among the platform's available locales, by
 * building a sorted map from country name to currency code and scanning its values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Currency;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CurrencyUtils {

    /**
     * Keys are localized display-country names, so locales sharing a country collapse into one
     * entry and the last one put wins; a lookup that throws or yields no currency drops that
     * locale through the catch.
     */
    private static Map buildCountryCurrencyMap() {

        Locale[] availableLocales = Locale.getAvailableLocales();

        Map countryCurrency = new TreeMap<>();

        for (Locale locale : availableLocales) {
            try {
                Currency currency = Currency.getInstance(locale);

                countryCurrency.put(locale.getDisplayCountry(), currency.getCurrencyCode());
            } catch (Exception ex) {
                // locales without a currency are skipped
            }
        }
        return countryCurrency;
    }

    /**
     * Rebuilds the whole map on every call, and the match is exact and case-sensitive, so "usd"
     * returns false even where "USD" returns true; null or empty input returns false at once.
     */
    public static boolean hasCurrencyCode(String currency) {
        if (TextUtils.isEmpty(currency)) {
            return false;
        }

        boolean result = false;

        Map countryCurrencyMap = buildCountryCurrencyMap();

        for (Object key : countryCurrencyMap.keySet()) {
            String cur = (String) countryCurrencyMap.get(key);

            if (cur.equals(currency)) {
                return true;
            }
        }

        return result;
    }
}
