/*
 * Turns distance strings into short display text, switching from whole metres to kilometres with
 * one decimal at 1000.
 */
package com.zq.xixili.util;

/**
 * Distance in metres, as the server sends it, to display text.
 */
public class DistanceFormatter {

	/**
	 * "350" gives "350m", "1520.0" gives "1.5km". Text that is no number is shown unchanged.
	 */
	public static String formatDistance(String distance) {
		if (distance == null)
			return "";
		double metres;
		try {
			metres = Double.parseDouble(distance.trim());
		} catch (NumberFormatException e) {
			return distance;
		}
		// The int cast truncates, so 999.9 stays under 1000 and shows as "999m". Locale.US keeps
		// the decimal point a '.' on every device.
		if (metres < 1000)
			return ((int) metres) + "m";
		return String.format(java.util.Locale.US, "%.1fkm", metres / 1000);
	}
}
