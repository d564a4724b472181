package jp.co.ixvano.ichannel;

/**
 * 設定及び内部状態に関する未分類な例外
 */
public class ConfigurationException4 extends RuntimeException {
}
