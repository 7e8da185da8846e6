/*
 * Server response type that adds no fields of its own.
 */
package com.fennenex.connect;

import java.io.Serializable;

public class EmptyEntity extends ServerResponse implements Serializable {
    /**
     * A fixed id keeps serialized instances compatible across builds.
     */
    private static final long serialVersionUID = -4422236312745654457L;

}
