/*
 * Stand-in for jp.co.ixvano.authmodule.ChannelItem, the request item the sign-in module library
 * (outside code that cannot be had) offers to its listener's accept. The stand-in AuthManager
 * offers none, so the type has no members.
 */
package jp.co.ixvano.authmodule;

public class ChannelItem {
}
