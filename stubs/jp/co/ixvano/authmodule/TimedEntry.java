/*
 * Stand-in for jp.co.ixvano.authmodule.TimedEntry, the answer of the sign-in module library
 * (outside code that cannot be had): a key and a value valid for a lifetime in milliseconds.
 */
package jp.co.ixvano.authmodule;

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
