// Stand-in for FlipView's OverFlipMode (se.emilsjolander.flipview): how a flip past the first or last page is shown.
package se.emilsjolander.flipview;

public enum OverFlipMode {
    /**
     * Only GLOW here; FlipView's enum also has RUBBER_BAND.
     */
    GLOW
}
