package com.fennenex.model.ftblink;

/**
 * Single-method action run against an FTBLinkData; FTBLinkHandler maps link kinds to
 * implementations of it.
 */
public interface FTBAction {
	void execute(FTBLinkData linkData);
}
