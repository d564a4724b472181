package jp.co.ixvano.ichannel;

public class ProviderLookupException extends RuntimeException {
}
