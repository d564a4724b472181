package jp.co.ixvano.ichannel;

public class PermissionDeniedException extends RuntimeException {

}
