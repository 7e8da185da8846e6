/*
 * Names the two directions, collapse and uncollapse, for a collapsible animation.
 */
package com.fennenex.animations;

public enum CollapsableAnimationTypes {
    COLLAPSE, UNCOLLAPSE
}
