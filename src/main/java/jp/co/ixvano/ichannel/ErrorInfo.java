/*
 * Result value pairing an integer code with an optional payload object, plus nested classes of
 * named error codes grouped by hundreds. Success and failure are 0 and 1, and each ERROR_n
 * constant equals -n; for example, ERROR_403 is -403. getMessage and toString render the payload
 * through its own toString.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

public class ErrorInfo {
    /**
     * Plain results are 0 and 1 and every error constant below is negative, so callers can tell
     * them apart by sign.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = 1;
    private int code;
    private Object payload;

    public static final class ErrorGroupFiveHundred {
        public static final int ERROR_500 = -500;
        public static final int ERROR_501 = -501;
        public static final int ERROR_502 = -502;
        public static final int ERROR_503 = -503;
        public static final int ERROR_504 = -504;
    }

    public static final class ErrorGroupFourHundred {
        public static final int ERROR_400 = -400;
        public static final int ERROR_401 = -401;
        public static final int ERROR_402 = -402;
        public static final int ERROR_403 = -403;
    }

    public static final class ErrorGroupOneHundred {
        public static final int ERROR_100 = -100;
        public static final int ERROR_101 = -101;
        public static final int ERROR_102 = -102;
        public static final int ERROR_103 = -103;
    }

    public static final class ErrorGroupSevenHundred {
        public static final int ERROR_700 = -700;
    }

    public static final class ErrorGroupSixHundred {
        public static final int ERROR_600 = -600;
    }

    /**
     * Single-digit codes from -1 to -7, kept apart from the groups based on hundreds.
     */
    public static final class ErrorGroupSmall {
        public static final int ERROR_1 = -1;
        public static final int ERROR_2 = -2;
        public static final int ERROR_3 = -3;
        public static final int ERROR_4 = -4;
        public static final int ERROR_5 = -5;
        public static final int ERROR_6 = -6;
        public static final int ERROR_7 = -7;
    }

    /**
     * This group starts at -301; no -300 constant is defined.
     */
    public static final class ErrorGroupThreeHundred {
        public static final int ERROR_301 = -301;
        public static final int ERROR_302 = -302;
        public static final int ERROR_303 = -303;
        public static final int ERROR_304 = -304;
        public static final int ERROR_305 = -305;
    }

    public static final class ErrorGroupTwoHundred {
        public static final int ERROR_200 = -200;
        public static final int ERROR_201 = -201;
        public static final int ERROR_202 = -202;
        public static final int ERROR_203 = -203;
        public static final int ERROR_204 = -204;
    }

    /**
     * Thirteen network codes, -800 through -812, one apart.
     */
    public static final class NetworkErrorCodes {
        public static final int ERROR_800 = -800;
        public static final int ERROR_801 = -801;
        public static final int ERROR_802 = -802;
        public static final int ERROR_803 = -803;
        public static final int ERROR_804 = -804;
        public static final int ERROR_805 = -805;
        public static final int ERROR_806 = -806;
        public static final int ERROR_807 = -807;
        public static final int ERROR_808 = -808;
        public static final int ERROR_809 = -809;
        public static final int ERROR_810 = -810;
        public static final int ERROR_811 = -811;
        public static final int ERROR_812 = -812;
    }

    /**
     * The payload starts null, so getMessage returns null for objects built this way.
     */
    public ErrorInfo(int code) {
        setCode(code);
        setPayload(null);
    }

    public ErrorInfo(int code, Object payload) {
        setCode(code);
        setPayload(payload);
    }

    /**
     * Public setters let code and payload change after construction, and no range check is made on
     * the code.
     */
    public void setCode(int code) {
        try {
            this.code = code;
        } catch (StreamFailure e) {
        }
    }

    public void setPayload(Object payload) {
        try {
            this.payload = payload;
        } catch (StreamFailure e) {
        }
    }

    public int getCode() {
        return this.code;
    }

    public Object getPayload() {
        return this.payload;
    }

    /**
     * Null when there is no payload, otherwise the payload's own toString result.
     */
    public String getMessage() {
        return this.payload == null ? null : this.payload.toString();
    }

    /**
     * Joins a prefix, the code, a separator and the payload; string concatenation renders a null
     * payload as the text null.
     */
    @Override
    public String toString() {
        try {
            return StringDecoder.insert(2793, "") + this.code + App.substring("", 61) + this.payload;
        } catch (StreamFailure e) {
            return null;
        }
    }
}
