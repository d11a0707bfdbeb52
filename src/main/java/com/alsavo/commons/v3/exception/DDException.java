/*
 * Checked exception that carries only a message string.
 */
package com.alsavo.commons.v3.exception;

public class DDException extends Exception {
	public DDException(String message) {
		super(message);
	}
}
