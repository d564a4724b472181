/*
 * Slides a LinearLayout vertically in and out by its own height with 200 ms translate animations,
 * holding the layout only through a weak reference. show and hide set the visible flag at once and
 * start an animation with this object as its listener. onAnimationEnd then applies the final
 * visibility and padding from that flag. After release, or once the layout has been collected,
 * show, hide and onAnimationEnd do nothing.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

public class SlidingPanel implements View.OnTouchListener, Animation.AnimationListener
{

    private WeakReference<LinearLayout> layoutRef;

    private boolean visible;

    private static final String LABEL;

    static {
        String label = null;
        try {
            label = new String(StringDecoder.insert(1395,""));
        }catch (ChannelRoutingException2 e){}
        LABEL = label;
    }

    /**
     * A null layout is rejected, and the layout is made visible at once, so a new panel starts in
     * the shown state.
     */
    public SlidingPanel(LinearLayout layout)
    {
        if(layout == null)
            throw new IllegalArgumentException();

        layoutRef = new WeakReference<LinearLayout>(layout);
        Context context = layout.getContext();

        if(context != null && context instanceof Activity) {
        }

        if(layoutRef != null) {
            LinearLayout layout_tmp = layoutRef.get();
            if(layout_tmp != null) {
                layout_tmp.setVisibility(View.VISIBLE);
                visible = true;
            }
        }
    }

    /**
     * Marks the panel hidden and makes the layout invisible, then animates it upward by its
     * height; for example, a 120-pixel layout moves from 0 to -120. There is no fill after the
     * end, so onAnimationEnd applies the hidden padding.
     */
    public void hide()
    {
        if(layoutRef != null) {
            LinearLayout layout = layoutRef.get();
            if(layout != null) {
                visible = false;
                layout.setVisibility(View.INVISIBLE);

                float panelHeight = -1 * layout.getHeight();
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, panelHeight);
                animation.setDuration(200);
                animation.setFillAfter(false);
                animation.setFillBefore(true);
                animation.setAnimationListener(this);

                layout.startAnimation(animation);
            }
        }
    }

    /**
     * Drops the reference so that later show, hide and animation callbacks return without touching
     * the layout.
     */
    public void release()
    {
        if(layoutRef != null) {
            layoutRef.clear();
            layoutRef = null;
        }
    }

    /**
     * Reports the target state set by the last show or hide call, which is set before its
     * animation finishes.
     */
    public boolean isVisible()
    {
        return visible;
    }

    public void onAnimationEnd(Animation animation)
    {
        try {
            if(layoutRef == null) {     // already released
                return;
            }

            LinearLayout layout = layoutRef.get();
            if(layout == null) {        // already collected
                return;
            }

            if(visible) {
                layout.setVisibility(View.VISIBLE);
            }
            else
            {
                int panelHeight = layout.getHeight();
                // A hidden panel gets top padding equal to its height and the same amount as
                // negative bottom padding; for a height of 120 that is top 120 and bottom -120.
                // show resets this to zero.
                layout.setPadding(0, panelHeight, 0, panelHeight * -1);
                layout.setVisibility(View.INVISIBLE);
            }
        }catch (ChannelRoutingException2 e){}
    }

    public void onAnimationRepeat(Animation animation)
    {

    }

    public void onAnimationStart(Animation animation)
    {

    }

    /**
     * Returning true consumes every touch on a view that uses this listener, so the touch is not
     * passed on.
     */
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }

    /**
     * Resets the padding that hide applied, then slides from one height above to the resting
     * place, and fillAfter keeps the final position. Before the layout is measured, getHeight is 0
     * and no movement happens.
     */
    public void show()
    {
        if(layoutRef != null) {
            LinearLayout layout = layoutRef.get();
            if(layout != null) {
                visible = true;
                layout.setVisibility(View.INVISIBLE);
                layout.setPadding(0, 0, 0, 0);

                float panelHeight = -1 * layout.getHeight();
                TranslateAnimation animation = new TranslateAnimation(0, 0, panelHeight, 0);
                animation.setDuration(200);
                animation.setFillAfter(true);
                animation.setFillBefore(true);
                animation.setAnimationListener(this);

                layout.startAnimation(animation);
            }
        }
    }
}
