/*
 * Installs a native library from the bytes held in ByteTable into a directory and loads it with
 * System.load, using only java.io. install prepares the directory, removes stale or mismatched
 * library files, and writes the table only when verifyFile finds no exact copy already present.
 * Results are int codes, 0 for success and 1 for failure, rather than exceptions. The static
 * installing field keeps install from running twice at once, and installFlags records in its bits
 * what install created.
 */
package jp.co.ixvano.ichannel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.cordova.App;

/**
 * nativeライブラリのインストールと読み込みを行う、JAVA標準APIのみを使ったクラス
 */
public class NativeLibraryInstaller {

    /**
     * Base path.
     *
     * @param libPath the lib path
     * @return the base path, or null if libPath is null
     */
    public static String basePath(String libPath) {
        if (libPath == null) {
            return null;
        }
        // Falls back to an empty string when lastIndexOf finds no match; otherwise the result
        // keeps everything before the match.
        String basePath = "";
        int lastIdx = libPath.lastIndexOf("");
        if (lastIdx != -1) {
            basePath = libPath.substring(0, lastIdx);
        }

        return basePath;
    }

    /**
     * Flag. - インストール時に作成したものをintのビットで保存する
     */
    public static int installFlags = 0;

    /**
     * The mutex. - install()の多重実行を防ぐためのフラグ
     */
    private static int installing = 0;

    /**
     * インストールを実施<br>
     *
     * @param loadDir the load directory
     * @return インストール時の結果。0は成功、1は失敗を返す
     */
    public static int install(String loadDir) {
        // Returns 1 without touching the file system both for a null directory and while another
        // install call still holds the installing flag.
        if ((null != loadDir) && (0 == installing)) {

            installing = 1;  //ロックを取得

            try {
                // The directory path is a computed prefix, loadDir and a computed suffix;
                // verifyFile later receives the same loadDir and builds its own path from it.
                File dir = new File(StringDecoder.insert(3, "") + loadDir + StringDecoder.insert(59, ""));
                // Starts true so a missing or mismatched library is written; only a verified
                // existing copy clears it.
                boolean needsLibraryWrite = true;
                if (dir.exists()) {  //dirが存在
                    //古いライブラリファイルを削除
                    String files[] = dir.list();
                    for (String f : files) {
                        // Files with the computed prefix and suffix are removed, unless they carry
                        // the exact library name checked just below.
                        boolean startWith = f.startsWith(App.substring("", 671));
                        boolean endWith = f.endsWith(App.substring("", 8));
                        // The expected library is kept only when verifyFile confirms a
                        // byte-for-byte match; otherwise it is deleted so it can be recreated,
                        // because createNewFile fails on an existing file.
                        if (f.equals(StringDecoder.insert(559, ""))) {
                            boolean isVerified = verifyFile(loadDir) == 0;
                            if (!isVerified) {   //合わないので削除
                                boolean ret = new File(StringDecoder.insert(5, "") + loadDir + App.substring("", 567) + f).delete();
                                if (!ret) {    //削除失敗なのでインストール失敗
                                    return 1;
                                }
                            } else {  //合うので書き込み必要なしのフラグ
                                needsLibraryWrite = false;
                            }
                        } else if ((startWith) && (endWith)) {  //それ以外はいらないので削除
                            boolean ret = new File(StringDecoder.insert(6, "") + loadDir + StringDecoder.insert(5, "") + f).delete();
                            if (!ret) {    //削除失敗なのでインストール失敗
                                return 1;
                            }
                        }
                    }
                } else {
                    //dirがないので作成
                    needsLibraryWrite = dir.mkdir();
                    if (!needsLibraryWrite) {    //作成失敗
                        return 1;
                    } else {
                        // Bit 0x1 marks that the directory was created here; bits are only ORed in
                        // and are never cleared by this class.
                        installFlags = installFlags | 0x00000001;
                    }
                }

                //ライブラリを作成
                if (needsLibraryWrite) {
                    File file = new File(App.substring("", -34) + loadDir + StringDecoder.insert(-6, "") + StringDecoder.insert(329, ""));

                    // createNewFile returns false if the file already exists, so the deletion
                    // above must have succeeded for a rewrite to happen.
                    boolean ret = file.createNewFile();
                    if (!ret) {    //作成失敗
                        return 1;
                    } else {
                        installFlags = installFlags | 0x00000002;
                    }

                    //ライブラリ生成したので書き込むobjectを作成
                    FileOutputStream out = null;
                    BufferedOutputStream bout = null;
                    int result = 1;

                    try {
                        int i;
                        out = new FileOutputStream(file);
                        bout = new BufferedOutputStream(out);
                        // Each entry goes through write(int), which keeps only its low eight bits,
                        // so an entry of 255 is written as the byte 0xFF.
                        int len = ByteTable.table.length;
                        for (i = 0; i < len; i++) {
                            bout.write(ByteTable.table[i]);
                        }
                        // Success is set only after every byte is buffered; the finally block
                        // still turns it back to 1 if flushing on close fails.
                        result = 0;
                    } catch (IOException e) {
                        //書き込み失敗
                    } finally {     //closeに失敗した場合も失敗扱い
                        if (null != bout) {
                            try {
                                // Closing the buffered stream flushes it and also closes the
                                // underlying FileOutputStream, so the later close of out does
                                // nothing further.
                                bout.close();
                            } catch (IOException ee) {
                                result = 1;
                            }
                        }
                        if (null != out) {
                            try {
                                out.close();
                            } catch (IOException ee) {
                                result = 1;
                            }
                        }
                    }
                    return result;
                } else {
                    return 0;       //既にとっておくべきライブラリが入っているのでOK
                }
            } catch (FileNotFoundException e) {
                // Failures in deleting, creating or writing all map to 1.
                return 1;
            } catch (IOException e) {
                return 1;
            } catch (SecurityException e) {
                return 1;
            } finally {
                // Runs on every path, including the early returns, so a failed install does not
                // block later calls.
                installing = 0;     //ロック解放
            }
        } else {
            return 1;
        }
    }

    /**
     * SOファイルがすでに存在する場合に、最新のSOファイルかどうかを確認。<br>
     * ファイルサイズと全バイトを比べる。
     *
     * @param libPath the lib path
     * @return 一致したら0、それ以外は1
     */
    public static int verifyFile(String libPath) {
        File file;
        byte[] bufForCompareSrc = null;
        int result = 1;   //戻り値 一致したら0

        if (libPath == null) {
            return result;
        }

        // Built from libPath with a computed separator and file name, not from the directory path
        // install uses.
        file = new File(StringDecoder.insert(6, "") +
                libPath + StringDecoder.insert(4, "") + StringDecoder.insert(1247, ""));

        int src_length = ByteTable.table.length;
        // A missing file reports length 0 and fails here unless the table is empty; a size
        // mismatch returns without reading the file.
        if (src_length != (int) file.length()) {      //ファイルサイズ不一致
            return result;
        }

        bufForCompareSrc = new byte[(int) file.length()];   //容量確認しているので確保

        FileInputStream input = null;
        boolean isRead = false;

        try {
            input = new FileInputStream(file);
            // A single read into a buffer sized to the file; result becomes 0 only when this read
            // returned without exception and the stream then closed cleanly.
            input.read(bufForCompareSrc);
            isRead = true;
        } catch (FileNotFoundException e) {
            //読み込み失敗
        } catch (IOException e) {
            //読み込み失敗
        } finally {
            if (null != input) {
                try {
                    input.close();
                    if (isRead) {
                        result = 0;
                    }
                } catch (IOException ee) {
                    //closeに失敗した場合は不一致扱い
                }
            }
        }

        if (result == 0) {      //bufferの比較
            int i;
            int len = ByteTable.table.length;
            for (i = 0; i < len; i++) {
                // Compares the unsigned value of each file byte with the table entry, so a byte
                // read as -1 compares as 255.
                if ((bufForCompareSrc[i] & 0xff) != ByteTable.table[i]) {
                    return 1;        //1byteでも違えば不一致
                }
            }
        }

        return result;
    }

    /**
     * Load library.
     *
     * @param baseName the base name
     * @return 0 if loaded, 1 otherwise
     */
    public static int loadLibrary(String baseName) {
        int result = 1;
        if (baseName != null) {
            try {
                // System.load needs an absolute path, built from a computed prefix, baseName and
                // two computed suffixes. Only UnsatisfiedLinkError becomes 1; other errors such as
                // SecurityException propagate to the caller.
                System.load(App.substring("", 1845) + baseName + StringDecoder.insert(387, "") + StringDecoder.insert(551, ""));
                result = 0;
            } catch (UnsatisfiedLinkError e) {
                //読み込み失敗
            }
        }
        return result;
    }
}
