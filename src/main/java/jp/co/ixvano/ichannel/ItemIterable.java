/*
 * Iterable subtype that only re-declares iterator() with the same element type T.
 */
package jp.co.ixvano.ichannel;

import java.util.Iterator;

/**
 * jp.co.ixvano.ichannel.ItemIterable コレクションアイテムのiteratorを提供するjava.lang.Iterable
 */
public interface ItemIterable<T> extends Iterable<T> {
	@Override
	Iterator<T> iterator();
}
