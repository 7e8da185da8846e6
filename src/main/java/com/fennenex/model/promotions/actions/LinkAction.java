/*
 * Opens a LinkPromotion's target by asking FTBLinkHandler for the FTBAction tied to the section's
 * FTBLink, then runs that action with an FTBLinkData that wraps the interface and carries the
 * section's link URL.
 */
package com.fennenex.model.promotions.actions;

import com.fennenex.core.shopselector.model.Section;
import com.fennenex.interfaces.MiInterfaz;
import com.fennenex.model.ftblink.FTBAction;
import com.fennenex.model.ftblink.FTBLinkData;
import com.fennenex.model.ftblink.FTBLinkHandler;
import com.fennenex.model.promotions.LinkPromotion;

public class LinkAction implements PromotionAction<LinkPromotion>
{
	@Override
	public void execute(MiInterfaz miInterfaz, LinkPromotion promotion)
	{
		FTBLinkHandler linkActionHandler = new FTBLinkHandler();
		Section section = promotion.getSection();
		FTBAction linkAction = linkActionHandler.getFTBAction(section.getFtbLink());
		FTBLinkData linkData = new FTBLinkData(miInterfaz);
		linkData.setLink(section.getLink());
		linkAction.execute(linkData);
	}
}
