package jp.co.ixvano.ichannel;

public class ConfigException extends RuntimeException {
}
