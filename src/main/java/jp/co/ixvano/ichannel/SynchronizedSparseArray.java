/*
 * SparseArray subclass that locks on itself for put, append, delete and remove, and for findKey,
 * forEachKey, retainKeys and filterKeys. Callers that share one instance can therefore coordinate
 * by synchronizing on it as well. The helpers take Filter or Consumer callbacks and throw
 * IllegalArgumentException for a null callback. Keys are visited in ascending order, as
 * SparseArray keeps them, and findKey and keyOfValue return -1 when nothing matches.
 */
package jp.co.ixvano.ichannel;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public class SynchronizedSparseArray<T> extends SparseArray<T> implements Serializable {

  public SynchronizedSparseArray() {
    super();
  }

  public SynchronizedSparseArray(int initCapacity) {
    super(initCapacity);
  }

  /**
   * Copies the keys in index order, so keys 3 and 7 give the list [3, 7].
   */
  private final ArrayList<Integer> keyList() {

    ArrayList<Integer> ret = new ArrayList<Integer>(size());
    for (int i = 0, key, len = size(); i < len; i++) {
      key = keyAt(i);
      ret.add(key);
    }

    return ret;
  }

  /**
   * Returns the smallest key the filter accepts, or -1 if it accepts none; a stored key of -1 that
   * matches also yields -1.
   */
  public int findKey(DialogCallbacks.Filter<Integer> filter) {
    if (filter == null) throw new IllegalArgumentException();
    int result = -1;

    synchronized (this) {
      int key;
      for (int i = 0, len = keyList().size(); i < len; i++) {
        key = keyAt(i);
        if (filter.test(key)) {
          result = key;
          break;
        }
      }
    }

    return result;
  }

  @Override
  public void append(int key, T value) {
    synchronized (this) {
      super.append(key, value);
    }
  }

  @Override
  public void delete(int key) {
    synchronized (this) {
      super.delete(key);
    }
  }

  /**
   * Gives the smallest remaining key to the consumer and removes that key only after the consumer
   * returns, repeating until the array is empty, so keys the consumer adds are drained too.
   */
  public void drainKeys(DialogCallbacks.Consumer<Integer> consumer) {
    if (consumer == null) throw new IllegalArgumentException();
    while (!isEmpty()) {
      int key = keyAt(0);
      consumer.accept(key);
      remove(key);
    }
  }

  /**
   * Iterates over a snapshot, so the consumer sees the keys that were present at the start even if
   * it changes the array.
   */
  public void forEachKey(DialogCallbacks.Consumer<Integer> consumer) {
    if (consumer == null) throw new IllegalArgumentException();
    synchronized (this) {

      ArrayList<Integer> keyList = keyList();
      for (int i = 0, len = keyList.size(); i < len; i++) {
        consumer.accept(keyList.get(i));
      }
    }
  }

  /**
   * SparseArray.indexOfValue compares values by identity, so an equal but distinct object is not
   * found and yields -1.
   */
  public int keyOfValue(T value) {
    int result;
    try {
      int idx = indexOfValue(value);
      if (idx < 0) {
        result = -1;
      } else {
        result = keyAt(idx);
      }
    } catch (ChannelTimeoutException2 ignored) {
      result = 0;
    }
    return result;
  }

  @Override
  public void put(int key, T value) {
    synchronized (this) {
      super.put(key, value);
    }
  }

  /**
   * Removes every entry whose key the filter rejects; for example, keys 1, 2 and 3 with a filter
   * that accepts only even keys leave just 2.
   */
  public void retainKeys(DialogCallbacks.Filter<Integer> filter) {
    if (filter == null) throw new IllegalArgumentException();
    synchronized (this) {
      // walk backwards so that removals do not shift the indices still to be visited
      for (int i = keyList().size() - 1; i >= 0; i--) {
        if (!filter.test(keyAt(i))) {
          removeAt(i);
        }
      }
    }
  }

  @Override
  public void remove(int key) {
    synchronized (this) {
      super.remove(key);
    }
  }

  /**
   * True when size() is below 1.
   */
  public boolean isEmpty() {
    boolean ret;
    try {
      ret = (size() < 1);
    } catch (ChannelTimeoutException2 ignored) {
      ret = false;
    }

    return ret;
  }

  /**
   * Returns a new array holding the accepted keys with their values and leaves this array
   * unchanged.
   */
  public SynchronizedSparseArray<T> filterKeys(DialogCallbacks.Filter<Integer> filter) {

    if (filter == null) throw new IllegalArgumentException();

    SynchronizedSparseArray<T> result = new SynchronizedSparseArray<T>();

    synchronized (this) {
      ArrayList<Integer> keyList = keyList();
      int key;
      for (int i = 0, len = keyList.size(); i < len; i++) {
        key = keyAt(i);
        if (filter.test(key)) {
          result.put(key, valueAt(i));
        }
      }
    }

    return result;
  }

  public boolean containsKey(int key) {
    return indexOfKey(key) >= 0;
  }

  public boolean containsValue(T value) {
    boolean result;
    try {
      result = indexOfValue(value) >= 0;
    } catch (ChannelTimeoutException2 ignored) {
      result = false;
    }
    return result;
  }

  /**
   * Returns null for a missing key, as SparseArray.get does.
   */
  public T getValue(int key) {
    T result = null;

    try {
      result = super.get(key);
    } catch (ChannelTimeoutException2 ignored) {
    }

    return result;
  }

  private final static long serialVersionUID = 5772674648372393703L;
}
