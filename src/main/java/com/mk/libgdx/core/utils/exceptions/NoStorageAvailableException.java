/*
 * Checked exception with no fields or constructors of its own.
 */
package com.mk.libgdx.core.utils.exceptions;

public class NoStorageAvailableException extends Exception {
}
