/*
 * Validates identity numbers and extracts fields from them. An 18-character number is checked by a
 * weighted digit sum mapped through a mod-11 table, a 15-digit number by its area code and birth
 * date, and other forms through checkSpecialId and its two letter-based checkers.
 * convertTo18Digits widens a 15-digit number by inserting a four-digit year and appending a
 * freshly computed check character. The age, birth and gender getters call it on 15-character
 * input so they can read fields at 18-character positions. toDigits, weightedSum and
 * remainderToCheckChar form the checksum pipeline shared by validation and conversion, and all
 * state is static lookup tables filled once in the static initializer.
 */
package com.zq.xixili.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class IdCardUtils {
	/**
	 * Length of the short form; the birth getters use it both as the exact length that triggers
	 * conversion and as the minimum accepted length.
	 */
	public static final int MAX_SHORT_ID_LENGTH = 15;
	public static final int ID_LENGTH_18 = 18;
	/**
	 * Lower bound used by isValidDate; years below it are rejected, and so are the current year
	 * and later ones.
	 */
	public static final int MIN_BIRTH_YEAR = 1930;
	public static final String[] AREA_CODES = { "11", "12", "13", "14", "15",
			"21", "22", "23", "31", "32", "33", "34", "35", "36", "37", "41",
			"42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61",
			"62", "63", "64", "65", "71", "81", "82", "91" };

	/**
	 * One weight per position of the first 17 characters; weightedSum returns 0 unless the digit
	 * array has exactly this many entries.
	 */
	public static final int[] CHECK_WEIGHTS = new int[] { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/**
	 * Indexed by the sum modulo 11, it lists the same characters in the same order that
	 * remainderToCheckChar returns; for example, remainder 2 gives X.
	 */
	public static final String[] CHECK_CHARS = new String[] { "1", "0", "X",
			"9", "8", "7", "6", "5", "4", "3", "2" };

	/**
	 * isValid15Digits tests only whether the first two characters are a key, while getAreaName
	 * returns the mapped value.
	 */
	public static Map<String, String> AREA_NAMES = new HashMap<String, String>();
	/**
	 * Read by checkHkMacaoId for the first character, whose value is then split into tens and
	 * units before weighting.
	 */
	public static Map<String, Integer> LETTER_VALUES = new HashMap<String, Integer>();
	public static Map<String, Integer> LETTER_WEIGHTS = new HashMap<String, Integer>();

	static {
		AREA_NAMES.put("11", "");
		AREA_NAMES.put("12", "");
		AREA_NAMES.put("13", "");
		AREA_NAMES.put("14", "");
		AREA_NAMES.put("15", "");
		AREA_NAMES.put("21", "");
		AREA_NAMES.put("22", "");
		AREA_NAMES.put("23", "");
		AREA_NAMES.put("31", "");
		AREA_NAMES.put("32", "");
		AREA_NAMES.put("33", "");
		AREA_NAMES.put("34", "");
		AREA_NAMES.put("35", "");
		AREA_NAMES.put("36", "");
		AREA_NAMES.put("37", "");
		AREA_NAMES.put("41", "");
		AREA_NAMES.put("42", "");
		AREA_NAMES.put("43", "");
		AREA_NAMES.put("44", "");
		AREA_NAMES.put("45", "");
		AREA_NAMES.put("46", "");
		AREA_NAMES.put("50", "");
		AREA_NAMES.put("51", "");
		AREA_NAMES.put("52", "");
		AREA_NAMES.put("53", "");
		AREA_NAMES.put("54", "");
		AREA_NAMES.put("61", "");
		AREA_NAMES.put("62", "");
		AREA_NAMES.put("63", "");
		AREA_NAMES.put("64", "");
		AREA_NAMES.put("65", "");
		AREA_NAMES.put("71", "");
		AREA_NAMES.put("81", "");
		AREA_NAMES.put("82", "");
		AREA_NAMES.put("91", "");

		LETTER_VALUES.put("", Integer.valueOf(10));
		LETTER_VALUES.put("", Integer.valueOf(11));
		LETTER_VALUES.put("", Integer.valueOf(12));
		LETTER_VALUES.put("", Integer.valueOf(13));
		LETTER_VALUES.put("", Integer.valueOf(14));
		LETTER_VALUES.put("", Integer.valueOf(15));
		LETTER_VALUES.put("", Integer.valueOf(16));
		LETTER_VALUES.put("", Integer.valueOf(17));
		LETTER_VALUES.put("", Integer.valueOf(18));
		LETTER_VALUES.put("", Integer.valueOf(19));
		LETTER_VALUES.put("", Integer.valueOf(20));
		LETTER_VALUES.put("", Integer.valueOf(21));
		LETTER_VALUES.put("", Integer.valueOf(22));
		LETTER_VALUES.put("", Integer.valueOf(23));
		LETTER_VALUES.put("", Integer.valueOf(24));
		LETTER_VALUES.put("", Integer.valueOf(25));
		LETTER_VALUES.put("", Integer.valueOf(26));
		LETTER_VALUES.put("", Integer.valueOf(27));
		LETTER_VALUES.put("", Integer.valueOf(28));
		LETTER_VALUES.put("", Integer.valueOf(29));
		LETTER_VALUES.put("", Integer.valueOf(30));
		LETTER_VALUES.put("", Integer.valueOf(31));
		LETTER_VALUES.put("", Integer.valueOf(32));
		LETTER_VALUES.put("", Integer.valueOf(33));
		LETTER_VALUES.put("", Integer.valueOf(34));
		LETTER_VALUES.put("", Integer.valueOf(35));

		LETTER_WEIGHTS.put("", Integer.valueOf(1));
		LETTER_WEIGHTS.put("", Integer.valueOf(2));
		LETTER_WEIGHTS.put("", Integer.valueOf(3));
		LETTER_WEIGHTS.put("", Integer.valueOf(18));
		LETTER_WEIGHTS.put("", Integer.valueOf(21));
		LETTER_WEIGHTS.put("", Integer.valueOf(26));
		LETTER_WEIGHTS.put("", Integer.valueOf(24));
		LETTER_WEIGHTS.put("", Integer.valueOf(23));
		LETTER_WEIGHTS.put("", Integer.valueOf(15));
		LETTER_WEIGHTS.put("", Integer.valueOf(14));
	}

	public static String convertTo18Digits(String sfzhm) {
		String str_18Digits = null;
		String str_Tmp = null;
		String str_BirthDay_18;
		int i_Idx_Start_BirthDay;
		// Only a 15-character all-digit input is converted; anything else skips the block and null
		// is returned.
		if ((sfzhm.length() == MAX_SHORT_ID_LENGTH) && isDigits(sfzhm)) {
			i_Idx_Start_BirthDay = 6;
			// Characters 6 to 11 hold the six-digit birth date; only the year of the parsed date
			// is used below.
			str_BirthDay_18 = sfzhm.substring(i_Idx_Start_BirthDay, 12);
			Date d_BirthDay_18 = null;
			try {
				SimpleDateFormat sdf_BirthDay_18 = new SimpleDateFormat("");

				d_BirthDay_18 = sdf_BirthDay_18.parse(str_BirthDay_18);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// If parsing threw, the calendar keeps the current time, so the current year is
			// inserted instead.
			Calendar cal_BirthDay_18 = Calendar.getInstance();
			if (d_BirthDay_18 != null) {
				cal_BirthDay_18.setTime(d_BirthDay_18);
			}

			int year_18 = cal_BirthDay_18.get(1);
			str_BirthDay_18 = String.valueOf(year_18);

			// Drops the two-digit year at positions 6 and 7 and puts the four-digit year in its
			// place: 6 + 4 + 7 characters gives the 17 that the checksum needs.
			str_18Digits = sfzhm.substring(0, 6) + str_BirthDay_18
					+ sfzhm.substring(8);
			char[] rawChars = str_18Digits.toCharArray();
			if (rawChars != null) {
				int[] digits = toDigits(rawChars);
				// Despite the variable name, this is the full weighted sum; remainderToCheckChar
				// applies modulo 11 itself.
				int remainder = weightedSum(digits);

				str_Tmp = remainderToCheckChar(remainder);
				if (str_Tmp.length() > 0) {
					str_18Digits += str_Tmp;
				} else {
					// no check character could be computed
					return null;
				}
			}
		}

		return str_18Digits;
	}

	public static boolean isValid(String sfzhm) {
		sfzhm = sfzhm.trim();

		// The 18- and 15-character checks run first. checkSpecialId is consulted only when both
		// fail, and a null from it means no special form matched.
		if ((isValid18Digits(sfzhm)) || (isValid15Digits(sfzhm))) {
			return true;
		}

		String[] a_Return = checkSpecialId(sfzhm);
		if ((a_Return != null) && (a_Return[2].equals("true"))) {
			return true;
		}

		return false;
	}

	public static boolean isValid18Digits(String sfzhm) {
		if (sfzhm.length() != ID_LENGTH_18) {
			return false;
		}
		// The first 17 characters must be digits. The last is compared case-insensitively, so a
		// lower-case x passes where X is expected.
		String str_17Digits = sfzhm.substring(0, 17);
		String str_Check = sfzhm.substring(17, 18);

		boolean b_Valid = false;
		if (isDigits(str_17Digits)) {
			char[] rawChars = str_17Digits.toCharArray();
			if (rawChars != null) {
				int[] digits = toDigits(rawChars);
				int remainder = weightedSum(digits);
				// Example: a weighted sum of 100 gives 100 % 11 = 1, so the expected check
				// character is 0.
				String expectedChecker = remainderToCheckChar(remainder);
				if ((expectedChecker.length() > 0)
						&& (expectedChecker.equalsIgnoreCase(str_Check))) {
					b_Valid = true;
				}
			}
		}

		return b_Valid;
	}

	public static boolean isValid15Digits(String sfzhm) {
		if (sfzhm.length() != 15) {
			return false;
		}

		if (!(isDigits(sfzhm))) {
			return false;
		}

		String str_AreaCode = sfzhm.substring(0, 2);
		if (AREA_NAMES.get(str_AreaCode) == null) {
			return false;
		}

		String str_BirthDay_15 = sfzhm.substring(6, 12);

		Date d_BirthDay_15 = null;
		try {
			// Only the two year digits are parsed. With the yy pattern, SimpleDateFormat places
			// them in a century window around the moment the formatter was created, and
			// isValidDate then checks the resulting four-digit year.
			SimpleDateFormat sdf_BirthDay_15 = new SimpleDateFormat("yy");

			d_BirthDay_15 = sdf_BirthDay_15.parse(str_BirthDay_15.substring(0,
					2));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal_BirthDay_15 = Calendar.getInstance();
		if (d_BirthDay_15 != null) {
			cal_BirthDay_15.setTime(d_BirthDay_15);
		}

		int year_15 = cal_BirthDay_15.get(1);
		// Month and day come straight from the digits; for example, 880229 gives month 2 and day
		// 29, which isValidDate accepts only in a leap year.
		int month_15 = Integer.valueOf(str_BirthDay_15.substring(2, 4))
				.intValue();
		int date_15 = Integer.valueOf(str_BirthDay_15.substring(4, 6))
				.intValue();

		return isValidDate(year_15, month_15, date_15);
	}

	public static String[] checkSpecialId(String sfzhm) {
		String[] a_Return = null;
		String str_TMP = null;

		String str_Check = sfzhm.replaceAll("", "");
		if ((str_Check.length() == 8) || (str_Check.length() == 9)
				|| (sfzhm.length() == 10)) {
			// Slots 0 and 1 hold labels, and slot 2 holds the text true or false that isValid
			// reads; only the first and third pattern branches set slot 2.
			a_Return = new String[3];

			if (sfzhm.matches("")) {
				a_Return[0] = "";
				str_TMP = sfzhm.substring(1, 2);
				// The second character must be 1 or 2. Any other value returns at once with slot 2
				// set to false, before checkHkMacaoId runs.
				if (str_TMP.equals("1")) {
					a_Return[1] = "";
				} else if (str_TMP.equals("2")) {
					a_Return[1] = "";
				} else {
					a_Return[1] = "";
					a_Return[2] = "false";
					return a_Return;
				}
				a_Return[2] = (checkHkMacaoId(sfzhm)) ? "true" : "false";
			} else if (sfzhm.matches("")) {
				a_Return[0] = "";
				a_Return[1] = "";
			} else if (sfzhm.matches("")) {
				a_Return[0] = "";
				a_Return[1] = "";

				a_Return[2] = (checkTaiwanId(sfzhm)) ? "true" : "false";
			} else {
				// A length match with no pattern match gives null, the same result as a length
				// mismatch.
				return null;
			}

			return a_Return;
		}

		return a_Return;
	}

	public static boolean checkHkMacaoId(String sfzhm) {
		// Expects at least 10 characters: a letter, eight digits at positions 1 to 8 and a check
		// digit at position 9.
		String str_LetterId = sfzhm.substring(0, 1);
		String str_Body = sfzhm.substring(1, 9);
		String str_Checker = sfzhm.substring(9, 10);

		Integer i_Letter = LETTER_VALUES.get(str_LetterId);
		// The letter's value contributes its tens digit plus nine times its units digit; a value
		// of 12 gives 1 + 2 * 9 = 19.
		Integer i_Tmp = Integer.valueOf(i_Letter.intValue() / 10);
		Integer i_Count = Integer.valueOf(i_Tmp.intValue()
				+ (i_Letter.intValue() % 10) * 9);

		char[] rawChars = str_Body.toCharArray();
		// Body digits are weighted 8 down to 1 from left to right.
		Integer i_Weight = Integer.valueOf(8);
		for (char temp : rawChars) {
			i_Count = Integer.valueOf(i_Count.intValue()
					+ Integer.valueOf(String.valueOf(temp)).intValue()
					* i_Weight.intValue());

			i_Weight = Integer.valueOf(i_Weight.intValue() - 1);
		}

		// The expected check digit is what rounds the sum up to a multiple of ten: a sum of 47
		// needs 3, and a sum of 50 needs 0.
		i_Tmp = Integer.valueOf(i_Count.intValue() % 10);
		i_Tmp = Integer.valueOf((i_Tmp.intValue() == 0) ? 0 : 10
				- i_Count.intValue() % 10);

		return i_Tmp.intValue() == Integer.valueOf(str_Checker).intValue();
	}

	public static boolean checkTaiwanId(String sfzhm) {
		String str_LetterId = sfzhm.replaceAll("", "");

		Integer i_Letter = Integer.valueOf(0);
		// Nine characters mean two leading letters. Each becomes a number by subtracting the code
		// of '7' from its upper-case code, so A gives 65 - 55 = 10; the first letter is weighted 9
		// and the second 8.
		if (str_LetterId.length() == 9) {
			int c_2nd_Digit = Character.valueOf(str_LetterId
					.substring(0, 1).toUpperCase().toCharArray()[0])
					.charValue();
			c_2nd_Digit = c_2nd_Digit - '7';

			int c_3rd_Digit = Character.valueOf(str_LetterId
					.substring(1, 2).toUpperCase().toCharArray()[0])
					.charValue();
			c_3rd_Digit = c_3rd_Digit - '7';

			i_Letter = Integer.valueOf(c_2nd_Digit * 9 + c_3rd_Digit * 8);
			// Dropping the first character leaves eight characters starting at the second letter,
			// so the shared code below reads the body from position 1, as in the other branch.
			str_LetterId = str_LetterId.substring(1, 9);
		} else {
			int c_3rd_Digit = Character.valueOf(str_LetterId
					.substring(0, 1).toUpperCase().toCharArray()[0])
					.charValue();
			c_3rd_Digit = c_3rd_Digit - '7';

			i_Letter = Integer.valueOf(0 + c_3rd_Digit * 8 + 522);
		}

		String str_Body = str_LetterId.substring(1, 7);
		String str_Checker = str_LetterId.substring(7, 8);

		char[] rawChars = str_Body.toCharArray();
		// Six body characters at positions 1 to 6 are weighted 7 down to 2, and the character at
		// position 7 is the checker.
		Integer i_Weight = Integer.valueOf(7);
		for (char temp : rawChars) {
			i_Letter = Integer.valueOf(i_Letter.intValue()
					+ Integer.valueOf(String.valueOf(temp)).intValue()
					* i_Weight.intValue());

			i_Weight = Integer.valueOf(i_Weight.intValue() - 1);
		}

		Integer i_Tmp = str_Checker.toUpperCase().equals("") ? Integer
				.valueOf(i_Letter.intValue() + 10) : Integer
				.valueOf(i_Letter.intValue()
						+ Integer.valueOf(str_Checker).intValue());
		// The number passes when the weighted total plus the checker's value is a multiple of 11.
		return i_Tmp.intValue() % 11 == 0;
	}

	public static int[] toDigits(char[] rawChars) {
		int[] digits = new int[rawChars.length];
		try {
			// If a character throws NumberFormatException, the loop stops there and the remaining
			// entries stay 0.
			for (int i = 0; i < digits.length; i++)
				digits[i] = AppUtils.safeParseInt(String.valueOf(rawChars[i]));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return digits;
	}

	public static int weightedSum(int[] digits) {
		int retval = 0;
		// Returns 0 for any array whose length differs from CHECK_WEIGHTS. The inner loop only
		// matches j to i, so the result is the plain sum of each digit times its weight.
		if (CHECK_WEIGHTS.length == digits.length) {
			for (int i = 0; i < digits.length; i++) {
				for (int j = 0; j < CHECK_WEIGHTS.length; j++) {
					if (i == j) {
						retval += digits[i] * CHECK_WEIGHTS[j];
					}
				}
			}
		}

		return retval;
	}

	public static String remainderToCheckChar(int c) {
		String retval = "";
		// A negative argument leaves a negative remainder, which matches no case, so the empty
		// string is returned.
		switch (c % 11) {
		case 0:
			retval = "1";
			break;
		case 1:
			retval = "0";
			break;
		case 2:
			retval = "X";
			break;
		case 3:
			retval = "9";
			break;
		case 4:
			retval = "8";
			break;
		case 5:
			retval = "7";
			break;
		case 6:
			retval = "6";
			break;
		case 7:
			retval = "5";
			break;
		case 8:
			retval = "4";
			break;
		case 9:
			retval = "3";
			break;
		case 10:
			retval = "2";
		}

		return retval;
	}

	public static int getAge(String sfzhm) {
		String str_BirthDay_x8 = null;
		int length = sfzhm.length();
		// The age is the current calendar year minus the year digits at positions 6 to 9, ignoring
		// month and day, so it can be one more than the completed years.
		if (length == MAX_SHORT_ID_LENGTH) {
			str_BirthDay_x8 = convertTo18Digits(sfzhm);
		} else {
			str_BirthDay_x8 = sfzhm;
		}
		str_BirthDay_x8 = str_BirthDay_x8.substring(6, 10);
		int i_Year = Integer.valueOf(str_BirthDay_x8).intValue();

		Calendar cal_Now = Calendar.getInstance();
		return (cal_Now.get(1) - i_Year);
	}

	public static String getBirthDate(String sfzhm) {
		Integer length = Integer.valueOf(sfzhm.length());
		// Input shorter than 15 returns the empty string; otherwise positions 6 to 13 of the
		// 18-character form give year, month and day as eight digits.
		if (length.intValue() < MAX_SHORT_ID_LENGTH) {
			return "";
		}
		String str_BirthDay_x8 = null;
		if (length.intValue() == MAX_SHORT_ID_LENGTH) {
			str_BirthDay_x8 = convertTo18Digits(sfzhm);
		} else {
			str_BirthDay_x8 = sfzhm;
		}
		str_BirthDay_x8 = str_BirthDay_x8.substring(6, 14);

		return str_BirthDay_x8;
	}

	public static Short getBirthYear(String sfzhm) {
		Integer length = Integer.valueOf(sfzhm.length());
		if (length.intValue() < MAX_SHORT_ID_LENGTH) {
			return null;
		}
		String str_BirthDay_x8 = null;
		if (length.intValue() == MAX_SHORT_ID_LENGTH) {
			str_BirthDay_x8 = convertTo18Digits(sfzhm);
		} else {
			str_BirthDay_x8 = sfzhm;
		}
		return Short.valueOf(str_BirthDay_x8.substring(6, 10));
	}

	public static Short getBirthMonth(String sfzhm) {
		Integer length = Integer.valueOf(sfzhm.length());
		if (length.intValue() < MAX_SHORT_ID_LENGTH) {
			return null;
		}
		String str_BirthDay_x8 = null;
		if (length.intValue() == MAX_SHORT_ID_LENGTH) {
			str_BirthDay_x8 = convertTo18Digits(sfzhm);
		} else {
			str_BirthDay_x8 = sfzhm;
		}
		// Short.valueOf accepts leading zeros, so month digits 08 give 8.
		return Short.valueOf(str_BirthDay_x8.substring(10, 12));
	}

	public static Short getBirthDay(String sfzhm) {
		Integer length = Integer.valueOf(sfzhm.length());
		if (length.intValue() < MAX_SHORT_ID_LENGTH) {
			return null;
		}
		String str_BirthDay_x8 = null;
		if (length.intValue() == MAX_SHORT_ID_LENGTH) {
			str_BirthDay_x8 = convertTo18Digits(sfzhm);
		} else {
			str_BirthDay_x8 = sfzhm;
		}
		return Short.valueOf(str_BirthDay_x8.substring(12, 14));
	}

	public static String getGender(String sfzhm) {
		String str_18Digits = null;
		int length = sfzhm.length();
		if (length == MAX_SHORT_ID_LENGTH) {
			str_18Digits = convertTo18Digits(sfzhm);
		} else {
			str_18Digits = sfzhm;
		}

		// Position 16 is the last digit before the check character; an odd digit selects the first
		// return value and an even one the second.
		int i_Gender = AppUtils.safeParseInt(str_18Digits.substring(16, 17)) % 2;
		return (i_Gender != 0) ? "" : "";
	}

	public static String getAreaName(String sfzhm) {
		String str_AreaCode = "";
		int length = sfzhm.length();
		if ((length == MAX_SHORT_ID_LENGTH) || (length == ID_LENGTH_18)) {
			str_AreaCode = sfzhm.substring(0, 2);
		}
		return (String) AREA_NAMES.get(str_AreaCode);
	}

	public static boolean isDigits(String SFZHM) {
		// Null and empty input both give false; otherwise every character must be an ASCII digit
		// from 0 to 9.
		return (SFZHM != null && !"".equals(SFZHM)) ? SFZHM
				.matches("^[0-9]*$") : false;
	}

	public static boolean isValidDate(int year_15, int month_15, int date_15) {
		Calendar cal = Calendar.getInstance();
		final int maxYear = cal.get(1);
		if (year_15 < MIN_BIRTH_YEAR || year_15 >= maxYear) {
			return false;
		}

		if (month_15 < 1 || month_15 > 12) {
			return false;
		}

		int d = 0;
		switch (month_15) {
		case 2:
			// The usual leap rule: 2000 qualifies because it is divisible by 400, while 1900 does
			// not because it is divisible by 100 but not by 400.
			boolean b = (((year_15 % 4 == 0) && (year_15 % 100 != 0)) || (year_15 % 400 == 0))
					&& (year_15 > MIN_BIRTH_YEAR) && (year_15 < maxYear);

			if (b) {
				d = 29;
			} else {
				d = 28;
			}
			break;
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			d = 31;
			break;
		// The default covers April, June, September and November, the only months left after the
		// range check.
		default:
			d = 30;
		}

		return (date_15 >= 1) && (date_15 <= d);
	}
}
