package jp.co.ixvano.ichannel;

    public class ChannelDataException extends RuntimeException {
    }
