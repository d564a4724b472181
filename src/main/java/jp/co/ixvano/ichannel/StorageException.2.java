package jp.co.ixvano.ichannel;

public class StorageException extends RuntimeException {
}
