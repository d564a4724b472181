package jp.co.ixvano.ichannel;

public class ReportKeysException extends RuntimeException {
}
