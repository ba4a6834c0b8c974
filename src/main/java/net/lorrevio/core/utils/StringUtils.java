package net.lorrevio.core.utils;

public abstract class StringUtils {
	/**
	 * <p>
	 * Returns true if both strings are null, or both are non-null and equal;
	 * false otherwise.
	 * </p>
	 */
	public final static boolean equals(String str1, String str2) {
		boolean equal = false;

		if (str1 == null && str2 == null) {
			equal = true;
		} else if (str1 != null || str2 == null) {
			if (str1 == null || str2 != null) {
				// Here str1 is non-null; equals returns false when str2 is null.
				equal = str1.equals(str2);
			}
		}

		return equal;
	}

	/**
	 * <p>
	 * Returns true if both strings are null, or both are non-null and equal
	 * ignoring case; false otherwise.
	 * </p>
	 */
	public final static boolean equalsIgnoreCase(String str1, String str2) {
		boolean equal = false;

		if (str1 == null && str2 == null) {
			equal = true;
		} else if (str1 != null || str2 == null) {
			if (str1 == null || str2 != null) {
				equal = str1.equalsIgnoreCase(str2);
			}
		}

		return equal;
	}

	/**
	 * <p>Capitalizes a String changing the first letter from ASCII lower case
	 * (a-z) to upper case. No other letters are changed.</p>
	 *
	 * <pre>
	 * StringUtils.capitalize("")    = ""
	 * StringUtils.capitalize("cat") = "Cat"
	 * StringUtils.capitalize("cAt") = "CAt"
	 * </pre>
	 *
	 * @param str  the String to capitalize, must not be null
	 * @return the capitalized String
	 */
	public static final String capitalize(String str) {
		if (str.length() < 1) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		char[] chars = str.toCharArray();

		for (int i = 0; i < str.length(); i++) {
			if (i == 0) {
				// Only ASCII 'a' (97) to 'z' (122) are changed; subtracting 32 maps 'c' (99) to
				// 'C' (67).
				if (chars[i] > 96 && chars[i] < 123) {
					sb.append((char)(chars[i] - 32));
				} else {
					sb.append(chars[i]);
				}
			} else {
				sb.append(chars[i]);
			}
		}
		return sb.toString();
	}
}
