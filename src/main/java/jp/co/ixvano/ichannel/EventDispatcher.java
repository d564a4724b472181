/*
 * Posts messages to a Handler held only through a weak reference, so the dispatcher does not keep
 * the Handler reachable. Each send method reads the reference once and drops the message silently
 * if the Handler is gone; otherwise it obtains a Message carrying the given what, arguments and
 * object and queues it on that Handler.
 */
package jp.co.ixvano.ichannel;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Weak-reference dispatcher wrapping a {@link Handler}.
 */
public class EventDispatcher extends WeakReference<Handler> {

    public EventDispatcher(Handler target) {
        super(target);
    }

    public void sendWithObject(int what, Object object) {
        // Copied into a local so the reference cannot be cleared between the null check and the
        // send.
        Handler handler = get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, object));
        }
    }

    public void sendWithArgsAndObject(int what, int arg1, int arg2, Object object) {
        Handler handler = get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2, object));
        }
    }

    public void sendEmpty(int what) {
        Handler handler = get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what));
        }
    }

    public void sendWithArgs(int what, int arg1, int arg2) {
        Handler handler = get();
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg1, arg2));
        }
    }
}
