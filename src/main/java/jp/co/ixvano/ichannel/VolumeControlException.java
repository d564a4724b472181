package jp.co.ixvano.ichannel;

public class VolumeControlException extends RuntimeException {
}
