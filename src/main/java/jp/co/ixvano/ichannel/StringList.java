package jp.co.ixvano.ichannel;

public interface StringList extends ValueCollection<String> {
    int size() ;
    
    String valueAt(int index);
    
    boolean containsValue(String value);
    
	String[] subArray(int fromIndex, int toIndex);

	String[] toStringArray();
}
