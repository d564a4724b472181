/*
 * Holds integer codes and three labels that are computed once when the class loads. Several codes
 * share a value, so comparisons by value cannot tell them apart. CODE_NEG_11_B equals CODE_NEG_11,
 * and CODE_NEG_1_B equals CODE_NEG_1. The labels come from App.substring in the static block.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

/**
 * Numeric codes and label strings.
 */
public final class ServiceNames
{
    public static final int CODE_NEG_1       = -1;

    public static final int CODE_NEG_2       = -2;

    public static final int CODE_NEG_3       = -3;

    public static final int CODE_NEG_4       = -4;

    public static final int CODE_NEG_5       = -5;

    public static final int CODE_NEG_6       = -6;

    public static final int CODE_NEG_7       = -7;

    public static final int CODE_NEG_8       = -8;

    /**
     * Declared between -8 and -9, so the declaration order does not follow the numeric order.
     */
    public static final int CODE_NEG_14      = -14;

    public static final int CODE_NEG_9       = -9;

    public static final int CODE_NEG_10      =  -10;

    public static final int CODE_NEG_11      =  -11;

    public static final int CODE_NEG_12      =  -12;

    public static final int CODE_NEG_13      =  -13;

    /**
     * Same value as CODE_NEG_11; using both as case labels in one switch is a compile error.
     */
    public static final int CODE_NEG_11_B   =  -11;

    public static final int CODE_NEG_1_B    =  -1;

    public static final int CODE_ZERO       =  0;

    public static final int CODE_ONE        =  1;

    public static final int CODE_ONE_B      =  1;

    public static final int CODE_ZERO_B     =  0;

    public static final int CODE_TWO        =  2;

    public static final int CODE_TWO_B      =  2;

    public static final int CODE_THREE      =  3;

    /**
     * Five more codes that repeat the values 0 and 1.
     */
    public static final int CODE_ZERO_E     =  0;
    public static final int CODE_ONE_C      =  1;
    public static final int CODE_ONE_D      =  1;
    public static final int CODE_ZERO_C     =  0;
    public static final int CODE_ZERO_D     =  0;

    public static final String LABEL_PRIMARY;

    public static final String LABEL_SECONDARY;

    public static final String LABEL_TERTIARY;

    static
    {
        String primary = null;
        String secondary = null;
        String tertiary = null;
        // If ChannelStateException2 is thrown, every label not yet assigned stays null; a failure
        // on the second call leaves only LABEL_PRIMARY set.
        try
        {
            primary = new String(App.substring("", 140));
            secondary = new String(App.substring("", 3));
            tertiary = new String(App.substring("", 37));
        }
        catch (ChannelStateException2 e)
        {
        }
        // Assigning after the try block gives each final field exactly one assignment, even when
        // the exception was caught.
        LABEL_PRIMARY = primary;
        LABEL_SECONDARY = secondary;
        LABEL_TERTIARY = tertiary;
    }
}
