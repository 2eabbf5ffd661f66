/*
 * Collects a page URL, title and description in a builder, shows a dialog with three buttons, and
 * on a share button sends a UMWeb of those values through ShareAction before closing the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Offers to share a web page to WeChat friends or Moments.
 */
public class ShareDialog {

    public static class ShareDialogBuilder {
        private final Activity activity;
        /**
         * These stay null unless set; share reads them only when a button is tapped, so setters
         * called after show() still take effect.
         */
        private String sharePath;
        private String title;
        private String description;

        public ShareDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareDialogBuilder setSharePath(String sharePath) {
            this.sharePath = sharePath;
            return this;
        }

        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * Returns the dialog that is already showing, so the caller can dismiss it itself.
         */
        public Dialog show() {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.common_dialog_share);
            // The friend and Moments buttons differ only in the SHARE_MEDIA platform passed to
            // share.
            dialog.findViewById(R.id.tvShareFriend).setOnClickListener(v -> share(dialog, SHARE_MEDIA.WEIXIN));
            dialog.findViewById(R.id.tvShareMoments).setOnClickListener(v -> share(dialog, SHARE_MEDIA.WEIXIN_CIRCLE));
            // Cancel closes the dialog without sharing anything.
            dialog.findViewById(R.id.tvShareCancel).setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            return dialog;
        }

        private void share(Dialog dialog, SHARE_MEDIA platform) {
            // A new UMWeb is built on each tap from the current field values.
            UMWeb web = new UMWeb(sharePath);
            web.setTitle(title);
            web.setDescription(description);
            new ShareAction(activity).setPlatform(platform).withMedia(web).share();
            // The dialog is dismissed as soon as share() returns, whatever that share's outcome.
            dialog.dismiss();
        }
    }
}
