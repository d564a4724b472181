package jp.co.ixvano.ichannel;

public class XmlReadException extends RuntimeException {
}
