package unnamed;

import java.util.Vector;

public class StringUtils {
	/**
	 * Pad a string.
	 * @param input String to pad.
	 * @param length Total length of result.
	 * @param paddingCharacter The character to use for padding.
	 * @param leftJustify If true, put the padding before the string.
	 */
	public static String padString
	(String input, int length, char paddingCharacter, boolean leftJustify) {
		// A null input is returned as null, not padded.
		String result = input;
		if (result == null) {
			result = null;
		} else {
			int inputLength = result.length();
			// Input already at or past the target length is returned unchanged, never truncated.
			if (inputLength < length) {
				StringBuffer buffer = new StringBuffer();
				// Despite its name, leftJustify true puts the padding first: ("7", 3, '0', true)
				// gives "007" and with false gives "700".
				if (!leftJustify) {
					buffer.append(result);
				}
				for (; inputLength < length; ++inputLength) {
					buffer.append(paddingCharacter);
				}
				if (leftJustify) {
					buffer.append(result);
				}
				result = buffer.toString();
			}
		}
		return result;
	}
	
	/**
	 * Use this to replace tokens of the form "{x}" where x is the integer position
	 * of the string in the array when the first string in the array is at position
	 * 1.
	 */
	public static String formatPlaceholders(String input, Object[] arguments) {
		String result = input;
		if (arguments != null) {				
			// Placeholders count from 1, so arguments[0] fills "{1}". A null argument is inserted
			// as the text "null".
			for (int i = 0; i < arguments.length; ++i) {
				String value = arguments[i] != null ? arguments[i].toString() : "null";
				String toReplace = "{" + (i + 1) + "}";
				// Each pass works on the previous result, so placeholder text brought in by an
				// earlier value is seen by later passes.
				result = Platform2.replace(result, toReplace, value);
			}
		}
		return result;
	}
	
	/**
	 * Convert a byte array to a hexadecimal string.
	 */
	public static String toHex(byte[] input) {
		String result;
		if (input == null) {
			result = null;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < input.length; ++i) {
				// Masking with 0xff turns the signed byte into 0..255; without it, -1 would become
				// "ffffffff".
				String temp = Integer.toHexString(input[i] & 0xff);
				// Every byte takes exactly two lowercase digits, so 0x0a gives "0a", not "a".
				if (temp.length() == 1) {
					buffer.append("0");
				}
				buffer.append(temp);
			}
			result = buffer.toString();
		}
		return result;
	}
	
	/**
	 * Pad a string inside a StringBuilder.
	 */
	public static void appendPadded
	(StringBuilder sb, String input, int length, char paddingCharacter, boolean leftJustify) {
		// A null builder or null input appends nothing. Input longer than the length is appended
		// whole.
		if ((sb != null) && (input != null)) {
			int inputLength = input.length();
			if (inputLength < length) {
				if (!leftJustify) {
					sb.append(input);
				}
				for (; inputLength < length; ++inputLength) {
					sb.append(paddingCharacter);
				}
				if (leftJustify) {
					sb.append(input);
				}
			} else {
				sb.append(input);
			}
		}
	}
	
	/**
	 * Only null or zero length counts as empty; whitespace-only text does not.
	 */
	public static boolean isEmpty(String string) {
		return isBlankOrEmpty(string, false);
	}

	/**
	 * Returns true if both strings are null, or if both strings contain
	 * the exact same character sequence.  Returns false otherwise.
	 */
	public static boolean equalsNullSafe(String s1, String s2) {
		return ((s1 == null) && (s2 == null)) ||
		       ((s1 != null) && (s2 != null) && s1.equals(s2));
	}

	/**
	 * When checkTrimmedLength is true, text made only of whitespace also counts as blank.
	 */
	public static boolean isBlankOrEmpty(String string, boolean checkTrimmedLength) {
		return 
		(string == null) || 
		(string.length() == 0) ||
		(checkTrimmedLength && (string.trim().length() == 0));
	}
	
	public static String[] splitOn(String input, char delimiter) {
		String[] result = new String[1];
		Vector strings = new Vector();
		result[0] = "";
		StringBuffer buffer = new StringBuffer();
		
		if (!isEmpty(input)) {
			char[] characters = input.toCharArray();
			int pos;

			for (pos = 0; pos < characters.length; ++pos) {
				if (characters[pos] == delimiter) {
					// Adjacent delimiters give empty elements, and a leading delimiter gives a
					// leading "".
					strings.addElement(buffer.toString());
					buffer = new StringBuffer();
				} else {
					buffer.append(characters[pos]);
				}
			}
			
			// A trailing delimiter adds no final empty element: "a,,b," splits into "a", "", "b".
			if (buffer.length() > 0) {
				strings.addElement(buffer.toString());
			}
		}

		// Empty input yields a one-element array holding "", and null input one holding null.
		if (strings.size() == 0) {
			strings.addElement(input);
		}

		result = new String[strings.size()];
		strings.copyInto(result);
		return result;
	}
	
	/**
	 * Convert a hexadecimal string to a byte array.
	 */
	public static byte[] fromHex(String input) {
		byte[] result = null;
		// Null or odd-length input gives null, since each byte needs a pair of digits.
		if ((input != null) && ((input.length() % 2) == 0)) {
			result = new byte[input.length() / 2];
			int pos;
			try {
				for (pos = 0; pos < (input.length() / 2); ++pos) {
					String temp = input.substring(pos * 2, (pos * 2) + 2);
					// The cast keeps the low eight bits, so "ff" becomes -1. Any unparsable pair
					// makes the whole result null.
					result[pos] = (byte)Integer.parseInt(temp, 16);
				}
			} catch (Exception ex) {
				result = null;
			}
		}
		return result;
	}
}
