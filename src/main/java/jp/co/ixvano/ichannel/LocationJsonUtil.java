/*
 * Maps a device location to a numeric area code by nearest-point search over a fixed table. The
 * static initializer builds the table once, in source order, and wraps it as unmodifiable, so
 * every lookup reads the same shared list. getAreaCode measures the distance from the location to
 * each entry with Location.distanceBetween, keeps the code of the closest entry and returns it as
 * a decimal string. If the initializer fails, class loading fails and no lookup can run.
 */
package jp.co.ixvano.ichannel;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.cordova.App;

public final class LocationJsonUtil {

	/**
	 * Read-only after class initialization; list order matters only for exact distance ties, where
	 * the earlier entry wins.
	 */
	private static final List<AreaEntry> AREAS;
	/**
	 * Built inside the same try block as the table, so a LoadException from either aborts class
	 * initialization.
	 */
	private static final String TEXT;

	/**
	 * Immutable table row: an area code plus a reference point in decimal degrees, the units
	 * Location.distanceBetween expects.
	 */
	private static class AreaEntry {
		private final int code;
		private final double latitude;
		private final double longitude;

		public AreaEntry(int code, double latitude, double longitude) {
			this.code = code;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public int getCode() {
			return code;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}

	static {
		try {
		TEXT = new String(App.substring("", 6));

		// Rows go into a mutable list first; the list is published only once it is complete,
		// through the unmodifiable wrapper below.
		List<AreaEntry> tmp = new ArrayList<AreaEntry>();

		// Each row holds a code, a latitude and a longitude. Latitudes in this table run from
		// about 24.3 to 45.4 and longitudes from about 123.0 to 145.6, all north and east.
		tmp.add(new AreaEntry(111, 45.4025000000, 141.6686100000));
		tmp.add(new AreaEntry(112, 43.7513900000, 142.3677800000));
		tmp.add(new AreaEntry(113, 43.9355600000, 141.6191700000));
		tmp.add(new AreaEntry(121, 43.0516700000, 141.3186100000));
		tmp.add(new AreaEntry(122, 43.2019400000, 141.7836100000));
		tmp.add(new AreaEntry(123, 42.9002800000, 140.7511100000));
		tmp.add(new AreaEntry(131, 44.0169400000, 144.2688900000));
		tmp.add(new AreaEntry(132, 43.7841700000, 143.6025000000));
		tmp.add(new AreaEntry(133, 44.3352800000, 143.3508300000));
		tmp.add(new AreaEntry(134, 43.3191700000, 145.5836100000));
		tmp.add(new AreaEntry(135, 42.9838900000, 144.3686100000));
		tmp.add(new AreaEntry(136, 42.9177800000, 143.2019400000));
		tmp.add(new AreaEntry(141, 42.3019400000, 140.9680600000));
		tmp.add(new AreaEntry(142, 42.1522200000, 142.7683300000));
		tmp.add(new AreaEntry(143, 41.8166700000, 140.7505600000));
		tmp.add(new AreaEntry(144, 41.8669400000, 140.1180600000));
		// Codes are three digits, and rows are mostly in ascending code order, but the lookup
		// never relies on that order.
		tmp.add(new AreaEntry(211, 40.8175000000, 140.7669400000));
		tmp.add(new AreaEntry(212, 41.2833300000, 141.2019400000));
		tmp.add(new AreaEntry(213, 40.5186100000, 141.5175000000));
		tmp.add(new AreaEntry(221, 39.6858300000, 141.1525000000));
		tmp.add(new AreaEntry(222, 39.6341700000, 141.9525000000));
		tmp.add(new AreaEntry(223, 39.0525000000, 141.7025000000));
		tmp.add(new AreaEntry(231, 39.7169400000, 140.1011100000));
		tmp.add(new AreaEntry(232, 39.3175000000, 140.5508300000));
		tmp.add(new AreaEntry(241, 38.2519400000, 140.8855600000));
		tmp.add(new AreaEntry(242, 38.0333300000, 140.0000000000));
		tmp.add(new AreaEntry(251, 38.2511100000, 140.3355600000));
		tmp.add(new AreaEntry(252, 37.9019400000, 140.1011100000));
		tmp.add(new AreaEntry(253, 38.9013900000, 139.8350000000));
		tmp.add(new AreaEntry(254, 38.7511100000, 140.3019400000));
		tmp.add(new AreaEntry(261, 37.7511100000, 140.4672200000));
		tmp.add(new AreaEntry(262, 36.9358300000, 140.9005600000));
		tmp.add(new AreaEntry(263, 37.4841700000, 139.9016700000));
		// Worked example: a location exactly at 35.68416, 139.75111 is zero metres from this row,
		// so getAreaCode returns "311".
		tmp.add(new AreaEntry(311, 35.6841600000, 139.7511100000));
		tmp.add(new AreaEntry(312, 34.7500000000, 139.1333300000));
		tmp.add(new AreaEntry(313, 33.1175000000, 139.7688800000));
		tmp.add(new AreaEntry(314, 27.1500000000, 142.3166600000));
		tmp.add(new AreaEntry(321, 35.4344400000, 139.6505500000));
		tmp.add(new AreaEntry(322, 35.2666600000, 139.0836100000));
		tmp.add(new AreaEntry(331, 35.8513800000, 139.6358300000));
		tmp.add(new AreaEntry(332, 36.1500000000, 139.3688800000));
		tmp.add(new AreaEntry(333, 35.9844400000, 139.0677700000));
		tmp.add(new AreaEntry(341, 35.6005500000, 140.1008300000));
		tmp.add(new AreaEntry(342, 35.7344400000, 140.8513800000));
		tmp.add(new AreaEntry(343, 34.9838800000, 139.8525000000));
		tmp.add(new AreaEntry(351, 36.3691600000, 140.4669400000));
		tmp.add(new AreaEntry(352, 36.0516600000, 140.2013800000));
		tmp.add(new AreaEntry(361, 36.4008300000, 139.0519400000));
		tmp.add(new AreaEntry(362, 36.8669400000, 139.0516600000));
		tmp.add(new AreaEntry(371, 36.5500000000, 139.8669400000));
		tmp.add(new AreaEntry(372, 36.8669400000, 140.0336100000));
		tmp.add(new AreaEntry(381, 37.9022200000, 139.0358300000));
		tmp.add(new AreaEntry(382, 37.4505500000, 138.8188800000));
		tmp.add(new AreaEntry(383, 37.1011100000, 138.2355500000));
		tmp.add(new AreaEntry(384, 38.0188800000, 138.2344400000));
		tmp.add(new AreaEntry(391, 36.6522200000, 138.1850000000));
		tmp.add(new AreaEntry(392, 36.2355500000, 137.9672200000));
		tmp.add(new AreaEntry(393, 35.5177700000, 137.8177700000));
		// Codes 301 and 302 sit after 393 rather than before 311; because only distance decides,
		// their placement matters only for an exact tie.
		tmp.add(new AreaEntry(301, 35.6666600000, 138.5505500000));
		tmp.add(new AreaEntry(302, 35.5000000000, 138.7516600000));
		tmp.add(new AreaEntry(411, 35.1669400000, 136.9525000000));
		tmp.add(new AreaEntry(412, 34.7511100000, 137.4011100000));
		tmp.add(new AreaEntry(421, 34.9683300000, 138.4005500000));
		tmp.add(new AreaEntry(422, 35.0358300000, 139.0850000000));
		tmp.add(new AreaEntry(423, 35.1022200000, 138.9180500000));
		tmp.add(new AreaEntry(424, 34.7016600000, 137.7172200000));
		tmp.add(new AreaEntry(431, 35.4000000000, 136.7522200000));
		tmp.add(new AreaEntry(432, 36.1508300000, 137.2505500000));
		tmp.add(new AreaEntry(441, 34.7336100000, 136.5172200000));
		tmp.add(new AreaEntry(442, 34.0672200000, 136.1850000000));
		tmp.add(new AreaEntry(511, 36.5844400000, 136.6333300000));
		tmp.add(new AreaEntry(512, 37.3847200000, 136.8852700000));
		tmp.add(new AreaEntry(521, 36.7016600000, 137.2002700000));
		tmp.add(new AreaEntry(522, 36.7847200000, 137.0508300000));
		tmp.add(new AreaEntry(531, 36.0508300000, 136.2177700000));
		tmp.add(new AreaEntry(532, 35.6505500000, 136.0519400000));
		tmp.add(new AreaEntry(611, 34.6691600000, 135.5169400000));
		tmp.add(new AreaEntry(621, 34.6855500000, 135.2022200000));
		tmp.add(new AreaEntry(622, 35.5336100000, 134.8177700000));
		tmp.add(new AreaEntry(631, 35.0025000000, 135.7333300000));
		tmp.add(new AreaEntry(632, 35.4500000000, 135.3166600000));
		tmp.add(new AreaEntry(641, 34.6852700000, 135.8186100000));
		tmp.add(new AreaEntry(642, 34.0352700000, 135.7838800000));
		tmp.add(new AreaEntry(651, 35.2011100000, 135.9175000000));
		tmp.add(new AreaEntry(652, 35.2683300000, 136.2349900000));
		tmp.add(new AreaEntry(661, 34.2188800000, 135.1525000000));
		tmp.add(new AreaEntry(662, 33.4502700000, 135.7519400000));
		// This row and the next share code 711 with different points, so a location nearest either
		// point yields "711".
		tmp.add(new AreaEntry(711, 34.4000000000, 132.4522200000));
		tmp.add(new AreaEntry(711, 34.5616700000, 133.2316700000));
		tmp.add(new AreaEntry(712, 35.0002700000, 133.1022200000));
		tmp.add(new AreaEntry(721, 34.6516600000, 133.9166600000));
		tmp.add(new AreaEntry(722, 35.0524900000, 134.0016600000));
		tmp.add(new AreaEntry(731, 33.9358300000, 130.9183300000));
		tmp.add(new AreaEntry(732, 34.1516600000, 131.4508300000));
		tmp.add(new AreaEntry(733, 33.9522200000, 132.1002700000));
		tmp.add(new AreaEntry(734, 34.4016600000, 131.4011100000));
		tmp.add(new AreaEntry(741, 35.4513800000, 133.0666600000));
		tmp.add(new AreaEntry(742, 34.8855500000, 132.0675000000));
		tmp.add(new AreaEntry(743, 36.2008300000, 133.3333300000));
		tmp.add(new AreaEntry(751, 35.4841600000, 134.2341600000));
		tmp.add(new AreaEntry(752, 35.4336100000, 134.3341600000));
		tmp.add(new AreaEntry(811, 33.8350000000, 132.7686100000));
		tmp.add(new AreaEntry(812, 33.9516600000, 133.2691600000));
		tmp.add(new AreaEntry(813, 33.2186100000, 132.5505500000));
		tmp.add(new AreaEntry(821, 34.3169400000, 134.0166600000));
		tmp.add(new AreaEntry(831, 34.0669400000, 134.5677700000));
		tmp.add(new AreaEntry(832, 33.7191600000, 134.5341600000));
		tmp.add(new AreaEntry(841, 33.5511100000, 133.5333300000));
		tmp.add(new AreaEntry(842, 33.2502700000, 134.1683300000));
		tmp.add(new AreaEntry(843, 32.7177700000, 133.0016600000));
		tmp.add(new AreaEntry(911, 33.5691600000, 130.3683300000));
		tmp.add(new AreaEntry(912, 33.8519400000, 130.7836100000));
		tmp.add(new AreaEntry(913, 33.6505500000, 130.6850000000));
		tmp.add(new AreaEntry(914, 33.3191600000, 130.5177700000));
		tmp.add(new AreaEntry(921, 33.2666600000, 130.3008300000));
		tmp.add(new AreaEntry(922, 33.2666600000, 129.8686100000));
		tmp.add(new AreaEntry(931, 32.9016600000, 129.7836100000));
		tmp.add(new AreaEntry(932, 33.1516600000, 129.7183300000));
		tmp.add(new AreaEntry(933, 34.1858300000, 129.2847200000));
		tmp.add(new AreaEntry(934, 32.6852700000, 128.8183300000));
		tmp.add(new AreaEntry(941, 33.2338800000, 131.6172200000));
		tmp.add(new AreaEntry(942, 33.5838800000, 131.1836100000));
		tmp.add(new AreaEntry(943, 33.3175000000, 130.9188800000));
		tmp.add(new AreaEntry(944, 32.8002700000, 131.9175000000));
		tmp.add(new AreaEntry(951, 32.7838800000, 130.6841600000));
		tmp.add(new AreaEntry(952, 32.8688800000, 131.0677700000));
		tmp.add(new AreaEntry(953, 32.1855500000, 130.0183300000));
		tmp.add(new AreaEntry(954, 32.2013800000, 130.7516600000));
		tmp.add(new AreaEntry(961, 31.9341600000, 131.4025000000));
		tmp.add(new AreaEntry(962, 31.7188800000, 131.0691600000));
		tmp.add(new AreaEntry(963, 32.6186100000, 131.4502700000));
		tmp.add(new AreaEntry(964, 32.7019400000, 131.3013800000));
		tmp.add(new AreaEntry(971, 31.9011100000, 130.4508300000));
		tmp.add(new AreaEntry(972, 31.3683300000, 130.8500000000));
		tmp.add(new AreaEntry(973, 30.3833300000, 130.6516600000));
		tmp.add(new AreaEntry(974, 28.3688800000, 129.4852700000));
		tmp.add(new AreaEntry(981, 26.2011100000, 127.6838800000));
		tmp.add(new AreaEntry(982, 26.5852700000, 127.9666600000));
		tmp.add(new AreaEntry(983, 26.3188800000, 126.8008300000));
		tmp.add(new AreaEntry(984, 25.8188800000, 131.2186100000));
		tmp.add(new AreaEntry(985, 24.7852700000, 125.2686100000));
		tmp.add(new AreaEntry(986, 24.3338800000, 124.1525000000));
		tmp.add(new AreaEntry(987, 24.4666600000, 123.0016600000));

		// Unmodifiable view, so neither callers nor the lookup can add or remove rows after
		// initialization.
		AREAS = Collections.unmodifiableList(tmp);
		} catch (LoadException e) {
			// Turns the failure into ExceptionInInitializerError, so initialization of this class
			// fails and the class cannot be used afterwards.
			throw new ExceptionInInitializerError();
		}
	}

	// Returns the code of the area nearest to the given location.
	public static String getAreaCode(Location location) {

		// A null location gives null rather than a code, so callers must handle both null and a
		// code string.
		if ( location == null ) {
			return null;
		}
		// With this non-empty table, the first loop pass overwrites this value, so "0" is never
		// returned.
		int result = 0;
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();

		// One-element output array; distanceBetween writes the distance in metres to dis[0].
		float[] dis = new float[1];
		float min = 0;
		int i = 0, size = AREAS.size();;

		for ( ; i < size ; i++) {
			AreaEntry entry = AREAS.get(i);
			Location.distanceBetween(latitude, longitude, entry.getLatitude(), entry.getLongitude(), dis);
			float distance = dis[0];
			// The first row seeds the minimum, so no sentinel distance is needed.
			if ( i == 0 ) {
				min = distance;
				result = entry.getCode();
			} else {
				// The strict comparison keeps the earlier row on equal distances; for example, two
				// rows both 100 m away leave the first row's code.
				if ( min > distance ) {
					min = distance;
					result = entry.getCode();
				}
			}
		}
		// Converts the int code to text; for example, 121 becomes "121".
		return String.valueOf(result);
	}
}
