package com.galtarel.common.views.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A text field that takes no emoji: typed or pasted emoji are dropped. Filters set on it keep this one
 * in front.
 */
public class NoEmojiEditText extends AppCompatEditText {
    private static final InputFilter NO_EMOJI = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int next = i + Character.charCount(cp);
            if (isEmoji(cp)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(source, i, next);
            }
            i = next;
        }
        return kept;
    };

    public NoEmojiEditText(Context context) {
        this(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = new InputFilter[filters.length + 1];
        all[0] = NO_EMOJI;
        System.arraycopy(filters, 0, all, 1, filters.length);
        super.setFilters(all);
    }

    /** Emoji pictographs and symbols, and the selector and joiner that build emoji sequences. */
    static boolean isEmoji(int cp) {
        return cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D;
    }
}
