package jp.co.ixvano.ichannel;

/**
 * A request item the auth module offers to its listener's accept. Nothing reads it, so it has no
 * members.
 */
public class ChannelItem {
}
