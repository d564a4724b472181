/*
 * Immutable holder of a key, a value and a lifetime, each set once in the constructor. Nothing is
 * checked, so nulls and negative lifetimes are kept as given.
 */
package jp.co.ixvano.ichannel;

/**
 * Answer of a sign-in through the auth module: a key and a value, valid for a lifetime in
 * milliseconds (CacheFacade keeps it for a share of that lifetime).
 */
public class TimedEntry {

    private final String key;
    private final String value;
    private final long lifetime;

    public TimedEntry(String key, String value, long lifetime) {
        this.key = key;
        this.value = value;
        this.lifetime = lifetime;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public long getLifetime() {
        return lifetime;
    }
}
