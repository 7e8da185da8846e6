/*
 * Resolves an FTBLink to the FTBAction that handles it. The constructor fills a map with one
 * action instance per supported link, and each handler object reuses those instances on every
 * lookup. getFTBAction returns the mapped instance or, for a link with no entry, a new
 * DefaultActionImpl on each call. A caller usually converts an int id with FTBLink.getFTBLink,
 * gets the action here and then calls execute with an FTBLinkData.
 */
package com.fennenex.model.ftblink;

import com.fennenex.model.ftblink.actions.AuctionsActionImpl;
import com.fennenex.model.ftblink.actions.BuyMarketActionImpl;
import com.fennenex.model.ftblink.actions.CashActionImpl;
import com.fennenex.model.ftblink.actions.ClubShopActionImpl;
import com.fennenex.model.ftblink.actions.CoinsActionImpl;
import com.fennenex.model.ftblink.actions.DefaultActionImpl;
import com.fennenex.model.ftblink.actions.DirectBuyActionImpl;
import com.fennenex.model.ftblink.actions.EmployeesActionImpl;
import com.fennenex.model.ftblink.actions.EquipmentActionImpl;
import com.fennenex.model.ftblink.actions.FansActionImpl;
import com.fennenex.model.ftblink.actions.FantasyPointsActionImpl;
import com.fennenex.model.ftblink.actions.FreeCoinsActionImpl;
import com.fennenex.model.ftblink.actions.ImproveActionImpl;
import com.fennenex.model.ftblink.actions.JobActionImpl;
import com.fennenex.model.ftblink.actions.LeagueActionImpl;
import com.fennenex.model.ftblink.actions.LineUpActionImpl;
import com.fennenex.model.ftblink.actions.LinkActionImpl;
import com.fennenex.model.ftblink.actions.MatchActionImpl;
import com.fennenex.model.ftblink.actions.MyAccountActionImpl;
import com.fennenex.model.ftblink.actions.SellMarketActionImpl;
import com.fennenex.model.ftblink.actions.ShopActionImpl;
import com.fennenex.model.ftblink.actions.SprintsActionImpl;
import com.fennenex.model.ftblink.actions.TournamentActionImpl;

import java.util.HashMap;
import java.util.Map;

public class FTBLinkHandler {
    /**
     * Filled only in the constructor and never changed after it; no entry holds a null value.
     */
    private Map<FTBLink, FTBAction> behaviourMap;

    public FTBLinkHandler(){
        // NONE, CLOSE, TRAINING, FACILITY, FRIENDS, ENERGY, PLAYER_SLOTS, LIMITED_PLAYER and
        // VOTE_LIMITED get no entry, so they fall through to the default action.
        behaviourMap = new HashMap<>();
        behaviourMap.put(FTBLink.LINK,            new LinkActionImpl());
        behaviourMap.put(FTBLink.EQUIPMENT,       new EquipmentActionImpl());
        behaviourMap.put(FTBLink.SHOP,            new ShopActionImpl());
        behaviourMap.put(FTBLink.AUCTIONS,        new AuctionsActionImpl());
        behaviourMap.put(FTBLink.MATCH,           new MatchActionImpl());
        behaviourMap.put(FTBLink.COINS,           new CoinsActionImpl());
        behaviourMap.put(FTBLink.CASH,            new CashActionImpl());
        behaviourMap.put(FTBLink.FANTASY_POINTS,  new FantasyPointsActionImpl());
        behaviourMap.put(FTBLink.LEAGUE,          new LeagueActionImpl());
        behaviourMap.put(FTBLink.IMPROVE,         new ImproveActionImpl());
        behaviourMap.put(FTBLink.EMPLOYEES,       new EmployeesActionImpl());
        behaviourMap.put(FTBLink.TOURNAMENT,      new TournamentActionImpl());
        behaviourMap.put(FTBLink.FANS,            new FansActionImpl());
        behaviourMap.put(FTBLink.LINE_UP,         new LineUpActionImpl());
        behaviourMap.put(FTBLink.MY_ACCOUNT,      new MyAccountActionImpl());
        behaviourMap.put(FTBLink.CLUB_SHOP,       new ClubShopActionImpl());
        behaviourMap.put(FTBLink.SPRINTS,         new SprintsActionImpl());
        // The WORK link is handled by JobActionImpl, whose name does not follow the link's name.
        behaviourMap.put(FTBLink.WORK,            new JobActionImpl());
        behaviourMap.put(FTBLink.DIRECT_BUY,      new DirectBuyActionImpl());
        behaviourMap.put(FTBLink.FREE_COINS,      new FreeCoinsActionImpl());
        behaviourMap.put(FTBLink.BUY_MARKET,      new BuyMarketActionImpl());
        behaviourMap.put(FTBLink.SELL_MARKET,     new SellMarketActionImpl());
    }

    /**
     * Example: getFTBLink(8) gives NONE, which is not a key, so a new DefaultActionImpl comes
     * back. A null argument also reaches the default, because HashMap.containsKey(null) is false
     * when no null key was stored.
     */
    public FTBAction getFTBAction(FTBLink ftbLink){
        if(!behaviourMap.containsKey(ftbLink))
            return new DefaultActionImpl();
        
        // This never returns null, since the key was just checked and the constructor stores only
        // non-null actions.
        return behaviourMap.get(ftbLink);
    }
}
