/*
 * Runtime-retained javax.inject qualifier that marks injection points and bindings tagged
 * SecondaryHeader.
 */
package com.fennenex.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SecondaryHeader {
}
