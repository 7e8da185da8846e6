/*
 * Screen tests for contract renewals, each starting from renewals(), which opens the Transfers
 * tab's renewals list and waits until players are drawn. Rows are found with row() and in(), which
 * TransfersScreensTest provides: a player's list row by a visible name, then a view inside that
 * row. After any tap that changes screen, the tests wait with until() for the expected fragment.
 * They then check the parameters of the request sent and what the rows and header show afterwards.
 */
package com.fennenex.core.renewals;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.fennenex.Screen;
import com.fennenex.ScreenTest;
import com.fennenex.core.R;
import com.fennenex.core.mainactivity.TabId;
import com.fennenex.core.playerprofile.FichaJugador;
import com.fennenex.core.renewals.renegotiate.RenegotiateFragment;
import com.fennenex.core.renewals.renewalshow.RenewalShowFragment;
import com.fennenex.core.renewals.userrenewals.UserRenewalsFragment;

import java.util.Map;

import org.junit.Test;

/** Contract renewals, from the Transfers tab's renewals button by taps against the stand-in. */
public class RenewalsScreensTest extends ScreenTest {

    @Test
    public void aRenegotiationBidShowsOnThePlayersRow() throws Exception {
        Screen s = renewals();
        s.shot("p08_renewals");
        // Joe's renegotiate control opens RenegotiateFragment, and pay button 1 places a bid.
        s.tap(in(row(s, "Joe"), R.id.renewals_item_tv_renegotiate));
        s.until(() -> s.fragment() instanceof RenegotiateFragment ? true : null);
        s.shot("p08_renegotiate");
        s.tap(R.id.renegotiate_paybutton_1);

        // The bid goes out unformatted as cantidad for Joe, id 5003. It comes back on the row with
        // a thousands separator, so 54545 becomes 54,545.
        Map<String, String> bid = s.request("services/Contracts/bid");
        assertEquals("5003", bid.get("id"));
        assertEquals("54545", bid.get("cantidad"));
        s.until(() -> s.fragment() instanceof RenewalsFragment ? true : null);
        // Every check looks Joe's row up again instead of keeping a view found before the screen
        // changed. The offer status icon showing is the sign that the row has been redrawn with
        // the bid, after which renegotiate is disabled.
        s.until(() -> in(row(s, "Joe"), R.id.renewals_item_iv_offer_status).isShown() ? true : null);
        assertEquals("54,545", text(in(row(s, "Joe"), R.id.renewals_item_tv_cash)));
        assertEquals(false, in(row(s, "Joe"), R.id.renewals_item_tv_renegotiate).isEnabled());
        // the bid's fee, 1 coin as its button showed, is paid
        s.shows(R.id.cabecera_02_tv_coins, "39");
    }

    @Test
    public void aLimitedPlayerIsRenewedWithCoinsAndTheRenewalIsShown() throws Exception {
        Screen s = renewals();
        // Mark is renewed through his row's renewal button. Confirm 2 buys the renewal, which is
        // sent as Contracts/buy with id 5013 and ends on RenewalShowFragment.
        s.tap(in(row(s, "Mark"), R.id.renewals_item_iv_renewal_button));
        s.until(() -> s.fragment() instanceof RenegotiateFragment ? true : null);
        s.shot("p08_renegotiate_limited");
        s.tap(R.id.renegotiate_tvp_confirm_2);

        assertEquals("5013", s.request("services/Contracts/buy").get("id"));
        s.until(() -> s.fragment() instanceof RenewalShowFragment ? true : null);
        s.sees("MARK has renewed his contract: 32 days.");
        s.shot("p08_renewal_show");
        // his 10 coins paid
        s.tap("Continue");
        s.tab(TabId.HOME);
        // Coins are read from Home's header after Continue, so the count includes the renewal's
        // payment.
        s.shows(R.id.cabecera_01_tv_coins, "30");
    }

    @Test
    public void aRenewalsPlayerOpensHisProfile() throws Exception {
        Screen s = renewals();
        // Tapping the row's renewals_item_pv opens FichaJugador, which shows the player's full
        // name in capitals.
        s.tap(in(row(s, "Joe"), R.id.renewals_item_pv));
        s.until(() -> s.fragment() instanceof FichaJugador ? true : null);
        s.sees("JOE BARNES");
    }

    @Test
    public void ownPlayersAreFilteredAndGetContractDays() throws Exception {
        Screen s = renewals();
        // This control opens UserRenewalsFragment, the list in which days are added to contracts.
        s.tap(R.id.inc_renewals_acc_days_cl_root);
        s.until(() -> s.fragment() instanceof UserRenewalsFragment ? true : null);
        s.sees("Tom");
        s.shot("p08_user_renewals");
        s.tap(R.id.userrenewals_iv_filter_guard);
        // This wait inverts the usual check: the lambda returns null while Tom is still listed and
        // true once the filter has removed him.
        s.until(() -> s.texts().contains("Tom") ? null : true);
        s.sees("Joe");
        View joe = row(s, "Joe");
        s.tap(in(joe, R.id.userrenewals_item_v_bt_spinner));
        s.shot("p08_user_renewals_days");
        // Choosing 5 from the spinner sets the days to add. The request carries it as cantidad,
        // with the player id as id_jugador.
        s.tap("5");
        s.shot("p08_user_renewals_chosen");
        s.tap(in(row(s, "Joe"), R.id.userrenewals_item_tvp_renew));

        Map<String, String> days = s.request("services/Contracts/addContractDays");
        assertEquals("5003", days.get("id_jugador"));
        assertEquals("5", days.get("cantidad"));
        // Adding 1 day in the next test brings Joe to 27, so he starts at 26 and adding 5 makes
        // 31. The count in userrenewals_tv_acc_days_left reads 7 afterwards.
        s.until(() -> "31".equals(text(in(row(s, "Joe"), R.id.userrenewals_item_tv_days_left))) ? true : null);
        assertEquals("7", text(s.view(R.id.userrenewals_tv_acc_days_left)));
    }

    @Test
    public void aPlayerGetsOneContractDayTwice() throws Exception {
        Screen s = renewals();
        s.tap(R.id.inc_renewals_acc_days_cl_root);
        s.until(() -> s.fragment() instanceof UserRenewalsFragment ? true : null);
        s.tap(R.id.userrenewals_iv_filter_guard);
        s.until(() -> s.texts().contains("Tom") ? null : true);
        s.tap(in(row(s, "Joe"), R.id.userrenewals_item_v_bt_spinner));
        s.tap("1");
        s.tap(in(row(s, "Joe"), R.id.userrenewals_item_tvp_renew));
        s.request("services/Contracts/addContractDays");
        // Waiting for 27 makes sure the first request's reply has redrawn the row before the
        // spinner is used again.
        s.until(() -> "27".equals(text(in(row(s, "Joe"), R.id.userrenewals_item_tv_days_left))) ? true : null);
        // the same 1 day again
        s.tap(in(row(s, "Joe"), R.id.userrenewals_item_v_bt_spinner));
        s.tap("1");
        s.tap(in(row(s, "Joe"), R.id.userrenewals_item_tvp_renew));
        // Repeating the same amount still goes out as its own addContractDays with cantidad 1, so
        // a second identical choice is not skipped.
        assertEquals("1", s.request("services/Contracts/addContractDays").get("cantidad"));
    }

    /** Home → Transfers tab → Renewals, with its players drawn. */
    private static Screen renewals() throws Exception {
        Screen s = Screen.home();
        s.tab(TabId.TRANSFERS);
        s.tap(R.id.transfer_bt_renewals);
        // Waiting for getPlayerRenewals and then Joe's name makes sure the list is drawn before
        // any test looks up rows.
        s.request("services/Contracts/getPlayerRenewals");
        s.sees("Joe");
        return s;
    }

    static View row(Screen s, String text) throws Exception {
        // Uses TransfersScreensTest's helper so both suites find rows the same way.
        return com.fennenex.core.transfers.TransfersScreensTest.row(s, text);
    }

    static View in(View row, int id) {
        return com.fennenex.core.transfers.TransfersScreensTest.in(row, id);
    }

    static String text(View v) {
        // The cast is not checked, so v must be a TextView or the test fails with a
        // ClassCastException.
        return ((TextView) v).getText().toString();
    }

}
