/*
 * Holds one compile-time boolean constant, fixed to false, for callers to test.
 */
package jp.co.ixvano.ichannel;

public final class FeatureFlags {

    public static final boolean ENABLED = false;
}
