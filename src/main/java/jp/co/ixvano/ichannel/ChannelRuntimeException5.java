/*
 * An unchecked exception type that adds no fields, constructors or message of its own.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ChannelRuntimeException5 extends RuntimeException{
    
}
