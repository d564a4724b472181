/*
 * Groups two generic single-method callbacks: one consumes a value and one tests it.
 */
package jp.co.ixvano.ichannel;

public abstract class DialogCallbacks {

  public static interface Consumer<T> {
		public void accept(T value);
	}

	public static interface Filter<T> {
		public boolean test(T value);
	}
}
