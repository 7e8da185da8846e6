/*
 * Marker interface with no members; the select team fragment implements it.
 */
package com.fennenex.core.franchisebattle.model;

public interface FranchiseBattle {}
