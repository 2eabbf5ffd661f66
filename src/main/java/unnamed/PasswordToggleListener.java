/*
 * Toggles a password field between showing its characters and masking them. Each click flips the
 * static PasswordInput.plainTextVisible flag, which every instance shares, and swaps the button
 * background. The real characters stay in mBuffer. The EditText receives either that buffer or one
 * dot per character.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

public final class PasswordToggleListener implements View.OnClickListener {
    public final ImageButton mChooseKey;
    public final Drawable mShowCloseDrawable;
    public final EditText mSecret;
    public final StringBuffer mBuffer;
    public final Drawable mShowOpenDrawable;

    public PasswordToggleListener(ImageButton chooseKey, Drawable showCloseDrawable, EditText secret, StringBuffer buffer, Drawable showOpenDrawable) {
        this.mChooseKey = chooseKey;
        this.mShowCloseDrawable = showCloseDrawable;
        this.mSecret = secret;
        this.mBuffer = buffer;
        this.mShowOpenDrawable = showOpenDrawable;
    }

    @Override
    public void onClick(View view) {
        PasswordInput.plainTextVisible = !PasswordInput.plainTextVisible;
        if (PasswordInput.plainTextVisible) {
            // The close drawable is shown while the text is visible, and the open drawable while
            // it is masked.
            this.mChooseKey.setBackground(this.mShowCloseDrawable);
            this.mSecret.setText(this.mBuffer);
        } else {
            this.mChooseKey.setBackground(this.mShowOpenDrawable);
            StringBuilder b = new StringBuilder();

            // The masked text has the buffer's length, so an empty buffer yields an empty field.
            for(int i = 0; i < this.mBuffer.length(); ++i) {
                b.append("●");
            }

            this.mSecret.setText(b);
        }

    }
}
