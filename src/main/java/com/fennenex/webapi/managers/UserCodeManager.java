/*
 * Contract for storing a user code and deciding when it needs revalidation.
 */
package com.fennenex.webapi.managers;

public interface UserCodeManager {
    void saveUserCode(String code);
    String getUserCode();
    boolean hasUserCode();
    void clearCode();
    boolean hasToValidateCode();
}
