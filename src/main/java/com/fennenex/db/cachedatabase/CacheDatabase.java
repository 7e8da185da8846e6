/*
 * Open, close and open-state checks shared by every cache store.
 */
package com.fennenex.db.cachedatabase;

public interface CacheDatabase {
    void open(boolean readOnly);

    void close();

    boolean isOpen();
}
