/*
 * Extracts a zip archive into a directory. copyAssetInBackground shows a toast, opens an app asset
 * as a stream and unzips it on a new thread into a path under external storage. unzip walks the
 * archive entry by entry and writes each file in 1024-byte chunks. Any I/O error or
 * OutOfMemoryError stops the walk, after which the whole base directory is deleted through
 * deleteRecursively; a memory failure is then rethrown as a new OutOfMemoryError.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.cordova.App;

/**
 * Utility class that extracts a certain zip 
 * file asset.
 * 
 */
public final class ZipAssetExtractor {
	
	private static final String staticLabel;
	
	static 
	{
		try
		{
			staticLabel = new String(StringDecoder.insert(25, ""));
		}
		catch (ClassInitFailure e)
		{
			throw e;
		}
	}
	
	private static boolean ensureDirectory(String directoryPath)
			 {
	
			File directory;
			
			directory = new File(directoryPath);
			if (!directory.exists()) 
			{
				// A missing directory returns the result of mkdirs, while an existing path counts
				// as success even if it is a regular file.
				return directory.mkdirs();
			}
	
			return true;
		}
	
	public static void copyAssetInBackground(final String assetPath, 
			final Context context) 
	 {
		try
		{
		if (assetPath == null || context == null) 
		{
			// Null arguments throw IllegalArgumentException, which the surrounding catch for
			// IOException does not intercept.
			throw new IllegalArgumentException();
		}
	
		Toast.makeText(context, StringDecoder.insert(105, ""), Toast.LENGTH_LONG).show();
		// The asset is opened on the calling thread; if opening fails, the outer catch swallows
		// the error after the toast has already been shown.
		final InputStream asset = context.getResources().getAssets()
				.open(assetPath, AssetManager.ACCESS_STREAMING);
	
		if (asset == null) 
		{
			return;
		}
	
		new Thread(new Runnable() 
		{
	
			@Override
			public void run() 
			{
	
				try
				{
					// A suffix from App.substring is appended directly to the external storage
					// path, and no separator is added here.
					String targetPath = Environment.getExternalStorageDirectory().getPath()
							+ App.substring("", 3);
	
					ZipAssetExtractor.unzip(asset, targetPath);
	
					// The boolean returned by unzip is discarded.
					asset.close();
				}
				catch (IOException e)
				{}
			}
		}).start();
		}
		catch (IOException e)
		{}
	}
	
	public static boolean unzip(InputStream inputStream, String baseDirectoryPath) {
	
		if (inputStream == null || baseDirectoryPath == null) {
			throw new IllegalArgumentException();
		}
	
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
	
		// The base directory must exist or be creatable; otherwise false is returned before any
		// entry is read.
		if (!ensureDirectory(baseDirectoryPath)) 
		{
			return false;
		}
	
		boolean ioFailure = false;
		boolean memoryFailure = false;
	
		try
		{
		while (!ioFailure && !memoryFailure) 
		{
	
			ZipEntry zipEntry;
	
			try
			{
				zipEntry = zipInputStream.getNextEntry();
				if (zipEntry == null) 
				{
					break;
				}
	
				// Entry names are appended to the base path without a separator, and backslashes
				// become the platform separator. For example, base "/x/" and entry "a\b.txt" give
				// "/x/a/b.txt" where the separator is '/'.
				String targetName = (baseDirectoryPath + zipEntry.getName().replace(
						'\\', File.separatorChar));
	
				if (zipEntry.isDirectory()) 
				{
					// A directory that cannot be created counts as an I/O failure; continue still
					// runs the finally block that closes the entry.
					ioFailure = !ensureDirectory(targetName);
					continue;
				}
	
				// Try outputstream
				FileOutputStream fileOutputStream = null;
	
				try
				{
					File targetFile = new File(targetName);
					File parentFile = targetFile.getParentFile();
					// Parent directories are created on demand for files whose directory entry is
					// absent or comes later in the archive.
					if (parentFile != null && !parentFile.exists()) 
					{
						if (!parentFile.mkdirs()) 
						{
							// give up at once, keeping what was already extracted
							try
							{
								zipInputStream.close();
							}
							catch (IOException | OutOfMemoryError closeError)
							{}
							// The enclosing finally blocks still call closeEntry on the already
							// closed stream; any error there only sets flags, and false is still
							// returned.
							return false;
						}
					}
	
					// Passing false truncates an existing file instead of appending to it.
					fileOutputStream = new FileOutputStream(targetName, false);
	
					byte buffer[] = new byte[1024];
					int numberOfBytes;
	
					for (;;) 
					{
						numberOfBytes = zipInputStream.read(buffer, 0, buffer.length);
						// read returns -1 at the end of the current entry, not at the end of the
						// whole archive.
						if (numberOfBytes <= -1) 
						{
							break;
						}
	
						fileOutputStream.write(buffer, 0, numberOfBytes);
					}
				}
				catch (IOException e)
				{
					ioFailure = true;
				}
				catch (OutOfMemoryError e)
				{
					ioFailure = true;
					// Setting both flags makes the method delete the base directory and then
					// rethrow an OutOfMemoryError.
					memoryFailure = true;
				}
				finally
				{
					// close resources safely
					try
					{
						if(fileOutputStream != null)
						{
							fileOutputStream.close();
						}
					}
					catch (IOException e)
					{
						ioFailure = true;
					}
					catch (OutOfMemoryError e)
					{
						ioFailure = memoryFailure = true;
					}
				}
			}
			catch (IOException e) 
			{
				ioFailure = true;
				break;
			}
			catch (OutOfMemoryError e)
			{
				ioFailure = memoryFailure = true;
				break;
			}
			finally
			{
				try
				{
					// Closing the entry in finally positions the stream for the next getNextEntry,
					// even after an error.
					zipInputStream.closeEntry();
				}
				catch (IOException e)
				{
					ioFailure = true;
				}
				catch (OutOfMemoryError e)
				{
					ioFailure = memoryFailure = true;
				}
			}
			
			if(ioFailure || memoryFailure)
			{
				break;
			}
		}
		}
		catch (Throwable e)
		{
			// unexpected failure: close the archive and pass the error on
			try
			{
				zipInputStream.close();
			}
			catch (IOException | OutOfMemoryError closeError)
			{}
			// Only unchecked exceptions and errors not handled inside can reach this point; the
			// archive is closed and the original is rethrown, with extracted files left in place.
			throw e;
		}
		
		try
		{
			zipInputStream.close();
		}
		catch (IOException e)
		{
			ioFailure = true;
		}
		catch (OutOfMemoryError e)
		{
			ioFailure = memoryFailure = true;
		}
	
		if (ioFailure) {
			// Deletion covers the whole base directory, including any files that were there before
			// extraction.
			deleteRecursively(baseDirectoryPath);
		}
	
		if(memoryFailure) // out of memory here
		{
			// A fresh OutOfMemoryError is thrown, so it does not carry the original error's stack
			// trace.
			throw new OutOfMemoryError();
		}
		
		return !ioFailure;
	}
	
	public static boolean deleteRecursively(String fileOrDirectoryPath) {
	
		boolean result = false;
		
		if (fileOrDirectoryPath != null) 
		{
			File fileOrDirectory = new File(fileOrDirectoryPath);
			
			if (fileOrDirectory.isDirectory()) 
			{
				String[] list = fileOrDirectory.list();
				int length = list.length;
				for (int i = 0; i < length; i++) 
				{
					// Children are deleted depth first, so the directory can be empty by the time
					// its own delete runs.
					deleteRecursively(fileOrDirectoryPath + File.separator + list[i]);
				}
			}
	
			// The result reflects only this path's delete; a failed child delete shows up only in
			// that this non-empty directory then fails to delete.
			result = fileOrDirectory.delete();
		}
		
		return result;
	}

}
