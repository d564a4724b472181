/*
 * Unchecked exception carrying no message or cause, so no throws clause is needed.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ConfigurationException3 extends RuntimeException {

    public ConfigurationException3() {
        super();
    }
}
