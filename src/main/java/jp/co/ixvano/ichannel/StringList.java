/*
 * String sequence contract that adds size, indexed access, membership tests and array results to
 * ItemIterable.
 */
package jp.co.ixvano.ichannel;

public interface StringList extends ItemIterable<String> {
    int size() ;
    
    String valueAt(int index);
    
    boolean containsValue(String value);
    
	String[] subArray(int fromIndex, int toIndex);

	String[] toStringArray();
}
