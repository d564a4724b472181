package jp.co.ixvano.ichannel;

public class ChannelTransferException extends RuntimeException
{
}
