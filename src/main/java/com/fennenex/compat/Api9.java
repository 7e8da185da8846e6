/*
 * Empty class with no fields or methods; nothing in it runs.
 */
package com.fennenex.compat;

public class Api9
{
}
