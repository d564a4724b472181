package jp.co.ixvano.ichannel;

/**
 * Marker of an ASN.1 CHOICE: a tagged object holding one is always explicitly tagged.
 */
public interface ExplicitOnlyEncodable {
}
