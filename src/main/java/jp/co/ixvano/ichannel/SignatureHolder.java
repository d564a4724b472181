/*
 * Thin accessor over a SourceChannel: it exposes the policy identifier wrapped as a RequestSource
 * and the policy qualifiers, and returns null whenever the channel throws ChannelRuntimeException.
 */
package jp.co.ixvano.ichannel;

public class SignatureHolder {

    private SourceChannel source;

    public SignatureHolder(SourceChannel source) {
        this.source = source;
    }

    public RequestSource getCertificate() {
        try {
            return new RequestSource(source.getPolicyIdentifier());
        } catch (ChannelRuntimeException e) { // ignored
        }
        return null;
    }

    public EntryBundle getPolicyQualifierBundle() {
        try {
            return source.getPolicyQualifiers();
        } catch (ChannelRuntimeException e) { }
        return null;
    }

}
