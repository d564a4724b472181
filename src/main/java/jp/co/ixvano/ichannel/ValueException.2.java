package jp.co.ixvano.ichannel;

public class ValueException extends RuntimeException
{
}
