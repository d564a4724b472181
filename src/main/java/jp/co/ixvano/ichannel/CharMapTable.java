/*
 * Builds, once at class load, a fixed table that maps single chars to two-char sequences, and
 * rewrites strings through that table. The static initializer fills the shared entries list
 * through addEntry, which also widens a min/max bound for each mode. isMapped and
 * toReplacementChars first use those bounds to reject a char quickly, then scan the entries in
 * insertion order. Primary mode matches an entry's sourceCode0 and secondary matches its
 * sourceCode1; both replace the char with targetHigh followed by targetLow, while tertiary mode
 * only tests whether a char equals some entry's targetHigh. applyMapping runs toReplacementChars
 * over every char of a string, and none of the read paths take a lock.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;

import org.apache.cordova.App;

/**
 * All members are static, so callers use the class itself and never need an instance to reach the
 * table.
 */
public final class CharMapTable {
	/**
	 * Mode values choose which entry field a char is compared with. isMapped returns false for any
	 * other int, and toReplacementChars hands the char back unchanged.
	 */
	public static final int MODE_PRIMARY = 0;

	/**
	 * Compares chars with each entry's sourceCode1; a match is replaced by the same two target
	 * chars that primary mode produces.
	 */
	public static final int MODE_SECONDARY = 1;

	/**
	 * Supported by isMapped alone, where it compares chars with targetHigh; toReplacementChars and
	 * applyMapping leave every char unchanged in this mode.
	 */
	public static final int MODE_TERTIARY = 2;

	/**
	 * Filled only by addEntry during static initialization and read in insertion order. Because
	 * toReplacementChars stops at the first match, an earlier entry hides any later entry with the
	 * same source code.
	 */
	private static final ArrayList<MappingEntry> entries = new ArrayList();

	/**
	 * Starting at 0 for max and 65535 for min lets the first added entry set both bounds. While
	 * the list is empty, min is greater than max, so every range test fails, even for char 65535,
	 * because max >= c is false.
	 */
	private static int mode1Max = 0;

	private static int mode1Min = 65535;

	/**
	 * Bounds on sourceCode0 over all added entries; after the static block they cover 63647 to
	 * 63996.
	 */
	private static int mode0Max = 0;

	private static int mode0Min = 65535;

	/**
	 * Bounds on targetHigh, used only by the tertiary check in isMapped; after the static block
	 * they cover 56248 to 56251.
	 */
	private static int mode2Max = 0;

	private static int mode2Min = 65535;

	/**
	 * Returns null for null input and "" for "". Otherwise each char is replaced independently, so
	 * the result is between n and 2n chars long for an n-char input. For example, in MODE_PRIMARY
	 * the single char 63647 becomes the two chars 56248 and 56320, while "A" stays "A".
	 */
	public static String applyMapping(String str, int mode) {
		String ret = null;
		if (str != null) {
			try {
				// The string is processed one UTF-16 char at a time, so each half of a pair in the
				// input is looked up on its own.
				char[] src = str.toCharArray();
				StringBuffer out = new StringBuffer();
				for (char cd : src) {
					// Never null: unmatched chars come back as a one-element array, so the inner
					// loop always appends at least one char.
					char[] mappedChars = toReplacementChars(cd, mode);
					for (char c : mappedChars) {
						out.append(c);
					}
				}
				// If a DecoderException reaches the catch below, this assignment is skipped and
				// the method returns null instead of a partial result.
				ret = out.toString();
			} catch (DecoderException e) {
			}
		}
		return ret;
	}

	/**
	 * Answers whether any entry holds c in the field the mode selects. In MODE_TERTIARY it is true
	 * for exactly 56248, 56249, 56250 and 56251, the four targetHigh values the static block uses.
	 * Modes outside 0 to 2 always give false.
	 */
	public static boolean isMapped(char c, int mode) {
		// The min/max test rejects most chars without a scan. For example, 'A' (65) lies below
		// mode0Min 63647, so isMapped('A', MODE_PRIMARY) returns false at once. A char inside the
		// range can still miss, because the source codes have gaps.
		if ((mode == MODE_SECONDARY && mode1Min <= c && mode1Max >= c)
				|| (mode == MODE_PRIMARY && mode0Min <= c && mode0Max >= c)
				|| (mode == MODE_TERTIARY && mode2Min <= c && mode2Max >= c)) {
			int i = 0;
			// A linear scan over all entries, costing time proportional to the table size for
			// every in-range char.
			for (int length = entries.size(); i < length; i++) {
				char mappedFrom;
				if (mode == MODE_PRIMARY) {
					mappedFrom = (char) MappingEntry
							.getSourceCode0(entries.get(i));
				} else if (mode == MODE_SECONDARY) {
					mappedFrom = (char) MappingEntry
							.getSourceCode1(entries.get(i));
				} else
					mappedFrom = (char) MappingEntry
							.getTargetHigh(entries.get(i));
				// Entry codes are ints below 65536, so the char cast above keeps their values
				// exactly.
				if (c == mappedFrom) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Always returns a new non-null array: two chars (targetHigh, then targetLow) for the first
	 * matching entry, otherwise just c. In MODE_PRIMARY, 63871 lies inside the 63647 to 63996
	 * range but was skipped by addEntry, so it comes back unchanged. The same happens to 63741
	 * through 63807, which no entry covers.
	 */
	public static char[] toReplacementChars(char c, int mode) {
		char[] ch = null;
		// Only primary and secondary modes pass this test, which is why applyMapping copies chars
		// unchanged in tertiary mode.
		if ((mode == MODE_SECONDARY && mode1Min <= c && mode1Max >= c)
				|| (mode == MODE_PRIMARY && mode0Min <= c && mode0Max >= c)) {
			int i = 0;
			for (int length = entries.size(); i < length; i++) {
				int mappedFrom;
				if (mode == MODE_PRIMARY)
					mappedFrom = MappingEntry
							.getSourceCode0(entries.get(i));
				else {
					mappedFrom = MappingEntry
							.getSourceCode1(entries.get(i));
				}
				// The comparison is done as ints; c is widened, so no truncation is involved.
				if (c == mappedFrom) {
					// Output order is fixed as targetHigh then targetLow, and applyMapping appends
					// the two in this order.
					ch = new char[] {
							(char) MappingEntry
									.getTargetHigh(entries.get(i)),
							(char) MappingEntry
									.getTargetLow(entries.get(i)) };
					// Stops at the first match, so entry order decides the result if two entries
					// share a source code.
					break;
				}
			}
		}
		// The fallback copies c itself, so unmapped and out-of-range chars pass through
		// applyMapping untouched.
		if (ch == null) {
			ch = new char[] { c };
		}
		return ch;
	}

	/**
	 * Synchronized on the class, so concurrent additions cannot interleave their bound updates
	 * with the list append; the lookups read without the lock. Only sourceCode1, targetHigh and
	 * targetLow are checked for zero, so an entry with sourceCode0 of 0 would still be added and
	 * would lower mode0Min to 0.
	 */
	private static synchronized void addEntry(int sourceCode0, int sourceCode1,
			int targetHigh, int targetLow, String targetHighRep,
			String targetLowRep) {
		// When this test fails, nothing changes: neither the bounds nor the list. The call for
		// 63871 passes 0, 0, 0 and is dropped entirely.
		if ((sourceCode1 != 0) && (targetHigh != 0) && (targetLow != 0))
			try {
				// The entry is built before any bound changes, so an exception thrown here leaves
				// both the bounds and the list as they were.
				MappingEntry entry = new MappingEntry(sourceCode0,
						sourceCode1, targetHigh, targetLow, targetHighRep,
						targetLowRep);
				// The bounds widen before the append. targetLow is not tracked, because no mode
				// compares chars with it.
				if (mode1Max < sourceCode1) {
					mode1Max = sourceCode1;
				}
				if (mode1Min > sourceCode1) {
					mode1Min = sourceCode1;
				}
				if (mode0Max < sourceCode0) {
					mode0Max = sourceCode0;
				}
				if (mode0Min > sourceCode0) {
					mode0Min = sourceCode0;
				}
				if (mode2Max < targetHigh) {
					mode2Max = targetHigh;
				}
				if (mode2Min > targetHigh) {
					mode2Min = targetHigh;
				}
				// Appends with no duplicate check; a repeated source code stays reachable only
				// through its first entry.
				entries.add(entry);
			} catch (DecoderException f) {
			}
	}

	// Entries with a zero secondary or target code are skipped by addEntry.
	static {
		// One try covers every call below. If a DecoderException is thrown while an argument is
		// evaluated, the rest of the block is skipped, and the table and bounds keep only the
		// entries added before that point.
		try {
			// Empties the list so the table always starts from nothing before the fixed sequence
			// of additions.
			entries.clear();

			// The first entry maps primary 63647 and secondary 58942 to the pair (56248, 56320),
			// and it sets every min and max bound for the first time.
			addEntry(63647, 58942, 56248, 56320, StringDecoder
					.insert(
							3,
							""),
					"");

			addEntry(63648, 58943, 56248, 56321, App.substring(
					"",
					-36), "");

			addEntry(63649, 58944, 56248, 56322, "", "");

			addEntry(63650, 58945, 56248, 56323, "", "");

			addEntry(63651, 58946, 56248, 56324, "", StringDecoder
					.insert(6,
							""));

			addEntry(63652, 58947, 56248, 56325, StringDecoder
					.insert(
							357,
							""), "");

			addEntry(63653, 58948, 56248, 56326, "", "");

			addEntry(63654, 58949, 56248, 56327, StringDecoder
					.insert(4,
							""), "");

			addEntry(63655, 58950, 56248, 56363, App.substring(
					"",
					5), "");

			addEntry(63656, 58951, 56248, 56364, App.substring(
					"",
					1403),
					StringDecoder.insert(33,
							""));

			addEntry(63657, 58952, 56248, 56365, App.substring(
					"",
					3213), "");

			addEntry(63658, 58953, 56248, 56366, App.substring(
					"",
					6), "");

			addEntry(63659, 58954, 56248, 56367, StringDecoder
					.insert(
							56,
							""), "");

			addEntry(63660, 58955, 56248, 56368, StringDecoder
					.insert(4,
							""), StringDecoder
					.insert(
							1443,
							""));

			addEntry(63661, 58956, 56248, 56369, StringDecoder
					.insert(
							1419,
							""), "");

			addEntry(63662, 58957, 56248, 56370, StringDecoder
					.insert(
							2907,
							""), "");

			addEntry(63663, 58958, 56248, 56371, StringDecoder
					.insert(
							2601,
							""), "");

			addEntry(63664, 58959, 56248, 56372, StringDecoder
					.insert(
							84,
							""),
					StringDecoder.insert(27,
							""));

			addEntry(63665, 58960, 56248, 56373, StringDecoder
					.insert(
							405,
							""), "");

			addEntry(63666, 58961, 56248, 56374, App.substring(
					"",
					68), "");

			addEntry(63667, 58962, 56249, 57296, App.substring(
					"",
					127), "");

			addEntry(63668, 58963, 56249, 57297, App.substring(
					"",
					3), "");

			addEntry(63669, 58964, 56249, 57298, StringDecoder
					.insert(4,
							""), "");

			addEntry(63670, 58965, 56249, 57299, App.substring(
					"",
					315), "");

			addEntry(63671, 58966, 56249, 57300, StringDecoder
					.insert(-79,
							""), "");

			addEntry(63672, 58967, 56249, 57301, StringDecoder
					.insert(3,
							""), "");

			addEntry(63673, 58968, 56249, 57302, StringDecoder
					.insert(
							3,
							"\u30d3\u30bd\u30b4\u30c5\u30cf\u30d4\u30f5\u30e1"),
					StringDecoder
							.insert(
									609,
									""));

			addEntry(63674, 58969, 56249, 57303, StringDecoder
					.insert(
							6,
							"\u30e4\u30fb\u30b7\u30f5\u30b3\u30d6\u30f0\u30c9"),
					"");

			addEntry(63675, 58970, 56249, 56610, StringDecoder
					.insert(
							1,
							"\u30dc\u30b3\u30c0\u30cc\u30dc\u30ed"),
					"");

			addEntry(63676, 58971, 56249, 57311, StringDecoder
					.insert(
							5,
							""), "");

			addEntry(63677, 58972, 56249, 57313, App.substring(
					"",
					231),
					StringDecoder.insert(96,
							""));

			addEntry(63678, 58973, 56249, 57314, StringDecoder
					.insert(
							28,
							""), "");

			addEntry(63679, 58974, 56249, 57316, App.substring("\u8e90\uff53\u30e7\u309d\u30ad\uff56",
					90), "");

			addEntry(63680, 58975, 56249, 57317, StringDecoder
					.insert(
							54,
							""), "");

			addEntry(63681, 58976, 56249, 57318, StringDecoder
					.insert(
							38,
							""), "");

			addEntry(63682, 58977, 56249, 57320, "", "");

			addEntry(63683, 58978, 56249, 57321, App.substring(
					"",
					4), "");

			addEntry(63684, 58979, 56249, 56496, "", "");

			addEntry(63685, 58980, 56249, 56498, App.substring(
					"",
					4), "");

			addEntry(63686, 58981, 56249, 56499, StringDecoder
					.insert(
							1357,
							""), "");

			addEntry(63687, 58982, 56249, 56500, App.substring(
					"",
					28), "");

			addEntry(63688, 58983, 56249, 56501, StringDecoder
					.insert(
							75,
							""), "");

			addEntry(63689, 58984, 56249, 56502, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63690, 58985, 56249, 56503, StringDecoder
					.insert(
							2499,
							""), "");

			addEntry(63691, 58986, 56249, 56505, App.substring(
					"",
					5), "");

			addEntry(63692, 58987, 56249, 57333, StringDecoder
					.insert(
							-29,
							"\u30ef\u30f9\u30af\u30b5\u30fe\u30f7\u30ba\u3083"),
					"");

			addEntry(63693, 58988, 56249, 57334, StringDecoder
					.insert(
							-35,
							""), "");

			addEntry(63694, 58989, 56249, 57335, StringDecoder
					.insert(
							-51,
							""), "");

			addEntry(63695, 58990, 56249, 56582, App.substring(
					"",
					703), "");

			addEntry(63696, 58991, 56250, 56704, StringDecoder
					.insert(
							42,
							""), "");

			addEntry(63697, 58992, 56250, 56705, StringDecoder
					.insert(
							71,
							""), "");

			addEntry(63698, 58993, 56250, 56706, App.substring(
					"",
					4), "");

			addEntry(63699, 58994, 56250, 56707, App.substring(
					"",
					6),
					StringDecoder.insert(99,
							""));

			addEntry(63700, 58995, 56250, 56672,
					App.substring("\u30d0\u30a7\u30fb\u30b1\u30c1\u30df\u30f7\u30c5",
							5),
					StringDecoder.insert(82,
							""));

			addEntry(63701, 58996, 56249, 56534, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63702, 58997, 56249, 56638, StringDecoder
					.insert(
							265,
							""), "");

			addEntry(63703, 58998, 56250, 56320, App.substring(
					"",
					29), "");

			addEntry(63704, 58999, 56250, 56321, App.substring(
					"",
					375), "");

			addEntry(63705, 59000, 56250, 57072, App.substring(
					"",
					6), "");

			addEntry(63706, 59001, 56249, 57340, App.substring(
					"",
					-47),
					StringDecoder.insert(
							147,
							""));

			addEntry(63707, 59002, 56250, 56323, StringDecoder
					.insert(
							14,
							""), "");

			addEntry(63708, 59003, 56250, 56324, StringDecoder
					.insert(
							42,
							""), "");

			addEntry(63709, 59004, 56250, 56325, App.substring(
					"",
					3363), "");

			addEntry(63710, 59005, 56250, 56326, StringDecoder
					.insert(
							799,
							""), "");

			addEntry(63711, 59006, 56250, 56327, StringDecoder
					.insert(
							-31,
							""), App.substring(
					"",
					429));

			addEntry(63712, 59007, 56250, 57118, App.substring(
					"",
					122), "");

			addEntry(63713, 59008, 56250, 57119, StringDecoder
					.insert(
							145,
							""), "");

			addEntry(63714, 59009, 56249, 56559, StringDecoder
					.insert(
							4,
							""), "");

			addEntry(63715, 59010, 56249, 56560, StringDecoder
					.insert(
							23,
							""), "");

			addEntry(63716, 59011, 56249, 56646, "", StringDecoder
					.insert(
							3,
							""));

			addEntry(63717, 59012, 56249, 56591, App.substring(
					"",
					3111), "");

			addEntry(63718, 59013, 56249, 56592, App.substring(
					"",
					36), "");

			addEntry(63719, 59014, 56249, 56593, App.substring(
					"",
					5), "");

			addEntry(63720, 59015, 56249, 56611, App.substring(
					"",
					4), "");

			addEntry(63721, 59016, 56249, 56613, App.substring(
					"",
					205), "");

			addEntry(63722, 59017, 56249, 56615, StringDecoder
					.insert(
							90,
							""),
					StringDecoder.insert(
							495,
							""));

			addEntry(63723, 59018, 56250, 56348, StringDecoder
					.insert(
							129,
							""), "");

			addEntry(63724, 59019, 56250, 56330, App.substring(
					"",
					2135), "");

			addEntry(63725, 59020, 56250, 56349, App.substring(
					"",
					-1), "");

			addEntry(63726, 59021, 56250, 57114, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63727, 59022, 56250, 57115, StringDecoder
					.insert(
							477,
							""), "");

			addEntry(63728, 59023, 56250, 57116, App.substring(
					"",
					104), "");

			addEntry(63729, 59024, 56250, 57117, App.substring(
					"",
					-39), "");

			addEntry(63730, 59025, 56248, 56720, "", "");

			addEntry(63731, 59026, 56248, 56721, "",
					App.substring("",
							127));

			addEntry(63732, 59027, 56250, 57235, App.substring(
					"",
					-90),
					App.substring("",
							88));

			addEntry(63733, 59028, 56250, 57236,
					StringDecoder.insert(48, "\u625b\uff19\u30d3\u30f4\u30b9\uff1c"),
					StringDecoder.insert(-73, ""));

			addEntry(63734, 59029, 56250, 57237, App.substring(
					"",
					-53),
					App.substring("",
							76));

			addEntry(63735, 59030, 56250, 57073, StringDecoder
					.insert(
							899,
							""), "");

			addEntry(63736, 59031, 56250, 57074, StringDecoder
					.insert(
							5,
							""), "");

			addEntry(63737, 59032, 56249, 56659, "", App.substring(
					"",
					6));

			addEntry(63738, 59033, 56249, 56525, App.substring(
					"",
					6), "");

			addEntry(63739, 59034, 56249, 56526, StringDecoder
					.insert(
							18,
							""), "");

			addEntry(63740, 59035, 56250, 57120, StringDecoder
					.insert(
							5,
							""), "");

			// sourceCode0 jumps here from 63740 to 63808, while sourceCode1 continues from 59035
			// to 59036 with no gap. In primary mode, 63741 to 63807 therefore pass the range test
			// but match no entry.
			addEntry(63808, 59036, 56248, 56337, App.substring(
					"",
					-5), "");

			addEntry(63809, 59037, 56248, 56338, App.substring(
					"",
					170), "");

			addEntry(63810, 59038, 56248, 56339, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63811, 59039, 56248, 56340, StringDecoder
					.insert(
							-114,
							""), "");

			addEntry(63812, 59040, 56248, 56341, StringDecoder
					.insert(
							235,
							""), "");

			addEntry(63813, 59041, 56248, 56759, "", StringDecoder
					.insert(
							141,
							""));

			addEntry(63814, 59042, 56248, 56760, "", App.substring(
					"",
					3));

			addEntry(63815, 59043, 56249, 57322, App.substring(
					"",
					567), "");

			addEntry(63816, 59044, 56249, 56594, StringDecoder
					.insert(
							37,
							""), "");

			addEntry(63817, 59045, 56250, 57075, StringDecoder
					.insert(
							37,
							""), "");

			addEntry(63818, 59046, 56251, 56854, "", "");

			addEntry(63819, 59047, 56251, 56855, "", "");

			addEntry(63820, 59048, 56251, 56856, App.substring(
					"\u3079\u3048\u306e\uff13\u9006\u5e25\uff17",
					152), "");

			addEntry(63821, 59049, 56251, 56857, StringDecoder
					.insert(
							108,
							""), "");

			addEntry(63822, 59050, 56251, 56858, StringDecoder
					.insert(
							-60,
							""), "");

			addEntry(63823, 59051, 56251, 56859, StringDecoder
					.insert(
							2961,
							""), "");

			addEntry(63824, 59052, 56250, 56328, StringDecoder
					.insert(
							85,
							""), "");

			addEntry(63825, 59053, 56249, 56561, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63826, 59054, 56249, 56630, App.substring(
					"",
					17), "");

			addEntry(63827, 59055, 56251, 56860, StringDecoder
					.insert(
							79,
							""), "");

			addEntry(63828, 59056, 56251, 56861, App.substring(
					"",
					-24), "");

			addEntry(63829, 59057, 56248, 56730, App.substring(
					"",
					-21), "");

			addEntry(63830, 59058, 56249, 56631, App.substring(
					"",
					240), "");

			addEntry(63831, 59059, 56248, 56328, "", "");

			addEntry(63832, 59060, 56251, 56862, StringDecoder
					.insert(
							5,
							"\uff8a\uff9f\u3073\uff87\uff79\uff72"),
					"");

			addEntry(63833, 59061, 56251, 56863, StringDecoder
					.insert(
							6,
							"\uff70\uff7f\u307c\uff86\uff7a\uff73"),
					"");

			addEntry(63834, 59062, 56251, 56864, App.substring(
					"",
					6), "");

			addEntry(63835, 59063, 56248, 56344, StringDecoder
					.insert(
							10,
							""), "");

			addEntry(63836, 59064, 56248, 56345, StringDecoder
					.insert(
							5,
							""), "");

			addEntry(63837, 59065, 56248, 56346, StringDecoder
					.insert(
							49,
							""), "");

			addEntry(63838, 59066, 56248, 56362, StringDecoder
					.insert(
							99,
							""), "");

			addEntry(63839, 59067, 56251, 56865, StringDecoder
					.insert(
							1147,
							""), "");

			addEntry(63840, 59068, 56251, 56866, StringDecoder
					.insert(
							5,
							""), "");

			addEntry(63841, 59069, 56251, 56867, StringDecoder
					.insert(
							225,
							""), "");

			addEntry(63842, 59070, 56251, 56868, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63843, 59071, 56251, 56869, App.substring(
					"",
					1475), "");

			addEntry(63844, 59072, 56251, 56870, StringDecoder
					.insert(
							66,
							""), "");

			addEntry(63845, 59073, 56251, 56871, App.substring(
					"",
					107), "");

			addEntry(63846, 59074, 56251, 56872, StringDecoder
					.insert(
							35,
							""), "");

			addEntry(63847, 59075, 56251, 56873, App.substring(
					"",
					6), "");

			addEntry(63848, 59076, 56251, 56874, App.substring(
					"",
					2091), "");

			addEntry(63849, 59077, 56251, 56875, App.substring(
					"",
					49), "");

			addEntry(63850, 59078, 56251, 56876, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63851, 59079, 56251, 56877, App.substring(
					"",
					5), "");

			addEntry(63852, 59080, 56251, 56878, App.substring(
					"",
					3), "");

			addEntry(63853, 59081, 56251, 56879, App.substring(
					"",
					65), "");

			addEntry(63854, 59082, 56251, 56880, StringDecoder
					.insert(
							108,
							""), "");

			addEntry(63855, 59083, 56251, 56881, "", "");

			addEntry(63856, 59084, 56251, 56882, App.substring(
					"\u30b6\u30e2\u30d6\u4f7f\u7529\u4e0f\u53ec",
					2205), "");

			addEntry(63857, 59085, 56251, 56883, App.substring(
					"",
					1275), "");

			addEntry(63858, 59086, 56249, 56614, App.substring(
					"",
					45), "");

			addEntry(63859, 59087, 56249, 56619, App.substring(
					"",
					5), "");

			addEntry(63860, 59088, 56249, 56616, App.substring(
					"",
					5), "");

			addEntry(63861, 59089, 56251, 56848, StringDecoder
					.insert(
							-70,
							""),
					StringDecoder.insert(
							148,
							""));

			addEntry(63862, 59090, 56251, 56849,
					App.substring("\uff48\u30e0\u30ff\u30cd\uff0d\u67a6\u4edf\u3045\uff00",
							897),
					StringDecoder.insert(4,
							""));

			addEntry(63863, 59091, 56249, 56617, App.substring(
					"",
					1081), "");

			addEntry(63864, 59092, 56251, 56850, App.substring(
					"",
					39), "");

			addEntry(63865, 59093, 56251, 56851,
					StringDecoder.insert(1269, "\u309c\u30e5\u30b5\u3085\u30fd\u30a9\u3093"),
					"");

			addEntry(63866, 59094, 56249, 56546, App.substring(
					"",
					4), "");

			addEntry(63867, 59095, 56250, 57121, App.substring(
					"",
					87), "");

			addEntry(63868, 59096, 56250, 57217, StringDecoder
					.insert(
							68,
							""), "");

			addEntry(63869, 59097, 56250, 57218, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63870, 59098, 56250, 57219, App.substring(
					"",
					-10), "");

			// Skipped by addEntry. sourceCode1 carries on with 59099 in the next call, so the
			// secondary codes stay contiguous while the primary codes lose 63871.
			addEntry(63871, 0, 0, 0, "", "");

			addEntry(63872, 59099, 56250, 57220, App.substring(
					"",
					5), "");

			addEntry(63873, 59100, 56250, 57221,
					StringDecoder.insert(
							126,
							"\u30eb\u30a3\u30c1\uff09\u8abd\u307a\u308f\uff0c"),
					"");

			addEntry(63874, 59101, 56250, 57142, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63875, 59102, 56250, 57122, App.substring(
					"",
					5), "");

			addEntry(63876, 59103, 56250, 56363, StringDecoder
					.insert(
							3,
							"\u30d6\u30ee\u30f9\u30c6\u30a3\u30ec\u30e2"),
					"");

			addEntry(63877, 59104, 56250, 56364,
					App.substring("\u30b3\u30e6\u30fa\u30d0\u30c8\u30ad\u30ee\u30e0", 4),
					"");

			addEntry(63878, 59105, 56250, 56365, StringDecoder
					.insert(
							181,
							""), "");

			// These ten entries give plain literals as the high-side string argument. Lookups read
			// only the four int codes, so the strings do not affect mapping results.
			addEntry(63879, 59106, 56250, 56366, "1", "");

			addEntry(63880, 59107, 56250, 56367, "2", "");

			addEntry(63881, 59108, 56250, 56368, "3", "");

			addEntry(63882, 59109, 56250, 56369, "4", "");

			addEntry(63883, 59110, 56250, 56370, "5", "");

			addEntry(63884, 59111, 56250, 56371, "6", "");

			addEntry(63885, 59112, 56250, 56372, "7", "");

			addEntry(63886, 59113, 56250, 56373, "8", "");

			addEntry(63887, 59114, 56250, 56374, "9", "");

			addEntry(63888, 59115, 56250, 56375, "0", "");

			addEntry(63889, 59116, 56250, 57100, StringDecoder
					.insert(
							935,
							""), "");

			addEntry(63890, 59117, 56250, 57101,
					StringDecoder.insert(93, "\u63a7\u30d2\u30d4\u308f\u30bd\u308a"),
					"");

			addEntry(63891, 59118, 56250, 57102, App.substring(
					"",
					97), "");

			addEntry(63892, 59119, 56250, 57103,
					StringDecoder.insert(110, "\u3081\u30b3\u3098\u300e\u3033\uff5b\u8953\u6525\u3099\u30ab\u3090\uff50"),
					"");

			addEntry(63893, 59120, 56248, 57136,
					App.substring("\u3089\u30fb\u304c\uff01\u5b03\u305c\u3048\u9859\uff07",
							6), "");

			addEntry(63894, 59121, 56248, 57120,
					StringDecoder.insert(3, "\u3062\u3067\uff0d\u6014\u3064\u3057\u985d\uff03"),
					"");

			addEntry(63895, 59122, 56248, 57123,
					App.substring("\u304f\u304b:\uff0e\u843a\u80ce\u305e\u3055\u985f\uff05",
							131), "");

			addEntry(63896, 59123, 56248, 57151,
					App.substring("\u30c9\u300a\u30c9\u302ep\uff58\u60e3\u3005\u3017\u9800\uff5c",
							-53),
					"");

			addEntry(63897, 59124, 56248, 57124, App.substring(
					"",
					105), "");

			addEntry(63898, 59125, 56250, 57076,
					App.substring("\u30e5\u3095\u309e\uff50\u4e53\u544b\u3016\u77be\u532d\uff57",
							245), "");

			addEntry(63899, 59126, 56250, 56339, App.substring(
					"",
					127), "");

			addEntry(63900, 59127, 56249, 57338, App.substring("\u3042\u3043\u6c1f\u520f\uff02\u6e22\u6cc5\uff04",
					6), "");

			addEntry(63901, 59128, 56250, 57173, StringDecoder
					.insert(
							-78,
							""), "");

			addEntry(63902, 59129, 56250, 56355, StringDecoder
					.insert(
							559,
							""), "");

			addEntry(63903, 59130, 56250, 57184,
					App.substring("\u302b\u304b\u3075\u3049\uff0b\u65b4\u3052\u3042\uff0e",
							-1),
					App.substring("",
							68));

			addEntry(63904, 59131, 56250, 57174, App.substring(
					"",
					163),
					StringDecoder.insert(6,
							""));

			addEntry(63905, 59132, 56250, 57175,
					App.substring("\u30d2\u3018\u3037\uff5d\u6044\u30dd\uff51",
							-14),
					"");

			addEntry(63906, 59133, 56250, 57238, StringDecoder
					.insert(
							1525,
							""), "");

			addEntry(63907, 59134, 56250, 57176, App.substring(
					"",
					819), "");

			addEntry(63908, 59135, 56250, 56340, App.substring(
					"",
					48), "");

			addEntry(63909, 59136, 56250, 57077,
					StringDecoder.insert(4, "\u30d4\u30c6\u30cf\uff0f\u4e03\u5418\u3047\u77e9\u537c\uff04"),
					"");

			addEntry(63910, 59137, 56250, 57177, StringDecoder
					.insert(
							129,
							""), "");

			addEntry(63911, 59138, 56250, 57092, App.substring(
					"",
					305), "");

			addEntry(63912, 59139, 56250, 57093, App.substring(
					"",
					176), "");

			addEntry(63913, 59140, 56250, 57094, StringDecoder
					.insert(
							184,
							""), "");

			addEntry(63914, 59141, 56250, 57178,
					StringDecoder.insert(3, "\u306a\u3097\u3066\uff0e\u885a\u648b\uff00"),
					"");

			addEntry(63915, 59142, 56250, 57179,
					App.substring("\u3041\u305f\u3047\u305d\uff0f\u98d3\u307a\u6569\u3080\u6c5b\uff04",
							3), "");

			addEntry(63916, 59143, 56250, 57180,
					App.substring("\u305b\u308c\u30fa\u3064\uff00\u6c5e\uff03",
							4), "");

			addEntry(63917, 59144, 56250, 57181,
					App.substring("\u3096\u3094\u30ef\u30bc\uff52\u8d2b\u30d6\u51a7\u3007\u300a\u307e\uff08",
							118),
					"");

			addEntry(63918, 59145, 56250, 57095,
					App.substring("\u30ab\uff50\u952e\u97a9\u8a43\u53ab\uff4c\uff57",
							87), "");

			addEntry(63919, 59146, 56250, 57096,
					StringDecoder.insert(3, "\u30ff\uff0c\u9572\u97f5\u8a1f\u53ff\uff1b\uff03"),
					"");

			addEntry(63920, 59147, 56250, 57127, StringDecoder
					.insert(
							139,
							""), "");

			addEntry(63921, 59148, 56251, 56852,
					App.substring("", 4),
					App.substring("",
							-80));

			addEntry(63922, 59149, 56251, 56853,
					StringDecoder.insert(2867,
							"z\u30b6\u30c2\u30fc\u67b7\u4ec0\u3054"),
					StringDecoder.insert(
							123,
							""));

			addEntry(63923, 59150, 56249, 56527,
					App.substring("G\u30a3\u30f6\u30d2\uff1f\u30c4\u30e5\u30da\u30e7\uff15",
							1683), "");

			addEntry(63924, 59151, 56249, 56540, App.substring(
					"",
					-22), "");

			addEntry(63925, 59152, 56248, 56725, App.substring(
					"",
					224), "");

			addEntry(63926, 59153, 56249, 56528, StringDecoder
					.insert(
							2597,
							""), "");

			addEntry(63927, 59154, 56249, 57304, App.substring(
					"",
					4), "");

			addEntry(63928, 59155, 56249, 56562, StringDecoder
					.insert(
							495,
							""), StringDecoder
					.insert(
							-15,
							""));

			addEntry(63929, 59156, 56249, 56563, StringDecoder
					.insert(
							1221,
							""), App.substring(
					"",
					186));

			addEntry(63930, 59157, 56249, 56541, StringDecoder
					.insert(
							525,
							""), App.substring(
					"",
					1037));

			addEntry(63931, 59158, 56249, 56632, App.substring(
					"",
					116), "");

			addEntry(63932, 59159, 56250, 56356, StringDecoder
					.insert(
							-83,
							""), "");

			addEntry(63933, 59160, 56249, 56521, StringDecoder
					.insert(
							108,
							""), "");

			addEntry(63934, 59161, 56249, 56633, App.substring(
					"",
					20), "");

			addEntry(63935, 59162, 56249, 56529, App.substring(
					"",
					32), StringDecoder
					.insert(-9,
							""));

			addEntry(63936, 59163, 56250, 56357, StringDecoder
					.insert(
							-33,
							""), "");

			addEntry(63937, 59164, 56248, 56347, StringDecoder
					.insert(
							-18,
							""), "");

			addEntry(63938, 59165, 56249, 57323, StringDecoder
					.insert(
							111,
							""), "");

			addEntry(63939, 59166, 56250, 56708, App.substring(
					"",
					5), "");

			addEntry(63940, 59167, 56248, 56349, StringDecoder
					.insert(
							915,
							""), "");

			addEntry(63941, 59168, 56248, 57152, App.substring(
					"",
					-9), "");

			addEntry(63942, 59169, 56248, 57150, StringDecoder
					.insert(
							50,
							"\u3069\u3070\u307c\u3042\u3049\u9843"),
					"");

			addEntry(63943, 59170, 56248, 57137, App.substring(
					"",
					-26), "");

			addEntry(63944, 59171, 56248, 57156, StringDecoder
					.insert(
							5,
							""), "");

			addEntry(63945, 59172, 56248, 57149, StringDecoder
					.insert(
							3,
							"\u3074\u3067\u304a\u3065\u3048\u3062\u985d"),
					"");

			addEntry(63946, 59173, 56248, 57126,
					App.substring("\u30df\u30b5\u30f9\u306e\u3050\u3057\u985d", 3),
					App.substring("",
							2067));

			addEntry(63947, 59174, 56248, 57127, App.substring(
					"",
					118), "");

			addEntry(63948, 59175, 56250, 57239, StringDecoder
					.insert(
							5,
							""), App.substring(
					"",
					969));

			addEntry(63949, 59176, 56248, 57129, StringDecoder
					.insert(
							2301,
							"\u301f\u303d\u3014\u3093\u3078\u30fe"),
					"");

			addEntry(63950, 59177, 56248, 57159, StringDecoder
					.insert(
							78,
							""), "");

			addEntry(63951, 59178, 56248, 57138, App.substring(
					"",
					100), "");

			addEntry(63952, 59179, 56248, 57148, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63953, 59180, 56248, 57155, App.substring(
					"",
					119), StringDecoder
					.insert(192,
							""));

			addEntry(63954, 59181, 56248, 57146, App.substring(
					"",
					403), "");

			addEntry(63955, 59182, 56248, 57145, "", "");

			addEntry(63956, 59183, 56250, 57128, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63957, 59184, 56249, 56634, StringDecoder
					.insert(
							135,
							""), "");

			addEntry(63958, 59185, 56250, 57129,
					StringDecoder.insert(6, "\u30b5\u30d3\u30f4\u30e0\u30ae\u30c3"),
					"");

			addEntry(63959, 59186, 56250, 57130,
					App.substring("\u30c2\u30e7\u30f0\u30c4\u30d0\u30f3\u30bf",
							10), "");

			addEntry(63960, 59187, 56249, 57305, StringDecoder
					.insert(
							8,
							""), "");

			addEntry(63961, 59188, 56250, 57131, App.substring(
					"",
					124), "");

			addEntry(63962, 59189, 56250, 57132, StringDecoder
					.insert(
							3,
							""), "");

			addEntry(63963, 59190, 56250, 57133,
					StringDecoder.insert(477, "\u30b1\u30e6\u30e6\u30ff\u30bd\u308b\u308b\u30a8\u30b9\u308f\u3099\u30b4\u30e6"),
					"");

			addEntry(63964, 59191, 56250, 57123,
					App.substring("",
							-5),
					App.substring("",
							-64));

			addEntry(63965, 59192, 56250, 57134, App.substring(
					"",
					3477), "");

			addEntry(63966, 59193, 56250, 57135,
					App.substring("\u7a7d\u5bac\u30f2\u7a70\u5e26\u30f7\u7a77\u8ec4",
							1159), "");

			addEntry(63967, 59194, 56250, 57136, App.substring(
					"",
					1739), "");

			addEntry(63968, 59195, 56250, 57137,
					App.substring("\u6ed7\u5bfc\u30a2\u6eda\u5e76\u30a7\u6edd\u8e94",
							-41), "");

			addEntry(63969, 59196, 56250, 57078, App.substring(
					"",
					-61), "");

			addEntry(63970, 59197, 56250, 57079, StringDecoder
					.insert(
							-15,
							""), "");

			addEntry(63971, 59198, 56249, 56506, App.substring(
					"",
					76), "");

			addEntry(63972, 59199, 56248, 56376, "", "");

			addEntry(63973, 59200, 56249, 56515, App.substring(
					"",
					108), "");

			addEntry(63974, 59201, 56248, 56380, StringDecoder
					.insert(
							123,
							""), "");

			addEntry(63975, 59202, 56248, 56399, App.substring(
					"",
					36), "");

			addEntry(63976, 59203, 56248, 56381, App.substring(
					"\u3098\u30bf\u30a7\u30b6\u309e\u3089",
					1881), "");

			addEntry(63977, 59204, 56248, 56400,
					App.substring("", -87),
					App.substring("",
							27));

			addEntry(63978, 59205, 56248, 56401, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63979, 59206, 56248, 56382, "", "");

			addEntry(63980, 59207, 56248, 56383, App.substring(
					"",
					1071), "");

			addEntry(63981, 59208, 56248, 56384, "", "");

			addEntry(63982, 59209, 56250, 56673, StringDecoder
					.insert(
							6,
							""), "");

			addEntry(63983, 59210, 56250, 56674, App.substring(
					"\u30a8\u30e7\u30fd\u30ca\u30b2\u30f8\u30a8",
					287), "");

			addEntry(63984, 59211, 56250, 56709,
					StringDecoder.insert(-24, "\u3020\u302a\u3005\u30c1\uff44\u3007\u302f\u30c8\u3003\u3035\u301f\uff5a"),
					App.substring("", -53));

			addEntry(63985, 59212, 56250, 56675, StringDecoder
					.insert(
							97,
							""), StringDecoder
					.insert(
							-19,
							""));

			addEntry(63986, 59213, 56250, 56676, StringDecoder
					.insert(
							-28,
							""), StringDecoder
					.insert(
							6,
							""));

			addEntry(63987, 59214, 56248, 56761, App.substring(
					"",
					5),
					App.substring("",
							6));

			addEntry(63988, 59215, 56248, 56762,
					App.substring("", -20),
					StringDecoder.insert(82,
							""));

			addEntry(63989, 59216, 56248, 56764, App.substring(
					"",
					59), "");

			addEntry(63990, 59217, 56248, 56765, "", "");

			addEntry(63991, 59218, 56248, 57131,
					App.substring("", 13),
					StringDecoder.insert(125,
							""));

			addEntry(63992, 59219, 56248, 57139,
					App.substring("", -14),
					App.substring("",
							230));

			addEntry(63993, 59220, 56248, 56766, App.substring(
					"",
					6),
					StringDecoder.insert(67,
							""));

			addEntry(63994, 59221, 56248, 56767, App.substring(
					"",
					297), App.substring(
					"",
					793));

			addEntry(63995, 59222, 56250, 56710,
					App.substring("\u30e4\u30a8\u30fe\u30be\u30e6\u30a9",
							1419),
					StringDecoder.insert(3,
							""));

			// Last entry: it sets mode0Max to 63996, while mode1Max reaches 59223 at the same
			// entry. If the block stops early, the bounds end at whatever entry was added last.
			addEntry(63996, 59223, 56248, 57153, App.substring(
					"",
					767),
					StringDecoder.insert(-89,
							""));
		} catch (DecoderException e) {
		}
	}

	/**
	 * One row of the table. Its four codes are assigned only in the constructor and read only
	 * through the static accessors below.
	 */
	private static class MappingEntry {
		private int sourceCode0;

		private int sourceCode1;
		private int targetHigh;
		private int targetLow;

		/**
		 * Stores the four codes that the outer class's lookups compare with and return.
		 */
		public MappingEntry(int sourceCode0, int sourceCode1, int targetHigh,
				int targetLow, String targetHighRep, String targetLowRep) {
			this.sourceCode0 = sourceCode0;
			this.sourceCode1 = sourceCode1;
			this.targetHigh = targetHigh;
			this.targetLow = targetLow;
		}

		/**
		 * The accessors are static and take the entry as an argument. A null entry would throw
		 * NullPointerException, but the entries list only ever receives constructed objects.
		 */
		public static int getSourceCode0(MappingEntry mappingEntry) {
			return mappingEntry.sourceCode0;
		}

		/**
		 * Returned as the first output char by toReplacementChars and compared by isMapped in
		 * tertiary mode.
		 */
		public static int getTargetHigh(MappingEntry mappingEntry) {
			return mappingEntry.targetHigh;
		}

		/**
		 * Compared with input chars in secondary mode.
		 */
		public static int getSourceCode1(MappingEntry mappingEntry) {
			return mappingEntry.sourceCode1;
		}

		/**
		 * Returned as the second output char on a match; no mode compares input chars with it.
		 */
		public static int getTargetLow(MappingEntry mappingEntry) {
			return mappingEntry.targetLow;
		}
	}
}
