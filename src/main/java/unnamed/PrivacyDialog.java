/*
 * Shows a privacy dialog that cannot be cancelled. Its text holds two clickable links, and its
 * refuse and agree buttons close it. Every choice is reported as an action code to an optional
 * listener. The Builder creates the dialog on the first show() and reuses it on later calls.
 * Because report reads the listener field at click time, a listener set after the dialog is built
 * still gets the reports.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * The privacy terms the user accepts before the app starts its SDKs. The listener is told the
 * action: 1 the agreement link, 2 the privacy link, 3 refuse, 4 accept (the dialog closes on 3 and
 * 4).
 */
public class PrivacyDialog {

    public interface OnButtonClickListener {
        void onClick(int actionCode);
    }

    public static class Builder {
        private final Activity activity;
        private OnButtonClickListener listener;
        private Dialog dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog show() {
            if (dialog == null) {
                dialog = new Dialog(activity);
                dialog.setContentView(R.layout.main_dialog_privacy);
                // With cancel turned off, back presses do nothing, so the dialog can only be left
                // through refuse or agree.
                dialog.setCancelable(false);
                TextView content = dialog.findViewById(R.id.tvPrivacyContent);
                SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.main_privacy_intro));
                link(text, activity.getString(R.string.common_doctor_user_registration_service_agreement_link), 1);
                text.append(activity.getString(R.string.main_privacy_and));
                link(text, activity.getString(R.string.common_privacy_policy_link), 2);
                content.setText(text);
                // Without LinkMovementMethod, the ClickableSpans would not receive taps.
                content.setMovementMethod(LinkMovementMethod.getInstance());
                dialog.findViewById(R.id.tvRefuse).setOnClickListener(v -> close(3));
                dialog.findViewById(R.id.tvAgree).setOnClickListener(v -> close(4));
            }
            dialog.show();
            return dialog;
        }

        private void link(SpannableStringBuilder text, String label, int actionCode) {
            // The span covers exactly the appended label: start is the length before appending and
            // the end is the length after.
            int start = text.length();
            text.append(label);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    report(actionCode);
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void close(int actionCode) {
            // The dialog is dismissed before the listener runs, so anything the listener shows
            // appears with the dialog already dismissed.
            dialog.dismiss();
            report(actionCode);
        }

        private void report(int actionCode) {
            if (listener != null) {
                listener.onClick(actionCode);
            }
        }
    }
}
