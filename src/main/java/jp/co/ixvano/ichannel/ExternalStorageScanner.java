/*
 * Is a request queue that serves channel items from files on external storage, so it never asks
 * for a network check. It picks a subdirectory by the item's mode and feeds each file through a
 * MultipartReader into a ChannelDataLoader, clearing the JSON cache after each file. It then marks
 * the item successful and completes the request, whether or not any file was read.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.cordova.App;

public class ExternalStorageScanner extends RequestScheduler.RequestQueue {

	private static String dirSuffix;
	private static String baseDirSuffix;
	private static String primarySuffix;
	private static String secondarySuffix;

	static {
		try {
			dirSuffix = new String(StringDecoder.insert(5, ""));
			baseDirSuffix = new String(App.substring("", 551));
			primarySuffix = new String(App.substring("", 115));
			secondarySuffix = new String(App.substring("", 115));
		} catch (ResourceException e) {
		}
	}
	
	public ExternalStorageScanner(Looper looper, Context ctx) {
		super(looper, ctx);
	}
	
	@Override
	public boolean needsNetworkCheck(ChannelFactory.Channel item) {
		return false;
	}

	@Override
	public void dispatchToWorker(ChannelFactory.Channel item) {

		int mode = item.getMode();
		// Mode 0 uses primarySuffix, and any other mode uses secondarySuffix.
		String targetDir = Environment.getExternalStorageDirectory().getPath() + baseDirSuffix;
		if (mode == 0) {
			targetDir += primarySuffix;
		} else {
			targetDir += secondarySuffix;
		}

		File dir = new File(targetDir);
		File[] files = dir.listFiles();
		// listFiles returns null when the directory is missing or is not a directory, and in that
		// case no data is loaded.
		if (files != null) {
			for (int i = 0, l = files.length; i < l; i++) {
				FileInputStream fis = null;

				try {
					fis = new FileInputStream(files[i].getAbsolutePath());
					// The file's size in bytes is passed to the reader as the content length.
					int contentLength = (int)files[i].length();
					MultipartReader reader = new MultipartReader(fis, StringDecoder.insert(3, ""), contentLength);

					ChannelDataLoader loader = new ChannelDataLoader(getContext());
					loader.processRecords(mode, reader, false, false);
					CarrierUtil.clearJsonCache();

					// Called once for each file that is processed, so an item can be marked
					// completed several times.
					item.markCompleted();
					
				} catch (FileNotFoundException e) {
				} finally {
					// The stream is closed even when processing fails, and errors from close are
					// ignored.
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
		
		// Success is reported even when no file could be opened.
		item.setError(new ErrorInfo(ErrorInfo.RESULT_SUCCESS));
		completeRequest(item);
	}

}
