/*
 * Holds shared numeric and text constants as static finals. Every field except decodedText is a
 * compile-time constant, so other classes get its value inlined when they are compiled.
 * decodedText is computed once, when the class initializes.
 */
package jp.co.ixvano.ichannel;

public final class Constants
{
    /**
     * Null if StringDecoder throws DecodeException during class initialization, so readers must
     * allow for null.
     */
    public static final String decodedText;
    public static final String EMPTY_TEXT = "";
    public static final String EMPTY_LABEL = "";
    public static final String EMPTY_VALUE = "";

    /**
     * Several names share a value; for example, VALUE_17A and VALUE_17B are both 17, and codeFive
     * and codeFiveB are both 5, so code that compares by value cannot tell them apart.
     */
    public static final int VALUE_128 = 128;
    public static final int VALUE_64 = 64;
    public static final int VALUE_32 = 32;
    public static final int VALUE_30 = 30;
    public static final int VALUE_28 = 28;
    public static final int VALUE_27 = 27;
    public static final int VALUE_26 = 26;
    public static final int VALUE_25 = 25;
    public static final int VALUE_24 = 24;
    public static final int VALUE_23 = 23;
    public static final int VALUE_22 = 22;
    public static final int VALUE_21 = 21;
    public static final int VALUE_20 = 20;
    public static final int VALUE_19 = 19;
    public static final int VALUE_18 = 18;
    public static final int VALUE_17A = 17;
    public static final int VALUE_17B = 17;
    public static final int VALUE_16A = 16;
    public static final int VALUE_16B = 16;
    public static final int VALUE_12 = 12;
    public static final int VALUE_10 = 10;
    public static final int VALUE_8 = 8;
    public static final int VALUE_6 = 6;
    public static final int VALUE_5 = 5;
    public static final int VALUE_4 = 4;
    public static final int VALUE_3 = 3;
    public static final int VALUE_2 = 2;
    public static final int VALUE_1 = 1;
    /**
     * runtimeMessage, typeA and flagOne all equal 1, while statusOk, stateZero and flagNone all
     * equal 0.
     */
    public static final int runtimeMessage = 1;
    public static final int typeA = 1;
    public static final int idleTimeout = 300;
    public static final int typeB = 2;
    public static final int stateFour = 4;
    public static final int statusOk = 0;
    public static final int stateThree = 3;
    public static final int codeLimit = 1002;
    public static final int retryLimit = 12;
    public static final int codeLimitB = 1001;
    public static final int bufferSize = 200;
    public static final int stateZero = 0;
    public static final int chunkSize = 100;
    
    /**
     * Units are not stated; readTimeout is three times connectTimeout, and pollInterval equals
     * connectTimeout.
     */
    public static final int connectTimeout = 1000;
    public static final int readTimeout = 3000;
    public static final int pollInterval = 1000;

    public static final int codeFive = 5;
    public static final int codeFour = 4;
    public static final int codeThree = 3;

    public static final int codeSeven = 7;
    public static final int codeSix = 6;

    public static final int codeNine = 9;
    public static final int codeEight = 8;
    public static final int codeFiveB = 5;

    public static final int codeEleven = 11;
    public static final int codeTen = 10;

    public static final int codeThirteen = 13;

    public static final int flagOne = 1;

    public static final int flagTwo = 2;
    public static final int flagNone = 0;

    static {
        // Assigned through a local so the final field is set exactly once, on both the success and
        // the failure path.
        String decoded = null;
        try {
            decoded = new String(StringDecoder.insert(901, " 65l"));
        } catch (DecodeException e) {
            // decodedText stays null
        }
        decodedText = decoded;
    }
}
