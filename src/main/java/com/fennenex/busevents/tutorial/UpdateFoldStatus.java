/*
 * Carries a fold flag and an int array location in public fields that any holder may overwrite.
 */
package com.fennenex.busevents.tutorial;

public class UpdateFoldStatus
{
    public boolean isUnfold;
    public int[] bestPlayerLocation;

    public UpdateFoldStatus(boolean isUnfold, int[] bestPlayerLocation) {
        this.isUnfold = isUnfold;
        this.bestPlayerLocation = bestPlayerLocation;
        // A null location is replaced with {0, 0}, so readers can index [0] and [1] safely; a
        // non-null array is kept as given, at any length.
        if (bestPlayerLocation == null) {
            this.bestPlayerLocation = new int[]{0, 0};
        }
    }
}
