/*
 * Holds string, number and flag constants in nested static classes, builds a set of
 * device-specific keys, and lists the channel titles stored in the local cache database. Each
 * nested class fills its string fields in its own static initializer, which runs when that class
 * is first used. These initializers call StringDecoder.insert or App.substring in declaration
 * order, so a failure leaves every later field of that class null while earlier fields keep their
 * values. DeviceKeys picks a base key from BuildFlags.level and appends a suffix to it to build
 * eight keys. Its read methods fall back to DeviceInfo.getPrimaryToken when a key is null.
 * ChannelQuery.collectTitles reports which of nine title resources have a matching row.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.util.ArrayList;

import org.apache.cordova.App;

/**
 * Shared string constants and the lookup of stored channel titles.
 *
 * <p>Most string values are decoded once in static initializers; a value
 * whose decoding fails stays {@code null}.</p>
 */
public final class AppConstants {

    /**
     * Only the static block below sets these fields. Each string array captures the references of
     * the fields assigned just before it, so the order of the block matters: moving a group line
     * above one of its members would store null in that slot.
     */
    public static class Names {

        /**
         * Each field stays null until the static block reaches it. Any field after the first
         * failing call stays null for good, so every reader must allow null.
         */
        public static String NAME_ONE;
        public static String NAME_TWO;
        public static String NAME_THREE;
        public static String NAME_FOUR;
        public static String NAME_FIVE;
        public static String NAME_SIX;
        public static String NAME_SEVEN;
        public static String NAME_EIGHT;
        public static String NAME_NINE;
        public static String NAME_TEN;
        /**
         * Holds NAME_SIX through NAME_TEN as they were when the array was built. Reassigning one
         * of those fields later does not change the array's slots.
         */
        public static String[] NAME_GROUP_ONE;
        public static String NAME_ELEVEN;
        public static String NAME_TWELVE;
        public static String NAME_THIRTEEN;
        public static String NAME_FOURTEEN;
        public static String NAME_FIFTEEN;
        public static String NAME_SIXTEEN;
        public static String NAME_SEVENTEEN;
        public static String NAME_EIGHTEEN;
        public static String NAME_NINETEEN;
        public static String NAME_TWENTY;
        public static String NAME_TWENTY_ONE;
        public static String NAME_TWENTY_TWO;
        public static String NAME_TWENTY_THREE;
        public static String NAME_TWENTY_FOUR;
        public static String NAME_TWENTY_FIVE;
        /**
         * Holds NAME_TWENTY_ONE through NAME_TWENTY_FIVE. NAME_ELEVEN through NAME_TWENTY belong
         * to no group.
         */
        public static String[] NAME_GROUP_TWO;
        public static String NAME_TWENTY_SIX;
        public static String NAME_TWENTY_SEVEN;
        public static String NAME_TWENTY_EIGHT;
        public static String NAME_TWENTY_NINE;
        public static String NAME_THIRTY;
        public static String NAME_THIRTY_ONE;
        /**
         * Holds NAME_TWENTY_SEVEN through NAME_THIRTY_ONE, which skips NAME_TWENTY_SIX declared
         * just above them.
         */
        public static String[] NAME_GROUP_THREE;
        public static String NAME_THIRTY_TWO;
        public static String NAME_THIRTY_THREE;
        public static String NAME_THIRTY_FOUR;
        public static String NAME_THIRTY_FIVE;
        public static String NAME_THIRTY_SIX;
        public static String NAME_THIRTY_SEVEN;
        /**
         * Holds NAME_THIRTY_THREE through NAME_THIRTY_SEVEN. NAME_THIRTY_TWO stays outside the
         * group.
         */
        public static String[] NAME_GROUP_FOUR;
        public static String NAME_THIRTY_EIGHT;
        public static String NAME_THIRTY_NINE;
        public static String NAME_FORTY;
        public static String NAME_FORTY_ONE;
        public static String NAME_FORTY_TWO;
        public static String NAME_FORTY_THREE;
        /**
         * Holds NAME_THIRTY_NINE through NAME_FORTY_THREE. NAME_THIRTY_EIGHT stays outside the
         * group.
         */
        public static String[] NAME_GROUP_FIVE;
        public static String NAME_FORTY_FOUR;
        public static String NAME_FORTY_FIVE;
        public static String NAME_FORTY_SIX;
        public static String NAME_FORTY_SEVEN;
        public static String NAME_FORTY_EIGHT;
        /**
         * Holds NAME_FORTY_FOUR through NAME_FORTY_EIGHT, every field declared between it and the
         * previous group.
         */
        public static String[] NAME_GROUP_SIX;
        public static String NAME_FORTY_NINE;
        public static String NAME_FIFTY;
        public static String NAME_FIFTY_ONE;
        public static String NAME_FIFTY_TWO;
        public static String NAME_FIFTY_THREE;
        public static String NAME_FIFTY_FOUR;
        /**
         * Holds NAME_FIFTY through NAME_FIFTY_FOUR. NAME_FORTY_NINE stays outside the group.
         */
        public static String[] NAME_GROUP_SEVEN;
        public static String NAME_FIFTY_FIVE;
        public static String NAME_FIFTY_SIX;
        public static String NAME_FIFTY_SEVEN;
        public static String NAME_FIFTY_EIGHT;
        public static String NAME_FIFTY_NINE;
        public static String NAME_SIXTY;
        /**
         * Holds NAME_FIFTY_SIX through NAME_SIXTY. NAME_FIFTY_FIVE is outside the group, as are
         * NAME_SIXTY_ONE and NAME_SIXTY_TWO declared after it.
         */
        public static String[] NAME_GROUP_EIGHT;
        public static String NAME_SIXTY_ONE;
        public static String NAME_SIXTY_TWO;

        static {
            // A single try covers every assignment. The first ReadException ends the block: no
            // later call is attempted, and every field and group after the failing line stays
            // null.
            try {
                // The first three values come straight from literals with no helper call, so they
                // are set whenever the block starts.
                NAME_ONE = new String("");
                NAME_TWO = new String("");
                NAME_THREE = new String("");
                NAME_FOUR = new String(StringDecoder.insert(1911, ""));
                // NAME_THIRTEEN, NAME_FIFTEEN, NAME_TWENTY_NINE and NAME_FORTY_THREE are built by
                // this same call with the same arguments. They therefore hold equal text whenever
                // App.substring gives equal results for equal input.
                NAME_FIVE = new String(App.substring("", 6));
                NAME_SIX = new String(StringDecoder.insert(-74, ""));
                NAME_SEVEN = new String(App.substring("", -40));
                NAME_EIGHT = new String(StringDecoder.insert(119, ""));
                NAME_NINE = new String(App.substring("", 235));
                NAME_TEN = new String(StringDecoder.insert(118, ""));
                // This line runs only after all five members have been assigned. A failure in any
                // member's call skips it, so the array is either null or fully filled, never
                // partly filled.
                NAME_GROUP_ONE = new String[]{NAME_SIX, NAME_SEVEN, NAME_EIGHT, NAME_NINE, NAME_TEN};
                NAME_ELEVEN = new String(StringDecoder.insert(-20, ""));
                NAME_TWELVE = new String(App.substring("", 3));
                NAME_THIRTEEN = new String(App.substring("", 6));
                NAME_FOURTEEN = new String(App.substring("", -3));
                NAME_FIFTEEN = new String(App.substring("", 6));
                NAME_SIXTEEN = new String(App.substring("", 357));
                NAME_SEVENTEEN = new String(StringDecoder.insert(-8, ""));
                NAME_EIGHTEEN = new String(StringDecoder.insert(20, ""));
                NAME_NINETEEN = new String(StringDecoder.insert(4, ""));
                NAME_TWENTY = new String(App.substring("", 3));
                NAME_TWENTY_ONE = new String(StringDecoder.insert(-30, ""));
                NAME_TWENTY_TWO = new String(App.substring("", 117));
                NAME_TWENTY_THREE = new String(App.substring("", 5));
                NAME_TWENTY_FOUR = new String(StringDecoder.insert(-31, ""));
                NAME_TWENTY_FIVE = new String(App.substring("", 1855));
                // Follows the same rule as the first group. If a call among NAME_ELEVEN through
                // NAME_TWENTY_FIVE fails, this array stays null while NAME_GROUP_ONE keeps its
                // contents.
                NAME_GROUP_TWO = new String[]{NAME_TWENTY_ONE, NAME_TWENTY_TWO, NAME_TWENTY_THREE, NAME_TWENTY_FOUR, NAME_TWENTY_FIVE};
                NAME_TWENTY_SIX = new String(App.substring("", 106));
                NAME_TWENTY_SEVEN = new String(App.substring("", 4));
                NAME_TWENTY_EIGHT = new String(App.substring("", 3));
                NAME_TWENTY_NINE = new String(App.substring("", 6));
                NAME_THIRTY = new String(App.substring("", -65));
                NAME_THIRTY_ONE = new String(StringDecoder.insert(-42, ""));
                NAME_GROUP_THREE = new String[]{NAME_TWENTY_SEVEN, NAME_TWENTY_EIGHT, NAME_TWENTY_NINE, NAME_THIRTY, NAME_THIRTY_ONE};
                NAME_THIRTY_TWO = new String(App.substring("", 49));
                NAME_THIRTY_THREE = new String(StringDecoder.insert(1225, ""));
                NAME_THIRTY_FOUR = new String(StringDecoder.insert(559, ""));
                NAME_THIRTY_FIVE = new String(App.substring("", 11));
                NAME_THIRTY_SIX = new String(StringDecoder.insert(4, ""));
                NAME_THIRTY_SEVEN = new String(App.substring("", -39));
                NAME_GROUP_FOUR = new String[]{NAME_THIRTY_THREE, NAME_THIRTY_FOUR, NAME_THIRTY_FIVE, NAME_THIRTY_SIX, NAME_THIRTY_SEVEN};
                NAME_THIRTY_EIGHT = new String(StringDecoder.insert(-109, ""));
                NAME_THIRTY_NINE = new String(StringDecoder.insert(1701, ""));
                NAME_FORTY = new String(StringDecoder.insert(3, ""));
                NAME_FORTY_ONE = new String(App.substring("", 4));
                NAME_FORTY_TWO = new String(StringDecoder.insert(5, ""));
                NAME_FORTY_THREE = new String(App.substring("", 6));
                NAME_GROUP_FIVE = new String[]{NAME_THIRTY_NINE, NAME_FORTY, NAME_FORTY_ONE, NAME_FORTY_TWO, NAME_FORTY_THREE};
                NAME_FORTY_FOUR = new String(App.substring("", 4));
                NAME_FORTY_FIVE = new String(StringDecoder.insert(-4, ""));
                NAME_FORTY_SIX = new String(App.substring("", 1281));
                NAME_FORTY_SEVEN = new String(App.substring("", -22));
                NAME_FORTY_EIGHT = new String(StringDecoder.insert(112, ""));
                NAME_GROUP_SIX = new String[]{NAME_FORTY_FOUR, NAME_FORTY_FIVE, NAME_FORTY_SIX, NAME_FORTY_SEVEN, NAME_FORTY_EIGHT};
                NAME_FORTY_NINE = new String(App.substring("", 8));
                NAME_FIFTY = new String(StringDecoder.insert(6, ""));
                NAME_FIFTY_ONE = new String(App.substring("", 3245));
                NAME_FIFTY_TWO = new String(App.substring("", 3));
                NAME_FIFTY_THREE = new String(StringDecoder.insert(1375, ""));
                NAME_FIFTY_FOUR = new String(StringDecoder.insert(-86, ""));
                NAME_GROUP_SEVEN = new String[]{NAME_FIFTY, NAME_FIFTY_ONE, NAME_FIFTY_TWO, NAME_FIFTY_THREE, NAME_FIFTY_FOUR};
                NAME_FIFTY_FIVE = new String(StringDecoder.insert(2961, ""));
                NAME_FIFTY_SIX = new String(App.substring("", 5));
                NAME_FIFTY_SEVEN = new String(StringDecoder.insert(-9, ""));
                NAME_FIFTY_EIGHT = new String(App.substring("", 62));
                NAME_FIFTY_NINE = new String(StringDecoder.insert(3, ""));
                NAME_SIXTY = new String(App.substring("", 126));
                NAME_GROUP_EIGHT = new String[]{NAME_FIFTY_SIX, NAME_FIFTY_SEVEN, NAME_FIFTY_EIGHT, NAME_FIFTY_NINE, NAME_SIXTY};
                // Only the two ungrouped fields remain after this point. A failure here or on the
                // next line therefore still leaves all eight groups set.
                NAME_SIXTY_ONE = new String(StringDecoder.insert(194, ""));
                NAME_SIXTY_TWO = new String(App.substring("", -9));
            } catch (ReadException e) {
                // Values not reached before the failure stay null.
            }
        }
    }

    /**
     * Builds eight keys from one base key chosen by build level. Read methods expose the keys and
     * substitute the device token when a key is missing.
     */
    public static class DeviceKeys {

        /**
         * Static final field initializers and the static block run in textual order. All ten
         * constants therefore exist before the switch reads KEY_DEFAULT or KEY_ALT and before the
         * suffixes are appended.
         */
        public static final String FIRST_SUFFIX = new String(App.substring("", 5));
        public static final String SECOND_SUFFIX = new String(App.substring("", 110));
        public static final String THIRD_SUFFIX = new String(App.substring("", 17));
        public static final String FOURTH_SUFFIX = new String(App.substring("", 567));
        public static final String FIFTH_SUFFIX = new String(App.substring("", 3));
        public static final String SIXTH_SUFFIX = new String(StringDecoder.insert(2205, ""));
        public static final String SEVENTH_SUFFIX = new String(App.substring("", 131));
        public static final String EIGHTH_SUFFIX = new String(StringDecoder.insert(-37, ""));
        public static final String KEY_ALT = new String(StringDecoder.insert(6, ""));
        public static final String KEY_DEFAULT = new String(StringDecoder.insert(133, ""));
        /**
         * Null when BuildFlags.level matches none of the three modes. That null then makes all
         * eight keys null.
         */
        public static String BaseKey;
        public static String FIRST_KEY;
        public static String SECOND_KEY;
        public static String THIRD_KEY;
        public static String FOURTH_KEY;
        public static String FIFTH_KEY;
        public static String SIXTH_KEY;
        public static String SEVENTH_KEY;
        public static String EIGHTH_KEY;

        static {
            // The case labels require the BuildFlags.MODE constants to be compile-time constants.
            // The level is read only once, when DeviceKeys is first initialized, so the keys are
            // never rebuilt afterwards.
            switch (BuildFlags.level) {
                case BuildFlags.MODE_ZERO:
                    BaseKey = KEY_DEFAULT;
                    break;
                case BuildFlags.MODE_ONE:
                    BaseKey = KEY_ALT;
                    break;
                case BuildFlags.MODE_TWO:
                    // This is the only mode that asks the device for a token during class
                    // initialization. A null token leads to the all-null branch below.
                    BaseKey = DeviceInfo.getPrimaryToken();
                    break;
                // Any other level value, whatever it is, ends here and leaves every key null.
                default:
                    BaseKey = null;
                    break;
            }

            // Under MODE_ONE, for example, FIRST_KEY is KEY_ALT followed by FIRST_SUFFIX and
            // EIGHTH_KEY is KEY_ALT followed by EIGHTH_SUFFIX. All eight keys share one prefix and
            // differ only in their suffix.
            if (BaseKey != null) {
                FIRST_KEY = BaseKey + FIRST_SUFFIX;
                SECOND_KEY = BaseKey + SECOND_SUFFIX;
                THIRD_KEY = BaseKey + THIRD_SUFFIX;
                FOURTH_KEY = BaseKey + FOURTH_SUFFIX;
                FIFTH_KEY = BaseKey + FIFTH_SUFFIX;
                SIXTH_KEY = BaseKey + SIXTH_SUFFIX;
                SEVENTH_KEY = BaseKey + SEVENTH_SUFFIX;
                EIGHTH_KEY = BaseKey + EIGHTH_SUFFIX;
            } else {
                // Null keys make each read method take the device-token branch of resolveOrDefault
                // instead.
                FIRST_KEY = null;
                SECOND_KEY = null;
                THIRD_KEY = null;
                FOURTH_KEY = null;
                FIFTH_KEY = null;
                SIXTH_KEY = null;
                SEVENTH_KEY = null;
                EIGHTH_KEY = null;
            }
        }

        /**
         * Each read method hands its key to resolveOrDefault and turns any ReadException that
         * escapes into null. The eight methods differ only in which key they pass, and all eight
         * keys have one.
         */
        public static String readSecondKey() {
            try {
                return resolveOrDefault(SECOND_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readThirdKey() {
            try {
                return resolveOrDefault(THIRD_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readEighthKey() {
            try {
                return resolveOrDefault(EIGHTH_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readSixthKey() {
            try {
                return resolveOrDefault(SIXTH_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readSeventhKey() {
            try {
                return resolveOrDefault(SEVENTH_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readFirstKey() {
            try {
                return resolveOrDefault(FIRST_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        public static String readFifthKey() {
            try {
                return resolveOrDefault(FIFTH_KEY);
            } catch (ReadException e) {
                return null;
            }
        }

        /** Falls back to the device base key when no key was built. */
        private static String resolveOrDefault(String deviceKey) {
            // A key that is already set is returned as it stands, whatever its text. The token
            // call happens only on the null branch, so it never overrides a built key.
            String value = deviceKey;
            if (value == null) {
                try {
                    // String concatenation yields a non-null String even when the token is null.
                    // This branch therefore gives null only when getPrimaryToken throws
                    // ReadException.
                    value = DeviceInfo.getPrimaryToken() + "";
                } catch (ReadException e) {
                    value = null;
                }
            }
            // Null only when deviceKey was null and the token call threw. Every other path returns
            // a String.
            return value;
        }

        /**
         * Same pattern as the other read methods, applied to FOURTH_KEY.
         */
        public static String readFourthKey() {
            try {
                return resolveOrDefault(FOURTH_KEY);
            } catch (ReadException e) {
                return null;
            }
        }
    }

    /**
     * Groups four string sets and one set of integer levels. Each nested class initializes on its
     * own first use, so a failure in one class's block leaves the other classes unaffected.
     */
    public static class Resources {

        /**
         * Both values come from literals with no helper call, so the SettingsException catch has
         * nothing here that can reach it.
         */
        public static final class Blanks {

            public static String blankOne;
            public static String blankTwo;

            static {
                try {
                    blankOne = new String("");
                    blankTwo = new String("");
                } catch (SettingsException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * Four values are filled in order, and a SettingsException stops the block. For example, a
         * failure on valueThree leaves valueOne and valueTwo set and valueThree and valueFour
         * null.
         */
        public static final class Values {

            public static String valueOne;
            public static String valueTwo;
            public static String valueThree;
            public static String valueFour;

            static {
                try {
                    valueOne = new String(StringDecoder.insert(1925, ""));
                    valueTwo = new String(App.substring("", 28));
                    valueThree = new String(StringDecoder.insert(495, ""));
                    valueFour = new String(StringDecoder.insert(156, ""));
                } catch (SettingsException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * itemOne is built by the same call with the same arguments as DeviceKeys.SIXTH_SUFFIX.
         * Both hold equal text whenever that call gives equal results for equal input.
         */
        public static final class Items {

            public static String itemOne;
            public static String itemTwo;
            public static String itemThree;
            public static String itemFour;

            static {
                try {
                    itemOne = new String(StringDecoder.insert(2205, ""));
                    itemTwo = new String(App.substring("", -69));
                    itemThree = new String(App.substring("", -91));
                    itemFour = new String(App.substring("", 132));
                } catch (SettingsException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * All four values come from App.substring, one after another. On a SettingsException, the
         * failing value and all later ones stay null.
         */
        public static final class Parts {

            public static String partOne;
            public static String partTwo;
            public static String partThree;
            public static String partFour;

            static {
                try {
                    partOne = new String(App.substring("", -11));
                    partTwo = new String(App.substring("", 189));
                    partThree = new String(App.substring("", 38));
                    partFour = new String(App.substring("", 5));
                } catch (SettingsException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * Twenty-four values are set in declaration order by one try block. The first
         * SettingsException leaves that entry and every later one null, so entryTwentyFour is set
         * only when all others are.
         */
        public static final class Entries {

            public static String entryOne;
            public static String entryTwo;
            public static String entryThree;
            public static String entryFour;
            public static String entryFive;
            public static String entrySix;
            public static String entrySeven;
            public static String entryEight;
            public static String entryNine;
            public static String entryTen;
            public static String entryEleven;
            public static String entryTwelve;
            public static String entryThirteen;
            public static String entryFourteen;
            public static String entryFifteen;
            public static String entrySixteen;
            public static String entrySeventeen;
            public static String entryEighteen;
            public static String entryNineteen;
            public static String entryTwenty;
            public static String entryTwentyOne;
            public static String entryTwentyTwo;
            public static String entryTwentyThree;
            public static String entryTwentyFour;

            static {
                try {
                    entryOne = new String(App.substring("", -22));
                    entryTwo = new String(StringDecoder.insert(4, ""));
                    entryThree = new String(StringDecoder.insert(-1, ""));
                    entryFour = new String(App.substring("", 3));
                    entryFive = new String(StringDecoder.insert(493, ""));
                    entrySix = new String(StringDecoder.insert(233, ""));
                    entrySeven = new String(App.substring("", 219));
                    entryEight = new String(StringDecoder.insert(4, ""));
                    entryNine = new String(App.substring("", -73));
                    entryTen = new String(StringDecoder.insert(5, ""));
                    entryEleven = new String(App.substring("", 1269));
                    entryTwelve = new String(App.substring("", 21));
                    entryThirteen = new String(StringDecoder.insert(3, ""));
                    entryFourteen = new String(StringDecoder.insert(3, ""));
                    entryFifteen = new String(App.substring("", 2135));
                    entrySixteen = new String(StringDecoder.insert(513, ""));
                    entrySeventeen = new String(App.substring("", 210));
                    entryEighteen = new String(StringDecoder.insert(4, ""));
                    entryNineteen = new String(StringDecoder.insert(-73, ""));
                    entryTwenty = new String(StringDecoder.insert(-103, ""));
                    entryTwentyOne = new String(StringDecoder.insert(189, ""));
                    entryTwentyTwo = new String(App.substring("", -25));
                    entryTwentyThree = new String(StringDecoder.insert(-31, ""));
                    entryTwentyFour = new String(StringDecoder.insert(6, ""));
                } catch (SettingsException e) {
                    // Values not reached before the failure stay null.
                }
            }

        }

        /**
         * Plain int constants declared out of numeric order. Their values run from 0 through 7
         * with no gaps, each matching its name. As compile-time constants they are inlined at each
         * use, so reading them does not trigger initialization of this class.
         */
        public static final class Levels {

            public static final int levelFive = 5;
            public static final int levelFour = 4;
            public static final int levelSix = 6;
            public static final int levelTwo = 2;
            public static final int levelThree = 3;
            public static final int levelOne = 1;

            public static final int levelZero = 0;
            public static final int levelSeven = 7;

        }
    }

    /**
     * Groups string sets whose static blocks catch ValueException, together with a class of tags
     * and a class of flags.
     */
    public static final class StringSets {

        /**
         * markOne through markThree come from literals. Only markFour and markFive depend on
         * helper calls, so only these two can be left null by a failure.
         */
        public static final class Marks {

            public static String markOne;
            public static String markTwo;
            public static String markThree;
            public static String markFour;
            public static String markFive;

            static {
                try {
                    markOne = new String("");
                    markTwo = new String("");
                    markThree = new String("");
                    markFour = new String(App.substring("", 91));
                    // Unlike the other calls in this file, this one passes a literal of its own to
                    // StringDecoder.insert.
                    markFive = new String(StringDecoder.insert(6, "6789:;<="));
                } catch (ValueException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * textOne and textTwo come from App.substring. textThree and textFour are assigned after
         * them, so they too stay null if either call fails.
         */
        public static final class Texts {

            public static String textOne;
            public static String textTwo;
            public static String textThree;
            public static String textFour;

            static {
                try {
                    textOne = new String(App.substring("", 32));
                    textTwo = new String(App.substring("", 663));
                    textThree = new String("");
                    textFour = new String("");
                } catch (ValueException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * All four values come from helper calls. A ValueException leaves the failing word and all
         * later words null.
         */
        public static final class Words {

            public static String wordOne;
            public static String wordTwo;
            public static String wordThree;
            public static String wordFour;

            static {
                try {
                    wordOne = new String(StringDecoder.insert(5, ""));
                    wordTwo = new String(App.substring("", 1265));
                    wordThree = new String(StringDecoder.insert(101, ""));
                    wordFour = new String(StringDecoder.insert(2065, ""));
                } catch (ValueException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        public static final class Terms {

            public static String termOne;
            public static String termTwo;
            public static String termThree;
            public static String termFour;
            public static String[] allTerms;

            static {
                try {
                    termOne = new String(StringDecoder.insert(75, ""));
                    termTwo = new String(App.substring("", -15));
                    termThree = new String(StringDecoder.insert(54, ""));
                    termFour = new String(StringDecoder.insert(7, ""));

                    // The array is built only after all four terms are set. It is therefore either
                    // null or holds four references, in declaration order.
                    allTerms = new String[]{termOne, termTwo, termThree, termFour};
                } catch (ValueException e) {
                    // Values not reached before the failure stay null.
                }
            }

        }

        public static final class Tokens {

            public static String tokenOne;
            public static String tokenTwo;
            public static String tokenThree;
            public static String[] allTokens;

            static {
                try {
                    tokenOne = new String(StringDecoder.insert(649, ""));
                    tokenTwo = new String(StringDecoder.insert(167, ""));
                    tokenThree = new String(App.substring("", 3));

                    // Follows the same rule as allTerms: the array is either null or holds the
                    // three tokens in order.
                    allTokens = new String[]{tokenOne, tokenTwo, tokenThree};
                } catch (ValueException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /** Stored forms of the four schemes of {@link Resources.Parts}. */
        public static final class Tags {

            /**
             * These four fields are not final and get their literals when Tags is initialized. No
             * helper call or catch is involved, so initialization never leaves them null, though
             * any code can reassign them later.
             */
            public static String titleTag = "";
            public static String nameTag = "";
            public static String idTag = "";
            public static String externalTag = "";
        }

        /**
         * Compile-time constants, inlined at each use, so reading them never initializes this
         * class.
         */
        public static final class Flags {

            public static final boolean onFlag = true;
            public static final boolean offFlag = false;

            public static final int zeroCode = 0;
            public static final int oneCode = 1;
        }
    }

    /**
     * Three values come from literals. Their block catches StringInitException, unlike the other
     * classes here.
     */
    public static final class EmptyStrings {

        public static final class BlankStrings {

            public static String blankFirst;
            public static String blankSecond;
            public static String blankThird;

            static {
                try {
                    blankFirst = new String("");
                    blankSecond = new String("");
                    blankThird = new String("");
                } catch (StringInitException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }
    }

    public static final class Settings2 {

        /**
         * Compile-time constants, 1 for enabled and 0 for disabled, inlined wherever they are
         * used.
         */
        public static final class IntFlags {

            public static final int enabledValue = 1;
            public static final int disabledValue = 0;
        }

        /**
         * Two values come from literals. Their block catches ConversionException.
         */
        public static final class PairStrings {

            public static String keyOne;
            public static String keyTwo;

            static {
                try {
                    keyOne = new String("");
                    keyTwo = new String("");
                } catch (ConversionException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }

        /**
         * Three values come from helper calls in order. A ConversionException leaves the failing
         * value and any after it null.
         */
        public static final class Encoded {

            public static String encodedOne;
            public static String encodedTwo;
            public static String encodedThree;

            static {
                try {
                    encodedOne = new String(App.substring("", 1827));
                    encodedTwo = new String(StringDecoder.insert(57, ""));
                    encodedThree = new String(StringDecoder.insert(-80, ""));
                } catch (ConversionException e) {
                    // Values not reached before the failure stay null.
                }
            }
        }
    }

    public static final class ChannelQuery {

        /**
         * Compile-time constants, inlined wherever they are used.
         */
        public static final int MAX_CHANNELS = 100;

        public static final int MAX_RETRIES = 5;

        /**
         * Null until ChannelQuery is first initialized. It stays null if the call throws
         * ReadException.
         */
        public static String ENCODED_TEXT;

        static {
            try {
                // Calling collectTitles is itself a first use of ChannelQuery, so this block runs
                // before that method's first call.
                ENCODED_TEXT = new String(StringDecoder.insert(64, ""));
            } catch (ReadException e) {
                // The value stays null.
            }
        }

        /**
         * Gathers the channel titles that have an entry in the local database.
         *
         * @param appContext context used for resource resolution
         *                   and database access
         * @return list of channel titles found in the database
         */
        public static ArrayList<String> collectTitles(Context appContext) {
            // Titles are added in the order the nine resources are checked, from
            // R.string.ch_title_weather through R.string.ch_title_recommend.
            var foundTitles = new ArrayList<String>();
            // The helper and the database are opened before the try. An exception from
            // getReadableDatabase therefore goes to the caller, and the finally block does not
            // run.
            var databaseHandler = new CacheDbHelper(appContext);
            var queryDatabase = databaseHandler.getReadableDatabase();
            try {
                // The returned value only decides whether the title is added. What goes into the
                // list is the resource text itself. For example, if only the news and music
                // lookups return rows, the list is the news title followed by the music title.
                var weatherTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_weather)
                );
                // All nine checks follow this pattern, fetching the resource string once for the
                // lookup and again to add it. Nothing removes duplicates, so two resources with
                // equal text that are both found would appear twice.
                if (weatherTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_weather));
                }
                // If this lookup or any later one throws, the catch ends the sequence. The list
                // then holds only the titles found before the failure.
                var newsTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_news)
                );
                if (newsTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_news));
                }
                var sportsTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_ent_spo)
                );
                if (sportsTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_ent_spo));
                }
                var fortuneTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_fortune)
                );
                if (fortuneTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_fortune));
                }
                var marketTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_dcm_market)
                );
                if (marketTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_dcm_market));
                }
                var tvTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_d_tv)
                );
                if (tvTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_d_tv));
                }
                var musicTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_music)
                );
                if (musicTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_music));
                }
                var magazineTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_magazine)
                );
                if (magazineTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_magazine));
                }
                var recommendTitle = databaseHandler.findTitleByAuthor(
                        queryDatabase,
                        appContext.getString(R.string.ch_title_recommend)
                );
                if (recommendTitle != null) {
                    foundTitles.add(appContext.getString(R.string.ch_title_recommend));
                }
            } catch (Exception _recoverableIgnore) {
                // Return the titles collected so far.
            } finally {
                // Runs after the lookups both on success and after a caught exception, closing the
                // helper before the database handle.
                databaseHandler.close();
                queryDatabase.close();
            }
            // Never null. It is empty when no lookup finds a row, or when the first lookup throws.
            return foundTitles;
        }
    }
}
