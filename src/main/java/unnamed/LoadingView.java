/*
 * Builds dialog content that shows a progress spinner, with an optional title and message stacked
 * beneath it and centred. Callers fill a Builder and call build. The constructor copies the title,
 * message, both style ids and the cancelable flag out of the builder, so later builder changes do
 * not reach the view. getLayoutId returns 0 and createContentView returns a bare LinearLayout.
 * onContentViewCreated casts its contentView to LinearLayout and fills it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StyleRes;

public class LoadingView extends BaseDialogView {
    public String title;
    public String message;
    /**
     * -1 means no style was chosen. onContentViewCreated then uses the platform's medium text
     * appearance for the message, or the large one for the title.
     */
    public int messageStyle = -1;
    public int titleStyle = -1;

    public LoadingView(Builder builder) {
        this.title = Builder.getTitle(builder);
        this.message = Builder.getMessage(builder);
        this.messageStyle = Builder.getMessageStyle(builder);
        this.titleStyle = Builder.getTitleStyle(builder);
        this.setCancelable(Builder.isCancelable(builder));
    }

    public static class Builder {
        public String title;
        public String message;
        public boolean cancelable;
        public int messageStyle = -1;
        public int titleStyle = -1;

        public Builder() {
        }

        /**
         * Resets any earlier message style to -1, so call setMessageWithStyle instead when a style
         * is wanted.
         */
        public Builder setMessage(String message) {
            return this.setMessageWithStyle(message, -1);
        }

        /**
         * Resets any earlier title style to -1, just as setMessage does for the message.
         */
        public Builder setTitle(String title) {
            return this.setTitleWithStyle(title, -1);
        }

        /**
         * style should be a style resource id; passing -1 keeps the default appearance.
         */
        public Builder setMessageWithStyle(String message, @StyleRes int style) {
            this.message = message;
            this.messageStyle = style;
            return this;
        }

        public Builder setTitleWithStyle(String title, @StyleRes int style) {
            this.title = title;
            this.titleStyle = style;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingView build() {
            return new LoadingView(this);
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static int getMessageStyle(Builder builder) {
            return builder.messageStyle;
        }

        public static int getTitleStyle(Builder builder) {
            return builder.titleStyle;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createContentView(Context context) {
        return new LinearLayout(context);
    }

    @Override
    public void onContentViewCreated(Context context, View contentView) {
        // Each child is sized to its content and centred.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Relies on contentView being the LinearLayout from createContentView; any other view type
        // throws ClassCastException here.
        LinearLayout layout = (LinearLayout) contentView;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The spinner is always the first child, then the title, then the message. A null or empty
        // string skips its TextView entirely.
        layout.addView(new ProgressBar(context), params);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            if (titleStyle == -1) {
                titleView.setTextAppearance(context, android.R.style.TextAppearance_Large);
            } else {
                titleView.setTextAppearance(context, titleStyle);
            }
            layout.addView(titleView, params);
        }

        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            if (messageStyle == -1) {
                messageView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
            } else {
                messageView.setTextAppearance(context, messageStyle);
            }
            layout.addView(messageView, params);
        }
    }
}
