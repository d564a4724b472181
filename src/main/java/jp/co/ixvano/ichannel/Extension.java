/*
 * Pairs a critical flag with the octet string holding an extension's value; the BooleanPrimitive
 * constructor unwraps the flag and delegates. Two extensions are equal when both value and flag
 * match. hashCode complements the value's hash for non-critical ones, so equal values with
 * different flags usually hash apart.
 */
package jp.co.ixvano.ichannel;

/**
 * One extension of an {@link X509Extensions} table, kept under its identifier there: the critical
 * flag and the octet string holding the extension's encoded value.
 */
public class Extension {
    private final boolean critical;
    private final Asn1StringSource value;

    public Extension(BooleanPrimitive critical, Asn1StringSource value) {
        this(critical.isTrue(), value);
    }

    public Extension(boolean critical, Asn1StringSource value) {
        this.critical = critical;
        this.value = value;
    }

    public boolean isCritical() {
        return critical;
    }

    public Asn1StringSource getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Extension)) {
            return false;
        }
        Extension other = (Extension) o;
        return other.getValue().equals(getValue()) && other.isCritical() == isCritical();
    }

    @Override
    public int hashCode() {
        return isCritical() ? getValue().hashCode() : ~getValue().hashCode();
    }
}
