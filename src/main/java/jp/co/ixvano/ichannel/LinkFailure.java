/*
 * Unchecked exception with no members of its own beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class LinkFailure extends RuntimeException {

}
