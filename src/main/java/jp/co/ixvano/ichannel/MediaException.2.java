package jp.co.ixvano.ichannel;

public class MediaException extends RuntimeException
{
}
