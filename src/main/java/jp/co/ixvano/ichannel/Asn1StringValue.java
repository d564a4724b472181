package jp.co.ixvano.ichannel;

public interface Asn1StringValue
{
    String toText();
}
