/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package jp.co.ixvano.ichannel;

public interface Marker {
}
