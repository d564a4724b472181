/*
 * Runs QueuedTask objects one at a time on a single looper. postTask sends message 1: the task
 * starts at once if the handler is idle, or else waits in pendingTasks. A task reports back
 * through postComplete, which sends message 2. That message marks the handler idle, calls
 * onComplete and re-posts the next waiting task. Until postComplete is called, no later task
 * starts.
 */
package jp.co.ixvano.ichannel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.LinkedList;

/**
 * Module: ICChannelKit
 * FileName: MessageQueueHandler.java
 *
 * 説明 : タスクを1件ずつ順に処理するHandler
 *
 */
public class MessageQueueHandler extends Handler{
    /**
     * Read and written only inside dispatchMessage, so only the looper thread touches it.
     */
    private boolean idle = true;
    private LinkedList<QueuedTask> pendingTasks = new LinkedList<QueuedTask>();

    public MessageQueueHandler(Looper looper){
        super(looper);
    }

    @Override
    public void dispatchMessage(Message message) {
        try{
            super.dispatchMessage(message);

            switch(message.what){
                // 1: タスク実行要求
                case 1:
                    if(idle){
                        idle = false;
                        QueuedTask queuedTask = (QueuedTask) message.obj;
                        queuedTask.onStart(this);
                    }else{
                        // push adds at the head and poll takes from the head, so waiting tasks
                        // start in last-in, first-out order.
                        pendingTasks.push((QueuedTask) message.obj);
                    }
                    break;
                // 2: タスク完了通知
                case 2:
                    idle = true;
                    QueuedTask queuedTask = (QueuedTask)message.obj;
                    queuedTask.onComplete(this);
                    queuedTask = pendingTasks.poll();
                    if(queuedTask!=null)
                        this.sendMessage(this.obtainMessage(1, queuedTask));
                    break;
            }
        }
        catch(MessageException e){
            return;
        }
    }

    public void postComplete(QueuedTask queuedTask){
        try {
            this.sendMessage(this.obtainMessage(2, queuedTask));
        }
        catch(MessageException e){return;}
    }

    public void postTask(QueuedTask queuedTask){
        try {
            this.sendMessage(this.obtainMessage(1, queuedTask));
        }
        catch(MessageException e){return;}
    }

    public static interface QueuedTask{
        void onStart(MessageQueueHandler handler);
        void onComplete(MessageQueueHandler handler);
    }
}
