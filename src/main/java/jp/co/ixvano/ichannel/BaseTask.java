/*
 * Stores an integer state that starts at 0. resume only sets it, and release and refresh do
 * nothing unless a subclass overrides them.
 */
package jp.co.ixvano.ichannel;

/**
 * Base of a task that keeps a state: subclasses give the release and refresh steps, which set
 * the state through setState or resume.
 */
public abstract class BaseTask {

    private int state = 0;

    public void setState(int state) {
        this.state = state;
    }

    /** Resumes the task in the given state. */
    public void resume(int state) {
        setState(state);
    }

    public void release() {
    }

    public void refresh() {
    }
}
