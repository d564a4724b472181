package jp.co.ixvano.ichannel;

/**
 * マッチ処理標準インターフェース
 *
 * @param <T> Object
 */
public interface Matchable<T> extends Cloneable {

	/**
	 * 複製を生成する
	 * @return clone object
	 */
		Object clone();

	/**
	 * 内容一致判定処理
	 * @param data T 比較対象
	 * @return boolean
	*/
	boolean matches(T data);

}
