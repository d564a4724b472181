/*
 * Holds one partial wake lock and releases it either on request or after a timeout scheduled on
 * the main thread. acquire takes the lock only when it is not already held, cancels any pending
 * timed release and, for a positive duration, schedules message 0. ReleaseHandler turns that
 * message into release(), which frees the lock and drops any further pending messages. The methods
 * are synchronized on the holder, so the main-thread release and calls from other threads do not
 * interleave.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

/**
 * {@link PowerManager.WakeLock}を保持するクラス。
 */
public class WakeLockHolder {
    /** WakeLock。*/
    private PowerManager.WakeLock wakeLock = null;
    /** PowerManager。*/
    private PowerManager powerManager = null;
    /** ハンドラー。*/
    private Handler handler = null;
    
    /**
     * コンストラクタ。
     * 
     * @param context コンテキスト
     * @param tag タグ
     */
    public WakeLockHolder(final Context context, final String tag) {
        powerManager = (PowerManager) 
        		context.getSystemService(StringDecoder.insert(3, ""));
        wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, tag);
        handler = new ReleaseHandler(context, this);
    }
    
    /**
     * wakeLockを解放します。
     */
    public synchronized void release() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        handler.removeMessages(0);
    }
    
    /**
     * 引数で指定したミリ秒だけのwakeLock取得を開始します。
     * 
     * @param msec ミリ秒
     */
    public synchronized void acquire(final int msec) {
        // Checking isHeld keeps the lock acquired only once, so a single release frees it however
        // often acquire runs.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Each call restarts the timeout: acquire(5000) followed by acquire(1000) two seconds
        // later releases at three seconds, not five.
        handler.removeMessages(0);
        // Zero or a negative value schedules nothing, so the lock stays held until release() is
        // called.
        if (msec > 0) {
            handler.sendEmptyMessageDelayed(0, msec);
        }
    }
    
    /**
     * 無期限でwakeLockの取得を開始します。
     */
    public synchronized void acquireIndefinitely() {
        try {
            acquire(0);
        } catch (WakeLockException ex) {
            /* no-op */
        }
    }
    
    /**
     * 指定時間経過後にreleaseするハンドラー。
     * 
     */
    private static class ReleaseHandler extends Handler {
        /**
         * ロック保持者。
         */
        private WakeLockHolder owner;
        
        /**
         * メインスレッドのルーパーにバインドして生成します。
         * 
         * @param context コンテキスト
         * @param owner ロック保持者
         */
        public ReleaseHandler(
                final Context context,
                final WakeLockHolder owner) {
            super(context.getMainLooper());
            this.owner = owner;
        }
        
        /**
         * メッセージ0を受け取るとロックを解放します。
         * 
         * @param msg メッセージ
         */
        @Override
        public void dispatchMessage(final Message msg) {
            try {
                switch (msg.what) {
                case 0:
                    owner.release();
                    break;
                default:
                    break;
                }
                super.dispatchMessage(msg);
            } catch (WakeLockException ex) {
                /* no-op */
            }
        }
    }

}
