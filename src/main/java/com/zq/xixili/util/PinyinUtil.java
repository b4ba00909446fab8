/*
 * Turns a name into one uppercase letter per character for index sorting. It uses pinyin4j with
 * one shared output format, set once in the static block to upper case without tones.
 */
package com.zq.xixili.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin initials of a name, for A-Z sorting and side bar indexes.
 */
public class PinyinUtil {
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/**
	 * First pinyin letter of every Chinese character; other characters are kept (letters
	 * upper-cased). An empty or null name gives "#".
	 */
	public static String getFirstLetters(String str) {
		if (str == null || str.trim().length() == 0)
			return "#";
		StringBuilder sb = new StringBuilder();
		// The name is trimmed, so leading and trailing spaces add no letters, while inner spaces
		// are kept as they are.
		for (char c : str.trim().toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A character with several readings takes the first one. A non-Chinese character gets
			// no pinyin array and is kept as it is, upper-cased.
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0)
				sb.append(pinyins[0].charAt(0));
			else
				sb.append(Character.toUpperCase(c));
		}
		return sb.toString();
	}
}
