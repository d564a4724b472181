/*
 * Runtime exception without members of its own, created without a message.
 */
package jp.co.ixvano.ichannel;

public class ContentEntryException extends RuntimeException {
}
