/*
 * Each change runs filter over the whole text, and afterTextChanged writes the result back and
 * moves the cursor only when it differs from the input; the protected constructor is the only way
 * to allow a leading minus sign.
 */
package com.tortevio.abajdiam.Utility.Custom;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an unsigned decimal in the box: digits and one '.', at most two decimals. Anything else
 * typed or pasted is dropped in afterTextChanged, and the cursor stays where the user was.
 */
public class DecimalfilterSize implements TextWatcher {
    private static final int MAX_DECIMALS = 2;
    private final EditText editText;
    private final boolean allowNegative;
    /**
     * True only while s.replace runs; that replace fires this watcher again, and the flag makes
     * the nested call return at once instead of filtering inside the outer one.
     */
    private boolean isFiltering = false;

    public DecimalfilterSize(EditText editText, Activity activity) {
        this(editText, activity, false);
    }

    protected DecimalfilterSize(EditText editText, Activity activity, boolean allowNegative) {
        this.editText = editText;
        this.allowNegative = allowNegative;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isFiltering) {
            return;
        }
        String input = s.toString();
        String output = filter(input);
        if (!output.equals(input)) {
            // The cursor moves back by the number of characters dropped: "12.345" with the cursor
            // at 6 becomes "12.34", so the cursor goes to 6 - 1 = 5; the clamp keeps it within
            // 0..length when the dropped characters came after the cursor.
            int cursor = editText.getSelectionStart() - (input.length() - output.length());
            isFiltering = true;
            s.replace(0, s.length(), output);
            isFiltering = false;
            editText.setSelection(Math.max(0, Math.min(cursor, output.length())));
        }
    }

    // "12.345" becomes "12.34", "1a.2.5" becomes "1.25"; a '-' is kept only as the first character.
    private String filter(String input) {
        StringBuilder out = new StringBuilder();
        boolean hasDot = false;
        int decimals = 0;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '-' && allowNegative && out.length() == 0) {
                out.append(c);
            } else if (c >= '0' && c <= '9') {
                // Digits before the dot are unlimited; after it, decimals counts them and caps
                // them at MAX_DECIMALS.
                if (!hasDot) {
                    out.append(c);
                } else if (decimals < MAX_DECIMALS) {
                    out.append(c);
                    decimals++;
                }
            } else if (c == '.' && !hasDot) {
                hasDot = true;
                out.append(c);
            }
        }
        return out.toString();
    }
}
