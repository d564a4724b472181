/*
 * Timer task that, each time its timer fires, passes the held key event with code 10 to an
 * EventDispatcher wrapping the given Handler. release cancels the task and drops both references,
 * so any later run sends nothing.
 */
package jp.co.ixvano.ichannel;

import android.os.Handler;
import android.view.KeyEvent;

import java.util.TimerTask;

import org.apache.cordova.App;

/**
 * 保持しているキーイベントをハンドラーへ通知するタイマータスク。
 *
 */
public class KeyRepeatTask extends TimerTask {

    /**
     * 処理。
     * 
     * 親クラスのTimerTaskのrunメソッドをオーバーライド。
     */
    @Override
    public void run() {

        // release sets both fields to null, which turns this into a no-op.
        if ((null != handler) && (null != keyEvent)) {
            //ハンドラーにキーイベントを渡す。
            handler.sendWithObject(10, keyEvent);
        }

    }

    /**
     * タスクを取り消し、保持している参照を解放する。
     *
     */
    public void release() {
        this.cancel();

        if (null != handler) {
            // ハンドラークリア
            handler.clear();

            handler = null;
        }
        
        keyEvent = null;
    }

    
    /**
     * コンストラクタ。
     * 
     * @param ke 通知するキーイベント
     * @param h 通知先のハンドラー
     */
    public KeyRepeatTask(KeyEvent ke, Handler h) {
        super();
        keyEvent = ke;
        // The Handler is wrapped in a fresh EventDispatcher, and release clears that dispatcher.
        handler = new EventDispatcher(h);
    }

    
    /** 通知先。 */
    private EventDispatcher handler;
    /** イベント。 */
    private KeyEvent keyEvent;


    /** 初期化時に生成される文字列。 */
    private static final String label;

    static {

        String value = null;
        try {
            value = new String(App.substring("",-39));
        } catch (InitFailure e){
        	
        }
        // Stays null if building the string throws InitFailure.
        label = value;

    }
    
}
