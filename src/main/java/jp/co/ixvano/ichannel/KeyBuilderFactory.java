/*
 * Single-method factory: pass an algorithm identifier, get back a Connection for it.
 */
package jp.co.ixvano.ichannel;

/**
 * Source of digest calculators: hands out a {@link Connection} that digests with the given
 * algorithm.
 */
public interface KeyBuilderFactory {
    Connection newKeyBuilder(OutputSink algorithm);
}
