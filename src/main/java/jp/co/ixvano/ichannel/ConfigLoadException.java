/*
 * Unchecked exception with no message or cause; callers need not declare it.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ConfigLoadException extends RuntimeException {

    public ConfigLoadException() {
        super();
    }
}
