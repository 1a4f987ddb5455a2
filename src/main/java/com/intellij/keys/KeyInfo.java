package com.intellij.keys;

/**
 * What a decoder read from a licence key.
 */
public class KeyInfo {

	public KeyInfo() {
	}
}
