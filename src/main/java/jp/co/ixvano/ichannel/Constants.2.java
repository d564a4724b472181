package jp.co.ixvano.ichannel;

/**
 *  Define constant string values
 */
public interface Constants {

    String EMPTY_TEXT       = "";
    String EMPTY_LABEL      = "";
    String EMPTY_VALUE      = "";

}
