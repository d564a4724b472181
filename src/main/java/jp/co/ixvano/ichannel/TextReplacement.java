/*
 * Two empty compile-time constants; their values are inlined into every class that reads them.
 */
package jp.co.ixvano.ichannel;

/**
 * Text replaced in the domain names a page carries, and its replacement.
 * No caller gives the values; with both empty the name is kept as it is.
 */
public final class TextReplacement {

	public static final String target = "";

	public static final String replacement = "";
}
