package jp.co.ixvano.ichannel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * フィルタ操作付きリスト
 *
 * @param <T> Object
 */
public class FilterableList<T> extends LinkedList<T> {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1443811414827830595L;

	/**
	 * Instantiates a new empty list.
	 */
	public FilterableList() {
	}
	
	/**
	 * Instantiates a new list holding the given elements.
	 *
	 * @param col the col
	 */
	public FilterableList(final List<T> col) {
		super();
		this.addAll(col);
	}

	/**
	 * フィルタ条件を満たす要素のみを残す。
	 * @param filter フィルタ
	 * @throws IllegalArgumentException filter == null
	 */
	public void retainIf(final DialogCallbacks.Filter<T> filter) {

		if (filter == null) {
			throw new IllegalArgumentException();
		}

		// 同期処理
		synchronized (this) {
			Iterator<T> it = iterator();
			while (it.hasNext()) {
				T element = it.next();
				// 条件を満たさない要素はリストから削除する
				if (!filter.test(element)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * 全要素に対して処理を行う。
	 *
	 * @param func the func
	 */
	public void forEachItem(final DialogCallbacks.Consumer<T> func) {
		if (func == null) {
			throw new IllegalArgumentException();
		}
		synchronized (this) {
			for (final T object : this) {
				func.accept(object);
			}
		}
	}

	/**
	 * フィルタ条件を満たす最初の要素を返す。
	 *
	 * @param filter フィルタ
	 * @return T 該当要素（なければnull）
	 * @throws IllegalArgumentException filter == null
	 */
	public T findFirst(final DialogCallbacks.Filter<T> filter) {

		if (filter == null) {
			throw new IllegalArgumentException();
		}
		// 同期処理
		synchronized (this) {
			for(T element : this){
				if (filter.test(element)) {
					return element;
				}
			}

			return null;
		}
	}

	/**
	 * フィルタ条件を満たす要素からなる新しいリストを返す。
	 *
	 * @param filter フィルタ
	 * @return FilterableList<T> 新しいリスト
	 * @throws IllegalArgumentException filter == null
	 */
	public FilterableList<T> filter(final DialogCallbacks.Filter<T> filter) {

		if (filter == null) {
			throw new IllegalArgumentException();
		}

		FilterableList<T> newList = new FilterableList<T>();
		synchronized (this) {
			for (final T object : this) {
				if (filter.test(object)) {
					newList.add(object);
				}
			}
			return newList;
		}
	}

	public void drainTo(final DialogCallbacks.Consumer<T> consumer){
		if(consumer == null){
			throw new IllegalArgumentException();
		}
		
		// 先頭から取り出しながら処理する
		while (!isEmpty()){
			consumer.accept(remove(0));
		}
	}

}
