/*
 * Moves buffered log lines from the shared LogBuffer list into timestamped files under
 * STORAGE_ROOT_PATH, each capped at 20000 lines. As a TimerTask, run flushes only while at least
 * 50 lines are waiting, whereas flush drains the buffer completely. flushLines keeps the current
 * file in currentLogFile across calls, measures its remaining room with countLines, and starts a
 * new file via buildLogPath when it is full. Each batch goes to appendLines, which takes the lines
 * off the list under the list's lock and appends them as encoded bytes.
 */
package jp.co.ixvano.ichannel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;

import org.apache.cordova.App;

public class LogFlushTask extends TimerTask {

	private String currentLogFile;
	private static final String decodedLabel;
	
	static {
		// Built once at class load from StringDecoder.insert(95, ""); it stays null if that throws
		// ChannelRuntimeException3.
		String txt = null;
		try {
			txt = new String(StringDecoder.insert(95,""));
		} catch (ChannelRuntimeException3 e) {
		}
		decodedLabel = txt;
	}

	
	/**
	 * Removes up to count lines from the front of lines, writes each followed by a separator from
	 * StringDecoder into memory using the charset named by App.substring, then appends the bytes
	 * to fileName. Returns true only when some lines were taken and more remain, which keeps
	 * flushLines looping. Lines leave the list before the file write, so an IOException loses
	 * them. An OutOfMemoryError is remembered, the streams are still closed, and a new one is
	 * thrown after the lock is released.
	 */
	private static boolean appendLines(List<String> lines,String fileName,int count) {
			BufferedOutputStream out = null;
			boolean noMemory = false;
			BufferedWriter writer = null;
			int startSize = lines.size();
			synchronized (lines) {
				try {
					ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
					writer = new BufferedWriter(new OutputStreamWriter(byteStream, App.substring("", 5)));
					for (int i = 0; i < count && !lines.isEmpty(); i++) {
						writer.write(lines.remove(0));
						writer.write(StringDecoder.insert(465,""));
					}
					writer.flush();
					byte[] data = byteStream.toByteArray();
					// With an empty list the file is still opened in append mode, which creates it
					// if absent, and nothing is written; the method then returns false.
					if(data != null) {
						out = new BufferedOutputStream(new FileOutputStream(fileName,true));
						out.write(data);
						out.flush();
					}
				}
				catch(IOException ex) {
				}
				catch(OutOfMemoryError e) {
					noMemory = true;
				}
				finally {
					if(out != null) {
						try {
							out.close();
						}
						catch(IOException ex) {
						}
						catch(OutOfMemoryError e) {
							noMemory = true;
						}
					}
					if(writer != null) {
						try {
							writer.close();
						}
						catch(IOException ex) {
						}
						catch(OutOfMemoryError e) {
							noMemory = true;
						}
					}
				}
			}
			if(noMemory) {
				throw new OutOfMemoryError();
			}
			return lines.size() < startSize && !lines.isEmpty();
		}
	
	/**
	 * Ensures the storage directory exists, then builds STORAGE_ROOT_PATH plus a name formatted
	 * from settingsFile and the current time down to milliseconds. Calendar months start at 0,
	 * hence the +1, so March gives 3. Returns null if ChannelRuntimeException3 is thrown.
	 */
	private final String buildLogPath(String settingsFile) {
		String formatted = null;
		try {
			Calendar cal = Calendar.getInstance();
			FileUtils.ensureDirectory(ChannelConstants2.STORAGE_ROOT_PATH);
			formatted = ChannelConstants2.STORAGE_ROOT_PATH
					+ String.format(StringDecoder.insert(108,""), settingsFile,
							cal.get(Calendar.YEAR),
							cal.get(Calendar.MONTH) + 1,
							cal.get(Calendar.DAY_OF_MONTH),
							cal.get(Calendar.HOUR_OF_DAY),
							cal.get(Calendar.MINUTE),
							cal.get(Calendar.SECOND),
							cal.get(Calendar.MILLISECOND));
		} catch (ChannelRuntimeException3 e) {
		}
		return formatted;
	}
	
	/**
	 * Counts '\n' bytes in 1024-byte chunks, so a last line without a newline is not counted. An
	 * IOException returns the count so far, which is 0 for a missing file. An OutOfMemoryError is
	 * rethrown after both streams are closed.
	 */
	public static int countLines(String filePath) {
			InputStream input = null;
			boolean error = false;
			FileInputStream fis = null;
			int lineCount = 0;
			try {
				fis = new FileInputStream(filePath);
				input = new BufferedInputStream(fis);
				byte[] buffer = new byte[0x400];
				int bytesRead = 0;
				while ((bytesRead = input.read(buffer)) != -1) {
					for (int i = 0; i < bytesRead; i++) {
						if (buffer[i] == '\n') {
							lineCount++;
						}
					}
				}
			} catch (IOException e) {
			} catch (OutOfMemoryError e) {
				error = true;
			} finally {
					try {
						if (fis != null) {
							fis.close();
						}
					} catch (IOException e) {
					} catch (OutOfMemoryError e) {
						error = true;
					}
					try {
						if (input != null) {
							input.close();
						}
					} catch (IOException e) {
					} catch (OutOfMemoryError e) {
						error = true;
					}
			}
			if (error) {
				throw new OutOfMemoryError();
			}
			return lineCount;
		}
	
	@Override
	public boolean cancel() {
		boolean result = false;
		try {
			result = super.cancel();
		} catch (ChannelRuntimeException3 e) {
		}
		return result;
	}

	public LogFlushTask() {
		currentLogFile = null;
	}
	
	public void flush() {
		try {
			// A threshold of 0 makes flushLines keep appending until the buffer is empty.
			flushLines(0);
		} catch (ChannelRuntimeException3 e) {
		}
	}
	
	/**
	 * Appends batches while the last batch reported lines left and the buffer holds at least
	 * flushLineCount lines. The room in the current file is 20000 minus its counted lines; at zero
	 * or less, or with no file yet, a new path gets the full 20000. Example: a file already
	 * holding 19990 lines receives a batch of at most 10.
	 */
	public void flushLines(int flushLineCount) {
		int availableLines;
		try {
			LogBuffer lbuf = LogBuffer.getInstance();
			List<String> buf = lbuf.getLines();
			boolean result = true;
			// With a threshold of 50, a buffer that drops below 50 between batches stops the loop
			// and leaves the rest for a later run.
			while ((result == true) && (buf.size() >= flushLineCount)) {
				availableLines = 0;
				if (currentLogFile != null) {
					availableLines = 20000 - countLines(currentLogFile);
					if (availableLines <= 0) {
						currentLogFile = null;
						availableLines = 0;
					}
				}
				if (currentLogFile == null) {
					currentLogFile = buildLogPath(ChannelConstants2.SETTINGS_FILE_NAME);
					availableLines = 20000;
				}
				result = appendLines(buf, currentLogFile, availableLines);
			}
		} catch (ChannelRuntimeException3 e) {
		}
	}
	
	@Override
	public void run() {
		try {
			// Each timer tick flushes only when 50 or more lines are waiting.
			flushLines(50);
		} catch (ChannelRuntimeException3 e) {
		}
	}
}
