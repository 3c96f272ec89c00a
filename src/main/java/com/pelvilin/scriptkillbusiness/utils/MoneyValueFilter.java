package com.pelvilin.scriptkillbusiness.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits with at most two decimals and one dot; a leading "." becomes "0.".
 */
public class MoneyValueFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            return null;
        }
        if (dstart == 0 && input.startsWith(".")) {
            input = "0" + input;
        }
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (!result.matches("\\d*(\\.\\d{0,2})?")) {
            return "";
        }
        return input.length() == end - start ? null : input;
    }
}
