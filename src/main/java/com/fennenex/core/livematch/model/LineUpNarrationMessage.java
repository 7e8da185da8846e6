/*
 * A narration message subtype that adds no fields; it can be told apart from other messages by its
 * runtime class.
 */
package com.fennenex.core.livematch.model;

public class LineUpNarrationMessage extends NarrationMessage {
    private static final long serialVersionUID = 4065204393031191957L;
}
