/*
 * Agent subclass the factory picks for JSON elements with id 2.
 */
package com.fennenex.data.agents;

public class SecondAgent extends Agent {

    private static final long serialVersionUID = 7735371448654820216L;
}
