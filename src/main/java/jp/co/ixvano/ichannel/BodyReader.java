/*
 * Reads HTTP response bodies into bytes, text or in-memory streams while holding each copy to
 * MAX_BODY_SIZE. openStream checks the declared length and opens the body, and copyStream does the
 * buffered copy and enforces a running limit. readAllBytes, readBodyBytes and writeContent wrap
 * those two and close the input they read. readText picks a charset from the content type, an
 * in-body declaration or a candidate list, and prepareStream may rewrite the body for some
 * declared charsets before returning a ByteArrayInputStream.
 */
package jp.co.ixvano.ichannel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.PatternSyntaxException;

import org.apache.cordova.App;

/**
 * レスポンスの本体を読み取ってデコードする処理をまとめたクラス.
 */
public final class BodyReader {

    /** 本体サイズの上限. */
    public static final int MAX_BODY_SIZE = 1024 * 1024;
    
    /**
     * Regex patterns used by stripLineBreaks, set once in the static block below.
     */
    private static final String CARRIAGE_RETURN;
    private static final String LINE_FEED;
    private static final String DEFAULT_PREFIX;
    
    static {
        String carriageReturn = null;
        String lineFeed = null;
        String defaultPrefix = null;
        // If the first call throws, the later assignments are skipped and all three fields stay
        // null.
        try {
            defaultPrefix = new String(App.substring("", -51));
            carriageReturn = new String("\r");
            lineFeed = new String("\n");
        } catch (ChannelConfigException e) {
        }
        CARRIAGE_RETURN = carriageReturn;
        LINE_FEED = lineFeed;
        DEFAULT_PREFIX = defaultPrefix;
    }

    /**
     * 文字列の改行を削除する.
     * @param target
     *            対象文字列
     * @return
     *            改行を除去した文字列
     */
    public static String stripLineBreaks(String target) {
        try {
            // Carriage returns go first, then line feeds, so "a\r\nb" becomes "ab". Both arguments
            // are treated as regular expressions.
            return target.replaceAll(CARRIAGE_RETURN, "").replaceAll(LINE_FEED, "");
        } catch (ChannelConfigException e) {
            return null;
        }
    }

    /**
     * InputStream から byte 配列を生成する. 指定されたストリームはこのメソッド内で自動的に閉じられる.
     * @param input
     *            対象ストリーム
     * @return 読み込んだ byte 配列
     * @throws IOException
     *             読み取りに失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static byte[] readAllBytes(InputStream input) throws IOException, BodyReadException {
        // Stays null only when input is null, because copyStream with two non-null streams either
        // returns true or throws.
        byte[] result = null;
        if (input != null) {
            ByteArrayOutputStream byteBuffer = null;
            try {
                byteBuffer = new ByteArrayOutputStream();
                if (copyStream(input, byteBuffer)) {
                    result = byteBuffer.toByteArray();
                }
            } finally {
                if (byteBuffer != null) {
                    byteBuffer.close();
                }
                // Closed in finally, so the given stream is released even when copyStream throws.
                input.close();
            }
        }
        return result;
    }

    /**
     * レスポンスボディを読み取って文字列にする.
     * @param response
     *            対象インタフェース
     * @return 読み込んだ文字列
     * @throws IOException
     *             読み取りに失敗した場合に発生
     */
    public static String readText(jp.co.ixvano.ichannel.HttpResponse response) throws IOException, BodyReadException {

        if (response == null) { return null; }

        String result = null;
        String reason = response.getReason();
        // With no reason and a supported charset as content type, the response decodes itself and
        // the byte-level fallbacks are skipped.
        String contentType = response.getContentType();
        if (reason == null && contentType != null && Charset.isSupported(contentType))
            result = response.getBodyAsString(contentType);
        else {
            // 本体を取得
            byte[] body = readBodyBytes(response);
            // A null body, from a missing response or stream, ends the lookup with null.
            if (body == null) return null;

            if (contentType != null && Charset.isSupported(contentType))
                return new String(body, contentType);
            else if (ContentTypes.ActionTypes.SNIFF_CHARSET.equalsIgnoreCase(response.getLocation())) {
                // The body is decoded with the platform default charset only to find a declared
                // charset. An unsupported one falls through to the candidate list.
                String charset = ContentTypeParser.parseRedirectUrl(
                    new String(body, Charset.defaultCharset()));
                try {
                    if (charset != null)
                        return new String(body, charset);
                } catch (UnsupportedEncodingException ignore) {
                    // 候補の文字コードによる判定へ
                }
            }
            
            // 文字コード仮定処理
            String[] prefetchCodes = {
                StringDecoder.insert(875, ""), 
                StringDecoder.insert(-37, ""), 
                StringDecoder.insert(134, ""), 
                StringDecoder.insert(30, ""), 
                StringDecoder.insert(-61, ""), 
                StringDecoder.insert(103, "")};
            // Candidates are tried in array order and the first one isValidEncoding accepts wins.
            // If none passes, result stays null.
            for (String code : prefetchCodes) {
                if (ContentTypeParser.isValidEncoding(body, code)) {
                    result = new String(body, code);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * レスポンスの本体をサイズ制限内で任意の OutputStream に書き出す.
     * このメソッドで開いたストリームはこのメソッド内で閉じられる.
     * @param connection
     *            対象インタフェース
     * @param stream
     *            コピー先
     * @return コピーに成功すれば true
     * @throws IOException
     *             入出力に失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static boolean writeContent(
            HttpResponse connection, OutputStream stream) throws IOException, BodyReadException {
        InputStream input = openStream(connection);
        try {
            // False when openStream returned null. The input is closed afterwards, but the
            // caller's stream is left open.
            return input != null && copyStream(input, stream);
        } finally {
            if (input != null) input.close();
        }
    }

    /**
     * レスポンスの本体への InputStream を開く.
     * @param connection
     *            開くべきレスポンス
     * @return 本体への InputStream
     * @throws IOException
     *             読み取りに失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static InputStream openStream(HttpResponse connection) throws IOException,
        BodyReadException {
        InputStream openStream = null;
        if (connection != null) {
            try {
                final long contentLength = connection.getContentLength();
                // Only the declared length is checked here. For example, 2,000,000 is rejected
                // before opening, while a negative length passes and copyStream's running count is
                // the only guard.
                if (contentLength > MAX_BODY_SIZE) {
                    throw new BodyReadException(
                            App.substring("", 204) + contentLength);
                }
                openStream = connection.getBodyStream();
            } catch (ChannelConfigException e) {
            }
        }
        return openStream;
    }

    /**
     * ストリームの内容を読み込み、本体の指定に応じて補正した InputStream を作成する.
     * @param openStream
     *            open 対象
     * @param canonicalUtf
     *            末尾への付加を行うか
     * @return 表示用の InputStream
     * @throws IOException
     *             読み取りに失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static InputStream prepareStream(InputStream openStream, boolean canonicalUtf)
        throws IOException, BodyReadException {

        // readAllBytes below closes the given stream in every case.
        if (openStream == null) throw new IllegalArgumentException();

        // ストリームの内容を byte 配列に一気にコピー
        byte[] array = readAllBytes(openStream);
        if (array == null) {
            throw new IOException();
        }

        // 本体を文字列に変換
        String body = new String(array, ChannelUtils.Encodings.charsetName);
        // 本体に指定された値を取得
        String declaredCharset = null;
        // A PatternSyntaxException leaves declaredCharset null, so the original bytes are
        // returned.
        try {
            declaredCharset = ContentTypeParser.parseRedirectUrl(body);
        } catch (PatternSyntaxException e) {
            // 取得できなければ補正せずに返す
        }
        ByteArrayInputStream result = null;
        // Only NAME_E or NAME_F, or NAME_G with canonicalUtf set, rewrite the body. Any other
        // declaration returns the original bytes.
        if (declaredCharset != null && !declaredCharset.isEmpty()) {
            if (ChannelUtils.Encodings.NAME_E.equalsIgnoreCase(declaredCharset)
                || ChannelUtils.Encodings.NAME_F.equalsIgnoreCase(declaredCharset)) {
                body = ChannelUtils.appendToFirstMatch(body);

                // 指定があれば末尾に付加する
                if (canonicalUtf) {
                    body += StringDecoder.insert(245, "");
                }
                body = CharMapTable.applyMapping(body, CharMapTable.MODE_SECONDARY);
                // A null from the mapping leaves result null, so the unmodified bytes are
                // returned.
                if (body != null) {
                    result = new ByteArrayInputStream(
                        body.getBytes(ChannelUtils.Encodings.NAME_C));
                }
            } else if (ChannelUtils.Encodings.NAME_G.equalsIgnoreCase(declaredCharset)
                && canonicalUtf) {
                // Decodes the bytes again with NAME_C rather than charsetName before appending.
                body = new String(array, ChannelUtils.Encodings.NAME_C);
                // 末尾に付加する
                body += StringDecoder.insert(473, "");
                result = new ByteArrayInputStream(
                    body.getBytes(ChannelUtils.Encodings.NAME_C));
            }
        }
        return result != null ? result : new ByteArrayInputStream(array);
    }

    /**
     * prepareStream の例外処理版.
     * @see #prepareStream(InputStream, boolean)
     * @param openStream
     *            open 対象
     * @return 表示用の InputStream
     * @throws IOException
     *             読み取りに失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static InputStream prepareStreamQuietly(InputStream openStream) throws IOException,
        BodyReadException {
        try {
            // canonicalUtf is false, so no suffix is appended here. ChannelConfigException yields
            // null.
            return prepareStream(openStream, false);
        } catch (ChannelConfigException e) {
            return null;
        }
    }

    /**
     * ストリームをコピーする.
     * @param inputStream
     *            InputStream
     * @param outputStream
     *            OutputStream
     * @return コピーに成功すれば true
     * @throws StreamAbortException
     *             入出力に失敗した場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream)
        throws IOException, BodyReadException {
        boolean result = false;
        Throwable exception = null;
        if (inputStream != null && outputStream != null) {
            // The wrapper is never closed, so the destination stays open for the caller.
            BufferedOutputStream buffer = new BufferedOutputStream(outputStream, 10 * 1024);
            try {
                // 読み取り
                byte[] tmpbuf = new byte[10 * 1024]; // 読み取り用バッファー
                int readBytes = 0;
                int allReadBytes = 0;
                while ((readBytes = inputStream.read(tmpbuf)) != -1) {
                    // The limit is checked before writing. After 103 full 10,240-byte reads the
                    // total is 1,054,720, which exceeds 1,048,576, so that chunk is dropped and a
                    // plain IOException carries the count.
                    allReadBytes += readBytes;

                    // 上限を超えたら打ち切る
                    if (allReadBytes > MAX_BODY_SIZE) {
                        exception = new IOException(
                                App.substring("", 4) + allReadBytes);
                        break;
                    }
                    buffer.write(tmpbuf, 0, readBytes);
                }
            } catch (IOException e) {
                // IOException becomes StreamAbortException with the original as cause, and
                // OutOfMemoryError becomes BodyReadException.
                exception = new StreamAbortException().initCause(e);
            } catch (OutOfMemoryError e) {
                exception = new BodyReadException().initCause(e);
            } finally {
                // 最後まで読めたときだけ flush する
                if (buffer != null && exception == null) {
                    // Flushing, and so a true result, happens only after a complete copy. After a
                    // failure the destination may hold a partial body.
                    try {
                        buffer.flush();
                        result = true;
                    } catch (IOException e) {
                        exception = new StreamAbortException().initCause(e);
                    } catch (OutOfMemoryError e) {
                        exception = new BodyReadException().initCause(e);
                    }
                }
            }
            if (exception != null) {
                // Checked first because BodyReadException is also an IOException.
                if (exception instanceof BodyReadException) {
                    throw (BodyReadException) exception;
                } else if (exception instanceof IOException) {
                    throw (IOException) exception;
                }
                // 両方以外は本来存在しない exception
            }
        }
        // False only when either stream is null. Any other failure leaves through an exception.
        return result;
    }

    /**
     * HttpResponse から本体を byte[] で取得する.
     * @param response
     *            対象インタフェース
     * @return 読み込んだ byte[]
     * @throws IOException
     *             本体が読み取れない場合に発生
     * @throws BodyReadException
     *             本体サイズが制限を超えた場合に発生
     */
    public static byte[] readBodyBytes(HttpResponse response) throws IOException, BodyReadException {
        // Opens the stream through openStream, so the declared-length check runs before copying.
        // Returns null when the response or its stream is null.
        byte[] result = null;
        InputStream input = openStream(response);
        if (input != null) {
            ByteArrayOutputStream byteBuffer = null;
            try {
                byteBuffer = new ByteArrayOutputStream();
                if (copyStream(input, byteBuffer)) {
                    result = byteBuffer.toByteArray();
                }
            } finally {
                if (byteBuffer != null) byteBuffer.close();
                input.close();
            }
        }
        return result;
    }

    /**
     * ストリームのコピー中の入出力エラーを表す例外.
     */
    public static class StreamAbortException extends IOException {
        private static final long serialVersionUID = 1L;

        /**
         * デフォルトコンストラクタ.
         */
        public StreamAbortException() {
            super();
        }

        /**
         * コンストラクタ.
         *
         * @param detailMessage
         *            メッセージ文字列
         */
        public StreamAbortException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 本体サイズの超過やメモリ不足を表す例外.
     */
    public static class BodyReadException extends IOException {

        private static final long serialVersionUID = 1L;

        /**
         * デフォルトコンストラクタ.
         */
        public BodyReadException() {
            super();
        }

        /**
         * コンストラクタ.
         *
         * @param detailMessage
         *            メッセージ文字列
         */
        public BodyReadException(String detailMessage) {
            super(detailMessage);
        }
    }

}
