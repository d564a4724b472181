package jp.co.ixvano.ichannel;

public class ChannelTimeoutException5 extends RuntimeException
{
}
