/*
 * Unchecked exception with no members, built only through the default constructor.
 */
package jp.co.ixvano.ichannel;

public class TransactionException extends RuntimeException {
}
