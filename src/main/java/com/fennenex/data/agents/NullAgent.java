/*
 * Placeholder agent with id 0, returned for unknown or non-object entries.
 */
package com.fennenex.data.agents;

class NullAgent extends Agent {

    private static final long serialVersionUID = 5343409881099215581L;

    NullAgent() {
        super();

        id = 0;
    }
}
