/*
 * Declares an unchecked exception with no members beyond those it inherits.
 */
package jp.co.ixvano.ichannel;

public class ManifestLoadException extends RuntimeException
{
}
