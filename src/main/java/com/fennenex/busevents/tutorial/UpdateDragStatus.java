/*
 * Exposes one public int drag action, which any holder may overwrite; any value is accepted.
 */
package com.fennenex.busevents.tutorial;

public class UpdateDragStatus
{
    public int dragAction;

    public UpdateDragStatus(int dragAction) {
        this.dragAction = dragAction;
    }
}
