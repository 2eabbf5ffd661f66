package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog whose content is a layout, built by a subclass of its Builder: the builder inflates the
 * layout at once, so the subclass finds and sets up its views before the dialog shows.
 */
public class BaseDialog extends AppCompatDialog {

    public enum DialogPosition {
        /** At the bottom of the screen, as wide as the screen. */
        BOTTOM
    }

    BaseDialog(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {
        private final FragmentActivity activity;
        private View contentView;
        private DialogPosition position;
        private BaseDialog dialog;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public B setContentView(@LayoutRes int layoutId) {
            contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            return (B) this;
        }

        public B setPosition(DialogPosition position) {
            this.position = position;
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        public BaseDialog show() {
            if (dialog == null) {
                dialog = new BaseDialog(activity);
                dialog.setContentView(contentView);
                Window window = dialog.getWindow();
                if (position == DialogPosition.BOTTOM && window != null) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
