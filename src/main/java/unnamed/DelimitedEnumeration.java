/*
 * Splits a string on a single delimiter character and yields tokens through both the Enumeration
 * methods and StringTokenizer-style names. Leading delimiters and runs of delimiters produce no
 * empty tokens. The only state is the current index, advanced past each token and its trailing
 * delimiter.
 */
package unnamed;

import java.util.Enumeration;

/* A StringTokenizer replacement */

public class DelimitedEnumeration implements Enumeration {
	private String source;
	private char delimiter;
	private int position;

	public DelimitedEnumeration(String s, char delim) {
		if (s == null) {
			throw new NullPointerException();
		}
		this.position = 0;
		this.delimiter = delim;
		this.source = s;
	}

	public synchronized boolean hasMoreTokens() {
		return hasMoreElements();
	}

	public synchronized String nextToken() {
		return readToken();
	}

	/**
	 * Skips leading delimiters, copies characters up to the next delimiter, then steps past it.
	 * Example: "a,,b" with ',' gives "a", then skips the extra comma and gives "b"; a further call
	 * returns an empty string.
	 */
	public synchronized String readToken() {
		StringBuffer sb = new StringBuffer();
		try {
			while (position < source.length() && source.charAt(position) == delimiter) {
				position++;
			}
			
			while (position < source.length()) {
				char c = source.charAt(position);
				if (c == delimiter)
					break;
				sb.append(c);
				position++;
			}
			
			position++;
		} catch (Exception e) {
		}
		return sb.toString();
	}

	@Override
	public synchronized boolean hasMoreElements() {
		// Looks ahead over delimiters on a copy of the position so nothing is consumed; a string
		// ending in delimiters reports no more tokens.
		int pPos = position;
		
		while (pPos < source.length() && source.charAt(pPos) == delimiter) {
			pPos++;
		}
		
		// returns whether a token is available
		return (pPos < source.length());
	}

	@Override
	public Object nextElement() {
		return readToken();
	}
}
