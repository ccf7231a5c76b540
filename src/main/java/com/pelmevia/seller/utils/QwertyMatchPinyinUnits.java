/*
 * Checks whether typed letters match a contact name and fills matchName with the matched part of
 * the name, returning true on success. It first tries a case-insensitive substring match, then
 * walks the name's PinyinUnit list. matchPinyinUnits starts an attempt at each unit, and
 * findPinyinUnits recurses with backtracking. Every branch consumes characters from a shared query
 * buffer and appends name characters to matchName, then restores both if the rest of the query
 * fails, so a failed call leaves the buffers as it found them.
 */
package com.pelmevia.seller.utils;

import android.annotation.SuppressLint;

import java.util.List;

@SuppressLint("DefaultLocale")
public class QwertyMatchPinyinUnits {
	/**
	 * 对PinyinUnit进行qwerty输入法匹配，依次从每个PinyinUnit开始匹配
	 * 
	 * @param pinyinUnits
	 *            PinyinUnit列表
	 * @param contactName
	 *            联系人名
	 * @param qwertyStr
	 *            qwerty字符串
	 * @param matchName
	 *            匹配的字符串
	 * @return 是否匹配成功
	 */
	@SuppressLint("DefaultLocale")
	public static boolean matchPinyinUnits(List<PinyinUnit> pinyinUnits,
			String contactName, String qwertyStr, StringBuffer matchName) {
		if (pinyinUnits == null || qwertyStr == null || matchName == null)
			return false;

		StringBuffer qwerty = new StringBuffer();

		qwerty.delete(0, qwerty.length());
		matchName.delete(0, matchName.length());

		// Lowercasing both sides makes the direct match case-insensitive; the characters appended
		// are taken from the original name. For example, name "Anna" and query "NN" give pos 1 and
		// append "nn".
		qwertyStr = qwertyStr.toLowerCase();
		String lowerCaseContactName = contactName.toLowerCase();
		int pos = lowerCaseContactName.indexOf(qwertyStr);
		if (pos > -1) {
			matchName.append(contactName.substring(pos,
					pos + qwertyStr.length()));
			return true;
		}

		int units = pinyinUnits.size();
		// Each start unit gets a fresh copy of the query and an empty matchName, so one attempt's
		// leftovers cannot affect the next.
		for (int start = 0; start < units; ++start) {
			matchName.delete(0, matchName.length());
			qwerty.delete(0, qwerty.length());
			qwerty.append(qwertyStr);

			if (true == findPinyinUnits(pinyinUnits, start, 0, contactName,
					qwerty, matchName))
				return true;
		}
		return false;
	}

	/**
	 * PinyinUnit qwerty输入匹配，要求qwertyStr不为空
	 * 
	 * @param pinyinUnits
	 *            PinyinUnit列表
	 * @param unitIndex
	 *            PinyinUnit列表是从哪个PinyinUnit([])结点开始（start为[]的序数）
	 * @param baseUnitIndex
	 *            PinyinUnit里面的PinyinBaseUnit列表是从哪个PinyinBaseUnit（(start为()的序数）]结点开始
	 * @param contactName
	 *            联系人名
	 * @param qwertyStr
	 *            qwery输入法输入的待匹配的字符串
	 * @param matchName
	 *            存放个PinyinUnit匹配上的qwerty字符串内容（如果是汉字，则存放汉字）
	 * @return 是否匹配成功
	 */
	private static boolean findPinyinUnits(List<PinyinUnit> pinyinUnits,
			int unitIndex, int baseUnitIndex, String contactName,
			StringBuffer qwertyStr, StringBuffer matchName) {
		if (pinyinUnits == null || contactName == null || qwertyStr == null
				|| matchName == null)
			return false;

		// Snapshot of the remaining query on entry. The buffer is changed below, but comparisons
		// use this fixed value, and restores put the buffer back to it.
		String qwerty = qwertyStr.toString();
		// An empty remaining query means every typed character was consumed, so the path succeeds.
		// This is the recursion's success base case.
		if (qwerty.length() <= 0)// 匹配结束
			return true;

		if (unitIndex >= pinyinUnits.size())// 超过PinyinUnit列表
			return false;

		PinyinUnit unit = pinyinUnits.get(unitIndex);
		if (baseUnitIndex >= unit.getPinyinBaseUnitIndex().size())// 超过PinyinBaseUnit列表
			return false;

		PinyinBaseUnit baseUnit = unit.getPinyinBaseUnitIndex().get(
				baseUnitIndex);

		if (unit.isPinyin()) {// 该PinyinUnit表示多音字，多音字不能向下拆分（即不能用()里的PinyinBaseUnit来匹配qwertyStr）
			// First-letter branch: a single typed letter matching the pinyin's first letter
			// consumes one character and takes the one name character at the unit's start, then
			// continues at the next unit's first base unit.
			if (true == qwerty.startsWith(String.valueOf(baseUnit.getPinyin()
					.charAt(0)))) {// 判断qwertyStr的首字母是否与多音字的第一位匹配
				qwertyStr.delete(0, 1);// 删除qwertyStr对应的已匹配的字符
				matchName.append(contactName.charAt(unit.getStartPosition()));// 匹配上的汉字放入matchName的后面
				if (true == findPinyinUnits(pinyinUnits, unitIndex + 1, 0,
						contactName, qwertyStr, matchName))
					// 去PinyinUnits里的下一个PinyinUnit()栏寻找匹配
					return true;

				qwertyStr.insert(0, baseUnit.getPinyin().charAt(0));// 如果使用该多音字不能完全匹配qwertyStr,恢复qwertyStr
				matchName.deleteCharAt(matchName.length() - 1);// 恢复matchName
			}

			// The whole remaining query is a prefix of this pinyin, e.g. "zh" against "zhang", so
			// the match ends here with one name character.
			if (baseUnit.getPinyin().startsWith(qwerty)) {// 判断多音字是否能与qwery匹配
				matchName.append(contactName.charAt(unit.getStartPosition()));

				qwertyStr.delete(0, qwerty.length());// 刚好完全匹配
				return true;
			} else if (qwerty.startsWith(baseUnit.getPinyin())) {// qwertyStr包含该音PinyinBaseUnit
				qwertyStr.delete(0, baseUnit.getPinyin().length());
				matchName.append(contactName.charAt(unit.getStartPosition()));

				if (true == findPinyinUnits(pinyinUnits, unitIndex + 1, 0,
						contactName, qwertyStr, matchName))
					return true;

				qwertyStr.insert(0, baseUnit.getPinyin());
				matchName.deleteCharAt(matchName.length() - 1);
			} else {// 不匹配，从下一个PinyinBaseUnit找匹配
				// Neither prefix relation holds, so the next base unit of the same unit is tried
				// with the buffers unchanged.
				if (findPinyinUnits(pinyinUnits, unitIndex,
						baseUnitIndex + 1, contactName, qwertyStr,
						matchName))
					return true;
			}
		} else {// 非多音字的PinyinUnit

			// In this branch the name characters appended equal the number of typed letters,
			// counted from the unit's start position. For example, start position 4 and query "ab"
			// append name characters 4 and 5.
			if (baseUnit.getPinyin().startsWith(qwerty))// “[](1pinyin)...”
			{
				matchName.append(contactName.substring(unit
						.getStartPosition(), unit.getStartPosition()
						+ qwerty.length()));

				qwertyStr.delete(0, qwertyStr.length());

				return true;
			} else if (qwerty.startsWith(baseUnit.getPinyin())) // “(...)”,name包含该baseunit从中间开始匹配
			{
				qwertyStr.delete(0, baseUnit.getPinyin().length());
				matchName.append(contactName.substring(unit
						.getStartPosition(), unit.getStartPosition()
						+ baseUnit.getPinyin().length()));

				if (true == findPinyinUnits(pinyinUnits, unitIndex + 1, 0,
						contactName, qwertyStr, matchName)) {
					return true;
				}

				qwertyStr.insert(0, baseUnit.getPinyin());
				// Removes exactly as many characters as were appended, so matchName returns to its
				// entry state.
				matchName.delete(matchName.length()
						- baseUnit.getPinyin().length(), matchName.length());
			} else {
				// Once something has matched, later units must match from their beginning, so only
				// the other base units of this unit are tried.
				if (matchName.length() > 0) // 已经有匹配的内容，一个PinyinUnit非向上匹配
				{
					if (true == findPinyinUnits(pinyinUnits, unitIndex,
							baseUnitIndex + 1, contactName, qwertyStr,
							matchName))
						return true;
				} else // “(...)”，一个PinyinUnit向上匹配
				{
					// Nothing has matched yet, so the query may begin mid-pinyin. For example,
					// pinyin "hello" and query "ll" give start 2 and append the two name
					// characters at startPosition+2.
					if (baseUnit.getPinyin().contains(qwerty)) {// “1pinyin(b...)”
						int start = baseUnit.getPinyin().indexOf(qwerty);
						matchName.append(contactName.substring(
								start + unit.getStartPosition(), start
										+ unit.getStartPosition()
										+ qwerty.length()));

						qwertyStr.delete(0, qwertyStr.length());
						return true;
					} else {
						int pinyinLength = baseUnit.getPinyin().length();

						int start = 0;
						// Tries each suffix of the pinyin as a prefix of the query. With pinyin
						// "abc" and query "bcd", start 1 gives "bc", which is consumed, and "d"
						// must match from the next unit.
						while ((start < pinyinLength)) {

							// 判断qwertyStr是否是该音PinyinBaseUnit的开头
							String str = baseUnit.getPinyin().substring(start);
							if (qwerty.startsWith(str)) {

								qwertyStr.delete(0, str.length());
								matchName.append(contactName.substring(start
										+ unit.getStartPosition(), start
										+ unit.getStartPosition()
										+ str.length()));
								if (true == findPinyinUnits(pinyinUnits,
										unitIndex + 1, 0, contactName,
										qwertyStr, matchName)) {
									return true;
								}

								qwertyStr.insert(0, baseUnit.getPinyin()
										.substring(start));
								matchName.delete(matchName.length()
										- str.length(), matchName.length());
							}

							start++;
						}

						// 若该PinyinBaseUnit满足前面if的要求，也无法完成匹配，从下一个括号找匹配PinyinBaseUnit
						if (true == findPinyinUnits(pinyinUnits, unitIndex,
								baseUnitIndex + 1, contactName, qwertyStr,
								matchName))
							return true;
					}
				}
			}
		}

		// Every branch failed, and each one restored its changes, so the caller sees its buffers
		// unchanged.
		return false;
	}
}
