/*
 * Unchecked exception type with no fields, constructors or methods.
 */
package jp.co.ixvano.ichannel;

public class EmptyRuntimeException05 extends RuntimeException
{

}
