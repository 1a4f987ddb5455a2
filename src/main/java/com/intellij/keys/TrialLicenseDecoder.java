/*
 * Decodes a key string and a name into a KeyInfo through KeyParser with two BigInteger key parts
 * that the static initializer sets once at class load, after first storing 0 as the mode. The
 * initializer derives a DES key from a BitLattice value, decrypts length-prefixed chunks of a
 * string and parses the two chunks as hex. resolveMode maps the stored mode to a result, so its
 * answer depends on whether setMode ran after class load.
 */
package com.intellij.keys;

import app.errors.AppRuntimeException;
import app.table.BitLattice;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class TrialLicenseDecoder {
	private static BigInteger secondKeyPart;
	private static BigInteger firstKeyPart;
	private static int mode;

	public TrialLicenseDecoder() {
	}

	public static KeyInfo decode(String key, String name) throws LicenseKeyException {
		KeyInfo info = new KeyInfo();
		byte[] data = KeyParser.decryptKey(key, info, firstKeyPart, secondKeyPart);
		KeyParser.readFields(data, info, name, 14);
		KeyParser.readExtraFields(data, info, name, -1);
		return info;
	}

	public static void setMode(int value) {
		mode = value;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * Returns 6 while the mode is 0, as it is after class load, and 0 for any other mode; the
	 * catch rethrows an AppRuntimeException unchanged.
	 */
	public static int resolveMode() {
		int current = getMode();

		try {
			if (current == 0) {
				return 6;
			}
		} catch (AppRuntimeException exception) {
			throw passThrough(exception);
		}

		return 0;
	}

	private static AppRuntimeException passThrough(AppRuntimeException exception) {
		return exception;
	}

	// Decodes modified UTF-8 bytes into a string.
	private static String decodeChars(byte[] bytes) {
		int count = 0;
		int length = bytes.length;
		char[] chars = new char[length];

		for (int index = 0; index < length; index++) {
			int value;
			if ((value = 0xff & bytes[index]) < 192) {
				chars[count++] = (char) value;
			} else if (value < 224) {
				char high = (char) ((char) (value & 0x1f) << 6);
				index++;
				chars[count++] = (char) (high | (char) (bytes[index] & 0x3f));
			} else if (index < length - 2) {
				char high = (char) ((char) (value & 0xf) << 12);
				index++;
				char middle = (char) (high | (char) (bytes[index] & 0x3f) << 6);
				index++;
				chars[count++] = (char) (middle | (char) (bytes[index] & 0x3f));
			}
		}

		return new String(chars, 0, count);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		try {
			long seed = BitLattice.createLattice(-8513159725760790941L, 751073168592542293L, null).mixAndHash
					(4682954693370L) ^ 0x2a065f4f311cL;
			setMode(0);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			// DES key bytes are taken from the seed, most significant byte first.
			byte[] keyBytes = new byte[8];
			keyBytes[0] = (byte) (seed >>> 56);
			for (int index = 1; index < 8; index++) {
				keyBytes[index] = (byte) (seed << index * 8 >>> 56);
			}
			// Mode 2 is Cipher.DECRYPT_MODE; CBC uses an IV of eight zero bytes, and each doFinal
			// call strips the PKCS5 padding of its own chunk.
			cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
			String[] parts = new String[2];
			int count = 0;
			String encoded = "";
			int length = encoded.length();
			char chunkLength = '\b';
			int position = -1;

			// Each chunk is prefixed by its length, except the first one.
			while (true) {
				position++;
				// ISO-8859-1 maps each char from 0 to 255 to one byte, so a chunk of n chars gives
				// n cipher bytes; n must be a multiple of 8 for DES to accept it.
				String part = decodeChars(cipher.doFinal(encoded.substring(position, position + chunkLength)
						.getBytes("ISO-8859-1"))).intern();
				parts[count++] = part;
				if ((position += chunkLength) >= length) {
					break;
				}
				chunkLength = encoded.charAt(position);
			}

			// Parsing as base 16 throws NumberFormatException on non-hex text; the catch rethrows
			// it and the class then fails to load.
			secondKeyPart = new BigInteger(parts[1], 16);
			firstKeyPart = new BigInteger(parts[0], 16);
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}
}
