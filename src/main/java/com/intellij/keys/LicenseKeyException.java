package com.intellij.keys;

/**
 * A licence key was refused.
 */
public class LicenseKeyException extends Exception {

	public LicenseKeyException() {
	}
}
