/*
 * Scans a StringTokenizer over tag-style markup to find tags by name and read their quoted
 * attribute values into Properties. It relies on a tokenizer that returns '<', '>', '=', '"' and
 * single whitespace characters as separate tokens. Each method consumes the shared tokenizer, so
 * later calls resume where earlier ones stopped.
 */
package app.balloon;

import java.util.Properties;
import java.util.StringTokenizer;

class PropertyTokenParser {
	private static int retryLimit = 5;

	/**
	 * Skips tag by tag, reading the token after each '<' as the tag name, until one equals
	 * sectionName; returns that tag's attributes, or null when input ends first.
	 */
	public static Properties readProperties(StringTokenizer tokenizer, String sectionName) {
		String token = "";

		while (tokenizer.hasMoreTokens()) {
			if (token.equals(sectionName)) {
				break;
			}
			while (tokenizer.hasMoreTokens() && !token.equals("<")) {
				try {
					token = tokenizer.nextToken();
				}
				catch (Exception e) {
				}
			}
			try {
				token = tokenizer.nextToken();
			}
			catch (Exception e) {
			}
		}

		if (token.equals(sectionName)) {
			Properties props = new Properties();
			readEntries(tokenizer, props);

			return props;
		}
		return null;
	}

	/**
	 * Returns every token before the tag named key except the '<' tokens, or null if that tag
	 * never appears; for tokens a, space, b, <, x, >, <, k and key k the result is "a bx>".
	 */
	public static String readValue(StringTokenizer tokenizer, String key) {
		StringBuffer result = new StringBuffer();
		String token = "";

		while (tokenizer.hasMoreTokens()) {
			if (token.equals(key)) {
				break;
			}
			while (tokenizer.hasMoreTokens() && !token.equals("<")) {
				try {
					token = tokenizer.nextToken();
				}
				catch (Exception e) {
				}
				if (!token.equals("<")) {
					result.append(token);
				}
			}
			try {
				token = tokenizer.nextToken();
			}
			catch (Exception e) {
			}
			if (!token.equals(key)) {
				result.append(token);
			}
			else {
				break;
			}
		}

		if (!token.equals(key)) {
			return null;
		}

		String name = "";

		// the attributes of the matched tag are parsed but not kept
		Properties props = new Properties();
		while ((name != null) && (tokenizer.hasMoreTokens())) {
			name = readQuotedToken(tokenizer);
			if (name == null) {
				return result.toString();
			}
			while (tokenizer.hasMoreTokens() && !token.equals("=")) {
				try {
					token = tokenizer.nextToken();
				}
				catch (Exception e) {
				}
			}

			String value = readQuotedToken(tokenizer);
			if (value == null) {
				return result.toString();
			}
			props.setProperty(name, value);
		}

		return result.toString();
	}

	/**
	 * Reads the tag name after the next '<' and fills props with its attributes; returns null if
	 * no '<' is found or no token follows it.
	 */
	public static String readSectionName(StringTokenizer tokenizer, Properties props) {
		String name = "";
		String token = "";

		while (tokenizer.hasMoreTokens() && !token.equals("<")) {
			try {
				token = tokenizer.nextToken();
			}
			catch (Exception e) {
			}
		}

		if (!tokenizer.hasMoreTokens()) {
			return null;
		}
		try {
			name = tokenizer.nextToken();
		}
		catch (Exception e) {
		}
		readEntries(tokenizer, props);

		return name;
	}

	/**
	 * Reads name="value" pairs until the closing '>' or the end of input, so ' a="1" b="2">'
	 * stores a=1 and b=2.
	 */
	private static void readEntries(StringTokenizer tokenizer, Properties props) {
		String token = "";

		while (tokenizer.hasMoreTokens()) {
			// Starting at a whitespace token forces at least one read.
			token = "\n";
			while (tokenizer.hasMoreTokens() && (
					(token.equals("\t")) || (token.equals("\n")) || (token.equals("\r")) || (token.equals(" ")) || (token.equals("\f")))) {
				try {
					token = tokenizer.nextToken();
				}
				catch (Exception e) {
				}
			}

			if (token.equals(">")) {
				return;
			}
			String entryName = token;

			if (!tokenizer.hasMoreTokens()) {
				return;
			}
			while (tokenizer.hasMoreTokens() && (!token.equals("=")) && (!token.equals(">"))) {
				try {
					token = tokenizer.nextToken();
				} catch (Exception e) {
				}
			}
			if (token.equals(">")) {
				return;
			}
			// An unquoted or missing value runs into the '>' that closes the tag, which ends it.
			String value = readQuotedToken(tokenizer);
			if (value == null) {
				return;
			}
			props.setProperty(entryName, value);
		}
	}

	/**
	 * Returns the text between the next two quotes, keeping '=', '>' or spaces inside them; at end
	 * of input it returns what was gathered, possibly "".
	 */
	private static String readQuotedToken(StringTokenizer tokenizer) {
		String token = "";
		String entry = "";

		// skip to the opening quote; a '>' before it means there is no value
		while (tokenizer.hasMoreTokens() && !token.equals("\"")) {
			try {
				token = tokenizer.nextToken();
				if (token.equals(">")) {
					return null;
				}
			}
			catch (Exception e) {
			}
		}

		token = "";
		// collect everything up to the closing quote
		while (tokenizer.hasMoreTokens() && !token.equals("\"")) {
			try {
				token = tokenizer.nextToken();
				if (!token.equals("\"")) {
					entry = entry + token;
				}
			}
			catch (Exception e) {
			}
		}
		return entry;
	}
}
