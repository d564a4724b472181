/*
 * Watches its own measured size and reacts when the height changes between measure passes. If the
 * new width equals the stored landscape width, it swaps the stored portrait and landscape widths.
 * Otherwise it tells the hosting activity to load one of two URLs, depending on whether the height
 * grew or shrank.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.apache.cordova.App;

public class OrientationLayout extends LinearLayout{
	
	private int lastHeight = 0;
	private int lastWidth = 0;
	private int portraitWidth = 0;
	private int landscapeWidth = 0;
	private BaseActivity activity = null;
	
	public OrientationLayout(Context context, int portraitWidth, int landscapeWidth) {
		
		super(context);
		this.portraitWidth = portraitWidth;
		this.landscapeWidth = landscapeWidth;
		// The context must be a BaseActivity; otherwise this cast throws ClassCastException.
		activity = (BaseActivity)context;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int h = View.MeasureSpec.getSize(heightMeasureSpec);
		int w = View.MeasureSpec.getSize(widthMeasureSpec);

		// The first pass only records the size. For example, a height going from 800 to 500 at a
		// non-landscape width takes the shrink branch.
		if ( lastHeight != 0 && lastHeight != h ) {
			if ( landscapeWidth == w ) {
				int tmp = portraitWidth;
				portraitWidth = landscapeWidth;
				landscapeWidth = tmp;
			} else if (h > lastHeight) {
				if ( activity != null ) {
					activity.loadUrl(App.substring("", 4));
				}
			} else if (h < lastHeight) {
				if ( activity != null ) {
					activity.loadUrl(App.substring("", 91));
				}
			}
		}
		lastHeight = h;
		lastWidth = w;
	}
}
