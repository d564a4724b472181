package jp.co.ixvano.ichannel;

public class Asn1StateException extends RuntimeException {
}
