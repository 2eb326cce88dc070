/*
 * Two text helpers. One wraps a string in a SpannableString that is coloured over a clamped range.
 * The other turns an EditText into a money field whose TextWatcher reshapes the text after each
 * edit.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

public class StringUtils {

    /**
     * text 中 [start, end) 这一段改成 colorRes 颜色
     */
    public static SpannableString changeTextColor(Context context, int colorRes, String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // The end is clipped to the text length, so "abc" with start 1 and end 10 colours "bc". A
        // negative start, or an empty or reversed range, returns the text uncoloured.
        end = Math.min(end, text.length());
        if (start >= 0 && start < end) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 金额输入框：只能输入数字，小数点后最多两位；以 "." 开头补 "0"，不能以多个 0 开头
     */
    public static void setEdTwoDecimal(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Each change made here re-enters afterTextChanged, so every branch makes one
                // change and returns, and the next pass checks the new text. For example, ".5"
                // becomes "0.5".
                if (text.startsWith(".")) {
                    s.insert(0, "0");
                    return;
                }
                int dot = text.indexOf('.');
                // More than two digits after the first dot are cut. "1.234" has its dot at 1 and
                // three decimals, so everything from index 4 is deleted, leaving "1.23".
                if (dot >= 0 && text.length() - dot - 1 > 2) {
                    s.delete(dot + 3, s.length());
                    return;
                }
                // A leading zero that no dot follows is dropped one per pass: "007" becomes "07",
                // then "7" on the re-entered call. A lone "0" stays.
                if (text.length() > 1 && text.startsWith("0") && text.charAt(1) != '.') {
                    s.delete(0, 1);
                }
            }
        });
    }
}
