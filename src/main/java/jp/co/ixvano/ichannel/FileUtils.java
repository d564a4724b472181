/*
 * Static helpers for local file work on Android: reading whole streams or files into byte arrays,
 * measuring and deleting trees recursively, writing text or bytes into a directory, copying files
 * and directory trees, and querying free space on the data partition. Most methods report failure
 * through a false, null, 0 or -1 return rather than by throwing. The writers and renameFile first
 * call deleteRecursively on the target so that each write starts from an empty path. copyPath
 * hands off to copyDirectory, which recurses and calls copyFile for each plain file. Three strings
 * are resolved once in the static initializer and are shared by every method that reads them.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import org.apache.cordova.App;

/**
 * 基本的なファイル操作を行うメソッドを提供します。
 */
public final class FileUtils {

	private static final String DECODED_TEXT;

	/**
	 * Chunk size, in bytes, that copyFile uses for each read and write.
	 */
	public static final int BUFFER_SIZE = 1024;

	public static final String BASE_PATH;

	/**
	 * Encoding that writeTextFile uses; it is null if the static initializer could not resolve it.
	 */
	public static final String CHARSET_NAME;

	static {
		// The values are resolved one after another, so an exception at any step leaves that value
		// and every later one null.
		String decodedText = null;
		String basePath = null;
		String charsetName = null;
		try {
			decodedText = new String(StringDecoder.insert(-71, ""));
			basePath = new String(App.substring("", 15));
			charsetName = new String(App.substring("", 20));
		} catch(FileOpException e_) {
			// 取得できなかった値はnullのまま
		}
		DECODED_TEXT = decodedText;
		BASE_PATH = basePath;
		CHARSET_NAME = charsetName;
	}

	/**
	 * 指定した{@link InputStream}を読み込んで、{@code byte[]}に変換します。
	 *
	 * @param srcInput
	 * {@link InputStream}
	 * @return 読み込んだ{@code byte[]}または{@code null}
	 */
	public static byte[] readStreamBytes(final InputStream srcInput) {
		// Returns null for a null stream. The stream is not closed here, so the caller still owns
		// it.
		byte[] result = null;
		if (srcInput != null) {
			boolean isNormalSuccess = true;
			final ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
			final OutputStream destOutput =
				new BufferedOutputStream(byteOutput);
			try {
				byte[] buf = new byte[256];
				int n;
				while (true) {
					// The loop copies up to 256 bytes per pass until read returns -1 at end of
					// stream.
					if (!((n = srcInput.read(buf)) != -1)) break;
					destOutput.write(buf, 0, n);
				}
			} catch (final IOException e) {
				// 読み込めた分までを返す
			} catch (final OutOfMemoryError e) {
				isNormalSuccess = false;
			} finally {
				if (destOutput != null) {
					try {
						// The buffered wrapper may still hold data, so it must be flushed before
						// toByteArray is called or the tail would be missing.
						destOutput.flush();
						result = byteOutput.toByteArray();
					} catch (final IOException e) {
						result = null;
					} catch (final OutOfMemoryError e) {
						isNormalSuccess = false;
						result = null;
					} finally {
						try {
							destOutput.close();
						} catch (final IOException exception) {
							// 読み込んだ内容はそのまま返す
						} catch (OutOfMemoryError oomemexception) {
							isNormalSuccess = false;
						}
					}
				}
			}

			// An OutOfMemoryError raised anywhere above is held until cleanup has run, then
			// reported to the caller as a new OutOfMemoryError.
			if (!isNormalSuccess) {

				throw new OutOfMemoryError();
			}
		}
		return result;
	}

	/**
	 * ファイルの内容を読み込みます。
	 *
	 * @param fileName
	 * ファイル名
	 * @return
	 * 読み込んだ{@code byte[]}または{@code null}
	 */
	public static byte[] readFileBytes(final String fileName) {
		byte[] fileData = null;
		if (fileName != null) {
			final File file = new File(fileName);
			if (file.exists()) {
				// The buffer size comes from File.length cast to int, and one read call fills it.
				// A missing file or a failed open or read returns null.
				fileData = new byte[(int) file.length()];

				try {
					final FileInputStream input = new FileInputStream(fileName);
					try {
						input.read(fileData);
					} catch (final IOException e) {
						fileData = null;
					} finally {
						try {
							input.close();
						} catch (final IOException e) {
							// 読み込み済みの内容はそのまま返す
						}
					}
				} catch (final FileNotFoundException e) {
					fileData = null;
				}
			}
		}
		return fileData;
	}

	/**
	 * ベースパスを取得します。
	 *
	 * @param appContext
	 * アプリケーションコンテキスト
	 * @return
	 * ファイルパス
	 */
	public static String getAppBasePath(final Context appContext) {
		String basePath = null;
		if (appContext != null) {
			try {
				// The path is built as BASE_PATH, then the package name, then a trailing slash. It
				// is null only when appContext is null.
				basePath = BASE_PATH + appContext.getPackageName() + "/";
			} catch(FileOpException e_) {
			}
		}
		return basePath;
	}

	/**
	 * サイズを取得します。
	 *
	 * @param file
	 * 対象のファイルまたはディレクトリ
	 * @return サイズ
	 */
	public static long sizeOf(final File file) {
		// A directory's size is the recursive sum of its entries, and a plain file's size is its
		// length. For example, a directory holding files of 100 and 200 bytes plus a subdirectory
		// holding one 50-byte file gives 350.
		long totalSize;

		if (file == null) {
			return 0;
		}
		try {
			if (file.isDirectory()) {
				totalSize = 0;
				File[] entries = file.listFiles();
				// listFiles returns null when the directory cannot be listed, and such a directory
				// then counts as 0.
				if (entries != null) {
					for (File ent : entries) {
						totalSize += sizeOf(ent);
					}
				}
			} else {
				totalSize = file.length();
			}
		} catch(FileOpException e_) {
			totalSize = 0;
		}

		return totalSize;
	}

	/**
	 * Returns true if the path is already a directory. Otherwise it returns what mkdirs reports,
	 * which also creates any missing parents.
	 */
	public static boolean ensureDirectory(final String path) {
		boolean mkdirSuccess = false;
		if (path != null) {
			try {
				final File directory = new File(path);
				if (directory.isDirectory()) {
					mkdirSuccess = true;
				} else {
					mkdirSuccess = directory.mkdirs();
				}
			} catch(FileOpException e_) {
			}
		}
		return mkdirSuccess;
	}

	public static long getPathSize(final String pathName) {
		long pathSize = 0;
		try {
			if (pathName == null) {
				// A null path gives -1, so callers can tell it apart from an empty or missing
				// path, which gives 0.
				pathSize = -1;
			} else {
				pathSize = sizeOf(new File(pathName));
			}
		} catch(FileOpException e_) {
		}
		return pathSize;
	}

	public static boolean hasChild(final String parentPath, final String childName) {
		boolean hasChild = false;
		if (parentPath != null) {
			try {
				final File parent = new File(parentPath);
				// File.list returns null when the parent is not a directory, and the result is
				// then false. Only exact, case-sensitive name matches count.
				final String[] pathList = parent.list();
				if (pathList != null) {
					for (String path : pathList) {
						if (path != null && path.equals(childName)) {
							hasChild = true;
							break;
						}
					}
				}
			} catch(FileOpException e_) {
			}
		}
		return hasChild;
	}

	public static boolean writeTextFile(final String filePath, final String fileName,
			final String text) {
		boolean writeSuccess = false;
		if (filePath != null && fileName != null && text != null) {
			// The target is deleted first, even if it is a directory tree, so the append-mode
			// stream below starts from an empty file whenever that delete succeeds.
			final String targetFilePath = filePath + "/" + fileName;
			FileUtils.deleteRecursively(targetFilePath);
			boolean exist = true;
			final File directory = new File(filePath);
			// mkdir creates only the last path level, so the parent of filePath must already
			// exist.
			if (directory.isDirectory() == false) {
				exist = directory.mkdir();
			}
			if (exist) {
				OutputStream output = null;
				try {
					output = new FileOutputStream(targetFilePath, true);
					OutputStreamWriter writer = null;
					try {
						writer = new OutputStreamWriter(output, CHARSET_NAME);
						writer.write(text);
						// writeSuccess stays true only if the write and both closes complete
						// without an IOException.
						writeSuccess = true;
					} catch (final UnsupportedEncodingException e) {

					} catch (final IOException e) {

					} finally {

						if (writer != null) {
							try {
								// Closing the writer flushes its encoded bytes to the file. A
								// failure here means the text may not be fully written, so the
								// result is reported as false.
								writer.close();
							} catch (IOException writer_close_exception) {
								writeSuccess = false;
							}
						}

						try {
							output.close();
						} catch (IOException output_close_exception) {
							writeSuccess = false;
						}
					}
				} catch (final FileNotFoundException e) {

				}
			}
		}
		return writeSuccess;
	}

	/**
	 * Children are deleted before their directory because File.delete fails on a directory that is
	 * not empty. The return value reflects only the delete of the top-level path.
	 */
	public static boolean deleteRecursively(final String filePath) {
		boolean deleteSuccess = false;
		if (filePath != null) {
			try {
				final File file = new File(filePath);
				if (file.isDirectory()) {
					final String[] list = file.list();
					if (list != null) {
						for (final String childName : list) {
							FileUtils.deleteRecursively(filePath + "/" + childName);
						}
					}
				}
				deleteSuccess = file.delete();
			} catch(FileOpException e_) {
			}
		}
		return deleteSuccess;
	}

	public static boolean copyPath(final String sourcePath, final String targetPath)
			throws IOException {
		boolean copySuccess = false;
		if (sourcePath != null && targetPath != null) {
			try {
				// A source that is not an existing directory leaves copyDirectory's result true,
				// and no copy is made.
				copySuccess = copyDirectory(new File(sourcePath), new File(targetPath));
			} catch(FileOpException e_) {
			}
		}
		return copySuccess;
	}

	/**
	 * @param src コピー元ファイル
	 * @param dest コピー先ファイル
	 */
	public static boolean copyFile(final File src, final File dest) {
		boolean copySuccess = false;
		if (src != null && dest != null) {
			// A source file that does not exist counts as success and copies nothing.
			copySuccess = true;
			if (src.exists()) {
				FileInputStream in = null;
				FileOutputStream out = null;
				final byte[] buf = new byte[FileUtils.BUFFER_SIZE];
				try {
					in = new FileInputStream(src);
					out = new FileOutputStream(dest);
					final BufferedInputStream inputStream = new BufferedInputStream(in);
					final BufferedOutputStream outputStream = new BufferedOutputStream(out);
					try {
						int len = 0;
						while ((len = inputStream.read(buf, 0, buf.length)) != -1) {
							outputStream.write(buf, 0, len);
						}
					} catch (final IOException e) {
						copySuccess = false;
					} finally {
						// The output is closed before the input so the buffered bytes are flushed
						// to dest. A failed close turns the result false.
						if (outputStream != null) {
							try {
								outputStream.close();
							} catch (final IOException outputStream_close_exception) {
								copySuccess = false;
							}
						}
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (final IOException inputStream_close_exception) {
								copySuccess = false;
							}
						}
					}
				} catch (final FileNotFoundException e) {
					// An open failure on either side returns false immediately.
					return false;
				}
			}
		}
		return copySuccess;
	}

	public static boolean writeBytes(final String filePath, final String fileName,
			final byte[] bytes) {
		boolean writeSuccess = false;
		if (filePath != null && fileName != null && bytes != null) {
			final String targetFilePath = filePath + "/" + fileName;
			// Same sequence as writeTextFile: delete the target, make sure the directory exists,
			// then write the raw bytes with no encoding step.
			FileUtils.deleteRecursively(targetFilePath);
			boolean exist = true;
			final File directory = new File(filePath);
			if (directory.isDirectory() == false) {
				exist = directory.mkdir();
			}
			if (exist) {
				FileOutputStream output = null;
				try {
					output = new FileOutputStream(targetFilePath, true);
					try {
						output.write(bytes);
						writeSuccess = true;
					} catch (final IOException e) {

					} finally {
						try {
							output.close();
						} catch (final IOException e) {
							writeSuccess = false;
						}
					}
				} catch (final FileNotFoundException e) {

				}
			}
		}
		return writeSuccess;
	}

	public static boolean exists2(final String path) {
		boolean exists = false;
		if (path != null) {
			try {
				exists = new File(path).exists();
			} catch(FileOpException e_) {
			}

		}
		return exists;
	}

	/**
	 * @param sourceFilePath リネーム対象ファイルまたはディレクトリのパス
	 * @param targetFilePath リネーム後ファイルまたはディレクトリのパス
	 */
	public static boolean renameFile(final String sourceFilePath, final String targetFilePath) {
		boolean renameSuccess = false;
		if (sourceFilePath != null && targetFilePath != null) {

			try {
				File sourcefile = new File(sourceFilePath);
				// The target is cleared first because renameTo can fail when the destination
				// already exists.
				deleteRecursively(targetFilePath);
				File targetfile = new File(targetFilePath);
				renameSuccess = sourcefile.renameTo(targetfile);
			} catch(FileOpException e_) {
			}

		}
		return renameSuccess;
	}

	/**
	 * 指定したディレクトリをコピーする。コピー先のディレクトリが存在しない場合、ディレクトリを作成する。
	 *
	 * @param src コピーするディレクトリ
	 * @param target コピー先のディレクトリ
	 */
	public static boolean copyDirectory(final File src, final File target) {
		boolean copySuccess = true;
		if (src != null && target != null) {
			if (src.isDirectory() && src.exists()) {
				if (target.isDirectory() || target.mkdir()) {
					File[] children = src.listFiles();
					if (children != null) {
						for (int i = 0, n = children.length; i < n; i++) {
							if (children[i].isDirectory()) {
								// The &= operator makes any single failed child turn the whole
								// result false, while the remaining children are still copied.
								copySuccess &= copyDirectory(
								    new File(src.toString(),
								        children[i].getName()),
								    new File(target.toString(),
								        children[i].getName()));
							} else {
								copySuccess &= copyFile(
								    new File(src.toString(),
								        children[i].getName()),
								    new File(target.toString(),
								        children[i].getName()));
							}
						}
					} else {
						// An unreadable source listing or a target directory that cannot be
						// created gives false.
						copySuccess = false;
					}
				} else {
					copySuccess = false;
				}
			}
		} else {
			copySuccess = false;
		}
		return copySuccess;
	}

	/**
	 * 空き容量を取得にいく処理
	 *
	 * @return long値
	 */
	public static long getAvailableStorage() {
		// Returns -1 when the data directory is unavailable. Otherwise the result is block size
		// times available blocks, for example 4096 × 1000 = 4,096,000 bytes.
		long availableStorage = -1;
		final File path = Environment.getDataDirectory();
		if (path != null) {
			final StatFs statFs = new StatFs(path.getPath());
			// From API 18 the long-returning accessors are used. Older releases use the int
			// versions, which are widened to long before the multiplication.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				final long availableBlockSize = statFs.getBlockSizeLong();
				final long availableBlocks = statFs.getAvailableBlocksLong();
				availableStorage = availableBlockSize * availableBlocks;
			} else {
				final long availableBlockSize = statFs.getBlockSize();
				final long availableBlocks = statFs.getAvailableBlocks();
				availableStorage = availableBlockSize * availableBlocks;
			}
		}
		return availableStorage;
	}

}
