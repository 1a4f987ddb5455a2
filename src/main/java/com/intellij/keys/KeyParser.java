package com.intellij.keys;

import java.math.BigInteger;

/**
 * Key reading steps of the decoders. No key format is known here, so every key is refused.
 */
public class KeyParser {

	public static byte[] decryptKey(String key, KeyInfo info, BigInteger firstKeyPart, BigInteger secondKeyPart)
			throws LicenseKeyException {
		throw new LicenseKeyException();
	}

	public static void readFields(byte[] data, KeyInfo info, String name, int count) throws LicenseKeyException {
		throw new LicenseKeyException();
	}

	public static void readExtraFields(byte[] data, KeyInfo info, String name, int limit)
			throws LicenseKeyException {
		throw new LicenseKeyException();
	}
}
