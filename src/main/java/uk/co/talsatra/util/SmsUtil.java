package uk.co.talsatra.util;

public class SmsUtil {

	/**
	 * Returns the first word of the text, or null for null or blank text.
	 */
	public static String extractKeywordFromSms(String text) {
		if (text == null || text.trim().length() == 0)
			return null;

		// Trimmed first, so leading blanks give no empty word: "  RTAD please" gives "RTAD".
		return text.trim().split("\\s+")[0];
	}
}
