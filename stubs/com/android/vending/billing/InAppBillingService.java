// Stand-in for the Play Store's in-app billing service (the IInAppBillingService bound by the action
// com.android.vending.billing.InAppBillingService.BIND), with only the calls the billing library makes: it gives its
// catalogue's products (products.json beside it: each product's price) and answers every purchase unpaid, as its
// purchase screen does when the user leaves it without paying. Only a test's own call, pay(true), has it charge; a
// paid order is then told to the game's server (the game-server stand-in's state "store_paid": the product), as the
// store tells a developer's server of its orders, and stays owned until the app consumes it.
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingService extends Binder {

    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final int OK = 0, USER_CANCELED = 1, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    private static boolean paying;
    /** Paid purchases not consumed yet: purchase token to the purchase's data. */
    private static final Map<String, String> owned = new LinkedHashMap<>();

    private final Context context;
    /** The calls the library makes; any other is not answered. */
    private final IInterface calls = (IInterface) Proxy.newProxyInstance(IInAppBillingService.class.getClassLoader(),
            new Class<?>[]{IInAppBillingService.class}, (proxy, method, a) -> {
                switch (method.getName()) {
                    case "getSkuDetails": return skuDetails((String) a[2], (Bundle) a[3]);
                    case "getBuyIntent": return buyIntent((String) a[1], (String) a[2], (String) a[4]);
                    case "getPurchases": return purchases((String) a[2]);
                    case "consumePurchase": return owned.remove((String) a[2]) == null ? ITEM_NOT_OWNED : OK;
                    default: throw new UnsupportedOperationException(method.getName());
                }
            });

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** Whether the user pays the purchases from now on: no (each start sets it), or yes by a test's own call. */
    public static void pay(boolean paid) {
        paying = paid;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return calls;
    }

    private static JSONObject catalogue() throws Exception {
        try (InputStream in = InAppBillingService.class.getResourceAsStream("products.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Each asked product of the catalogue, with its price in the catalogue's currency, as the user's locale writes it. */
    private Bundle skuDetails(String type, Bundle asked) throws Exception {
        JSONObject catalogue = catalogue();
        JSONObject prices = catalogue.getJSONObject("prices");
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(catalogue.getString("currency")));
        ArrayList<String> details = new ArrayList<>();
        for (String id : asked.getStringArrayList("ITEM_ID_LIST")) {
            if (!prices.has(id)) continue;
            BigDecimal price = new BigDecimal(prices.getString(id));
            details.add(new JSONObject().put("productId", id).put("type", type).put("price", format.format(price))
                    .put("price_currency_code", catalogue.getString("currency"))
                    .put("price_amount_micros", price.movePointRight(6).longValue()).toString());
        }
        Bundle reply = new Bundle();
        reply.putInt(RESPONSE_CODE, OK);
        reply.putStringArrayList("DETAILS_LIST", details);
        return reply;
    }

    /** The store's purchase screen for a product of the catalogue. */
    private Bundle buyIntent(String packageName, String sku, String payload) throws Exception {
        Bundle reply = new Bundle();
        if (!catalogue().getJSONObject("prices").has(sku)) {
            reply.putInt(RESPONSE_CODE, ITEM_UNAVAILABLE);
            return reply;
        }
        Intent screen = new Intent().setClassName("com.android.vending", Purchase.class.getName())
                .putExtra("packageName", packageName).putExtra("productId", sku).putExtra("developerPayload", payload);
        reply.putInt(RESPONSE_CODE, OK);
        reply.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return reply;
    }

    /** The products bought and not consumed (subscriptions: none are sold). */
    private static Bundle purchases(String type) {
        // The store's reply also lists each purchase's product ids under INAPP_PURCHASE_ITEM_LIST.
        // This stub gives only data and signatures.
        ArrayList<String> data = new ArrayList<>(), signatures = new ArrayList<>();
        if ("inapp".equals(type))
            for (String purchase : owned.values()) {
                data.add(purchase);
                // The store signs each purchase's data. This stub's signatures are empty strings.
                signatures.add("");
            }
        Bundle reply = new Bundle();
        reply.putInt(RESPONSE_CODE, OK);
        reply.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        reply.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return reply;
    }

    /** The purchase screen: the user leaves it without paying (cancelled), unless a test has set pay(true). */
    public static class Purchase extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent result = new Intent();
            if (!paying) {
                setResult(RESULT_CANCELED, result.putExtra(RESPONSE_CODE, USER_CANCELED));
                finish();
                return;
            }
            String token = UUID.randomUUID().toString();
            String sku = getIntent().getStringExtra("productId");
            try {
                String purchase = new JSONObject().put("orderId", "GPA." + token).put("packageName", getIntent().getStringExtra("packageName"))
                        .put("productId", sku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("developerPayload", getIntent().getStringExtra("developerPayload")).put("purchaseToken", token).toString();
                owned.put(token, purchase);
                gameserver.GameServer.state("store_paid", sku);
                // The store returns a signature of the purchase data here. This stub's is empty.
                setResult(RESULT_OK, result.putExtra(RESPONSE_CODE, OK).putExtra("INAPP_PURCHASE_DATA", purchase)
                        .putExtra("INAPP_DATA_SIGNATURE", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            finish();
        }
    }
}
