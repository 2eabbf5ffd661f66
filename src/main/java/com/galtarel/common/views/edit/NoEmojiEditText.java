package com.galtarel.common.views.edit;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An input field that drops emoji (characters outside the basic plane and the symbol blocks
 * emoji use) as they are typed or pasted.
 */
public class NoEmojiEditText extends AppCompatEditText {

    public NoEmojiEditText(Context context) {
        this(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            source.subSequence(start, end).codePoints().filter(c -> !isEmoji(c)).forEach(kept::appendCodePoint);
            return kept.length() == end - start ? null : kept;
        }});
    }

    static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F || codePoint == 0x200D;
    }
}
