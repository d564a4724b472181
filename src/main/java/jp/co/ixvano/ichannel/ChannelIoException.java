/*
 * Checked IOException subtype; its only constructor passes a message to IOException.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;

public class ChannelIoException extends IOException {
    
    public ChannelIoException(String msg) {
        super(msg);
    }

}
