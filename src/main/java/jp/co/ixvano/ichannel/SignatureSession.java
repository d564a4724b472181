package jp.co.ixvano.ichannel;

import java.io.OutputStream;

/**
 * Module: ICChannelKit
 * FileName: SignatureSession.java
 *
 * 説明 : 署名セッション
 *
 */
public interface SignatureSession
{
    /**
     * 署名対象データの出力先取得
     * @return 出力先ストリーム
     */
    OutputStream openStream();

    /**
     * 署名検証
     * @param signature 署名値
     * @return 検証結果
     */
    boolean verify(byte[] signature);

    /**
     * 署名結果取得
     * @return 署名結果
     */
    OutputSink getResult();
}
