/*
 * Agent subclass the factory picks for JSON elements with id 1.
 */
package com.fennenex.data.agents;

public class FirstAgent extends Agent {

    private static final long serialVersionUID = 3089742062278716409L;
}
