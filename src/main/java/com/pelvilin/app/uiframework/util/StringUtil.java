/*
 * Static text helpers for the UI layer: coloring regex matches in a SpannableString, printing byte
 * counts as B/K/M/G, reading a stream into a string, copying text to the clipboard with a toast,
 * masking strings of 11 or more characters and names, and deriving a .jpg name from a URL. The
 * masking methods share createAsterisk and null2Empty, and getPictureFileName depends on
 * isNullOrWhiteSpace, which uses isEqual.
 */
package com.pelvilin.app.uiframework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	private static final long KB = 1024;
	private static final long MB = KB * 1024;
	private static final long GB = MB * 1024;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/**
	 * 依据正则表达式配置颜色返回的SpannableString
	 */
	public static SpannableString getRegxColoredString(String context, String regx, int color) {
		Pattern pattern = Pattern.compile(regx);
		Matcher matcher = pattern.matcher(context);

		SpannableString spannableString = new SpannableString(context);

		// Each match gets its own span from start to end, so "\\d+" on "a12b3" colors "12" and "3"
		// as two separate spans.
		while (matcher.find()) {
			int indexOfStart = matcher.start();
			int indexOfEnd = matcher.end();

			ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
			spannableString.setSpan(colorSpan, indexOfStart, indexOfEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		}

		return spannableString;
	}

	public static String toFileSizeString(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Uses the largest unit the size reaches, with two decimals: 500 gives "500B", and 1536 is
		// below MB so it gives 1536/1024 = "1.50K".
		if (size < KB)
			return size + "B";
		else if (size < MB)
			return df.format(size / (double)KB) + "K";
		else if (size < GB)
			return df.format(size / (double)MB) + "M";
		else
			return df.format(size / (double)GB) + "G";
	}

	public static String utfToGBK(String str) {
		try {
			return new String(str.getBytes("utf-8"), "gbk");
		} catch (UnsupportedEncodingException e) {
		}
		return str;
	}

	public static String toString(InputStream in, String encoding) {
		StringBuffer sb = new StringBuffer();
		String line;
		// An IOException, including one for an unknown encoding name, stops reading, and the text
		// gathered so far is returned.
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in, encoding));

			while ((line = br.readLine()) != null) {
				sb.append(line);
				// A "\n" follows every line, so "\r\n" endings become "\n" and any non-empty
				// result ends with one.
				sb.append("\n");

			}
			br.close();
			in.close();
		} catch (IOException e) {
		} finally {
			// Closed on the failure path too; a second close does nothing.
			try {
				in.close();
			} catch (IOException e) {
			}
		}

		return sb.toString();
	}

	public static String toString(InputStream in) {

		return toString(in, "utf-8");
	}

	public static void copyToClip(String str) {
		ClipboardManager cm = (ClipboardManager)Tools.getContext().getSystemService(Tools.getContext().CLIPBOARD_SERVICE);

		// 将文本内容放到系统剪贴板里。
		cm.setPrimaryClip(ClipData.newPlainText(str, str));

		ToastHelper.Companion.showToast("已复制到剪贴板");
	}

	public static String hideMobile(String mobile) {
		if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
			// Keeps characters 0..2 and 7..10, so "12345678901" becomes "123****8901" and anything
			// past the 11th character is dropped; shorter input comes back as is, and null comes
			// back as "".
			return mobile.substring(0, 3) + createAsterisk(4) + mobile.substring(7, 11);
		} else {
			return null2Empty(mobile);
		}
	}

	public static String null2Empty(String str) {
		return TextUtils.isEmpty(str) ? "" : str;
	}

	public static String createAsterisk(int number) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < number; ++i) {
			sb.append("*");
		}
		return sb.toString();
	}

	/**
	 * 用户名隐藏（只显示最后一个字）
	 */
	public static String hideName(String name) {
		if (!TextUtils.isEmpty(name) && name.length() > 1) {
			int len = name.length();
			// Masks all but the last character, so "abc" gives "**c".
			return createAsterisk(len - 1) + name.substring(len - 1);
		} else {
			return null2Empty(name);
		}
	}

	/**
	 * 截取文件名</br>
	 * 如果有扩展名，就截取去掉扩展名，并且添加.jpg扩展名
	 */
	public static String getPictureFileName(String url) {
		if (StringUtil.isNullOrWhiteSpace(url)) {
			return "";
		}
		int startIndex = url.lastIndexOf("/") + 1;
		int endIndex = url.lastIndexOf(".");
		// No dot, a leading dot, or a dot only in a directory such as "x.y/pic" means there is no
		// extension, so the name runs to the end. "a/b/photo.png" gives start 4, end 9 and
		// "photo.jpg", while a URL ending in "/" gives "".
		if (endIndex == 0 || endIndex < startIndex) {
			endIndex = url.length();
		}
		return endIndex > startIndex ? String.format("%s.jpg", url.substring(startIndex, endIndex)) : "";
	}

	public static boolean isNullOrWhiteSpace(String value) {
		// The literal string "null" also counts as blank.
		return value == null || value.trim().length() == 0 || isEqual(value, "null");
	}

	public static boolean isEqual(String value, String content) {
		return (value != null && value.equals(content)) || (value == null && content == null);
	}

}
