/*
 * Agent subclass the factory picks for JSON elements with id 3.
 */
package com.fennenex.data.agents;

public class ThirdAgent extends Agent {

    private static final long serialVersionUID = 8501307721686496760L;
}
