/*
 * A logging entry point whose method body is empty, so every message is discarded.
 */
package jp.co.ixvano.ichannel;

public class DebugLog
{
	public static void logMessage(String logMessage)
	{
	}
}
