/*
 * Wraps one reply as a type plus a payload string already rendered as a script literal. The
 * constructors differ only in how they render that payload, and callers read it back through
 * getMessage and isOpen.
 */
package jp.co.ixvano.ichannel;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A plugin's answer to one call from the page: its type, its payload encoded as a script value,
 * and whether the page keeps the callback open for further answers.
 */
public class ChannelMessage2 {

    public enum MessageType {
        /**
         * getStatus reports 1 for DATA and 9 for ERROR.
         */
        DATA(1), ERROR(9);

        private final int status;

        MessageType(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private final MessageType type;
    private String message;
    /**
     * Starts false, so a callback closes after one message unless setOpen(true) is called.
     */
    private boolean open = false;

    public ChannelMessage2(MessageType type) {
        this.type = type;
    }

    public ChannelMessage2(MessageType type, JSONArray json) {
        this.type = type;
        this.message = json.toString();
    }

    public ChannelMessage2(MessageType type, JSONObject json) {
        this.type = type;
        this.message = json.toString();
    }

    public ChannelMessage2(MessageType type, String text) {
        this.type = type;
        // quote adds surrounding double quotes and backslash escapes, so the text hi becomes the
        // four-character literal "hi".
        this.message = JSONObject.quote(text);
    }

    public ChannelMessage2(MessageType type, byte[] bytes) {
        this.type = type;
        // The Base64 has no line breaks, so the quoted result stays one literal: the bytes 1, 2, 3
        // become "AQID".
        this.message = JSONObject.quote(Base64.encodeToString(bytes, Base64.NO_WRAP));
    }

    public ChannelMessage2(MessageType type, int i) {
        this.type = type;
        // Numbers stay unquoted: 42 gives 42, a number rather than a string.
        this.message = Integer.toString(i);
    }

    public MessageType getType() {
        return type;
    }

    /** The payload as a script value, or null when the message carries none. */
    public String getMessage() {
        return message;
    }

    /** True while the callback stays open for further messages. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
