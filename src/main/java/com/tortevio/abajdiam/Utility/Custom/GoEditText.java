package com.tortevio.abajdiam.Utility.Custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * An edit box that tells its listeners when the user pasted into it. They are told after the
 * paste has been made, so a listener may replace the pasted text.
 */
public class GoEditText extends AppCompatEditText {

    public interface GoEditTextListener {
        void onUpdate();
    }

    private final List<GoEditTextListener> listeners = new ArrayList<>();

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(GoEditTextListener listener) {
        // Duplicates are not checked, so a listener added twice is called twice per paste. Adding
        // a listener from inside onUpdate throws ConcurrentModificationException.
        listeners.add(listener);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super runs first, so the paste is done before any listener runs, whatever value super
        // returns.
        boolean consumed = super.onTextContextMenuItem(id);
        // Both paste entries notify the listeners. Cut, copy and other menu items do not.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            for (GoEditTextListener listener : listeners) {
                listener.onUpdate();
            }
        }
        return consumed;
    }
}
