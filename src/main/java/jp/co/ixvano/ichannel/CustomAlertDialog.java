/*
 * Progress dialog whose body is inflated once from a layout and redrawn after each change to
 * message, progress or maximum. The message, progress and maximum setters store a field and call
 * updateDisplay, which writes the message text, a percentage label and the progress bar from the
 * current fields. With no positive maximum the bar turns indeterminate and the label is formatted
 * with a zero value. A StateRuntimeException raised while redrawing is caught, so the setters
 * return normally.
 */
package jp.co.ixvano.ichannel;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.apache.cordova.App;

public final class CustomAlertDialog extends AlertDialog {
	private Context context;
	private String message;
	private final View contentView;
	private int progress;
	private int max;

	public CustomAlertDialog(Context context) {
		super(context);
		this.context = context;
		// Inflated with a null parent, so layout params from the root tag are not applied; this
		// same view is reused by every redraw.
		contentView = LayoutInflater.from(this.context).inflate(
				R.layout.custom_progress_dialog, null);
		setView(contentView);
	}

	private final void updateDisplay() {
		try {
			((TextView) contentView.findViewById(R.id.comment))
					.setText(message);

			TextView percentView = (TextView) contentView
					.findViewById(R.id.username_view);
			percentView.setVisibility(View.VISIBLE);

			ProgressBar progressBar = (ProgressBar) contentView
					.findViewById(R.id.progressBar1);
			// without a known maximum the bar is indeterminate
			if (max <= 0) {
				percentView.setText(String.format(
						App.substring("", 148), new Object[] {
								Integer.valueOf(0)}));
				progressBar.setIndeterminate(true);
			} else {
				percentView.setText(String.format(
						App.substring("", 8),
						new Object[] { Integer.valueOf(100 * progress / max) }));
				progressBar.setIndeterminate(false);
				// Max is set before progress so that ProgressBar clamps the new progress against
				// the new maximum, not the old one.
				progressBar.setMax(max);
				progressBar.setProgress(progress);
			}

			setView(contentView);
		} catch (StateRuntimeException localStateRuntimeException) {
		}
	}
	

	public void setProgressValue(int progress){
		// Negative values are ignored and cause no redraw.
		if (progress >= 0) {
			this.progress = progress;
			updateDisplay();
		}
	}

	public void setMaxValue(int max) {
		try {
			this.max = max;
			updateDisplay();
		} catch (StateRuntimeException localStateRuntimeException) {
		}
	}

	/** Sizes the content view to the given width, in pixels. */
	public void setContentWidth(int width) {
		contentView.setMinimumWidth(width);
	}

	/** Sizes the content view to the given height, in pixels. */
	public void setContentHeight(int height) {
		contentView.setMinimumHeight(height);
	}

	public void setMessage(String message) {
		try {
			this.message = message;
			updateDisplay();
		} catch (StateRuntimeException localStateRuntimeException) {
		}
	}

}
