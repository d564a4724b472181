package jp.co.ixvano.ichannel;

public class ModelException extends RuntimeException {

}
