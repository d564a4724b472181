/*
 * Checked interrupted-I/O exception with an empty constructor and a message constructor, each
 * passing straight to InterruptedIOException.
 */
package jp.co.ixvano.ichannel;

import java.io.InterruptedIOException;

public class ChannelInterruptException extends InterruptedIOException
{
    private static final long serialVersionUID = 1L;

    public ChannelInterruptException() {
        super();
    }

    public ChannelInterruptException(final String message) {
        super(message);
    }
}
