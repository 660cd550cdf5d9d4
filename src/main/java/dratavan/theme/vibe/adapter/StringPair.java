/*
 * Holds two strings, set once in the constructor and kept private.
 */
package dratavan.theme.vibe.adapter;

public final class StringPair {

	private String first, second;

	public StringPair(String first_, String second_) {
		first = first_;
		second = second_;
	}
}
