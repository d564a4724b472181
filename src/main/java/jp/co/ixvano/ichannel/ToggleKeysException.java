/*
 * Plain RuntimeException subclass; it declares no fields, methods or constructors.
 */
package jp.co.ixvano.ichannel;

public class ToggleKeysException extends RuntimeException {
}
