/*
 * Serializable holder for a bar's label and title, with element-name and attribute-key string
 * constants but no parsing code.
 */
package jp.co.ixvano.ichannel;

import java.io.Serializable;

public class HeaderInfo implements Serializable {
    public static final String BAR_NAME = "subtitlebar";
    private static final long serialVersionUID = 1;
    public String label;
    public String title;

    public static class BarKeys {
        public static final String KEY_STR = "str";
        public static final String KEY_UPDATE = "update";
    }
}
