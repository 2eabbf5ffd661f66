package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Content of a dialog: inflated from getLayoutId(), or built by createContentView when that is 0,
 * then filled in onContentViewCreated.
 */
public abstract class BaseDialogView {
    private boolean cancelable = true;

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public abstract int getLayoutId();

    public abstract View createContentView(Context context);

    public abstract void onContentViewCreated(Context context, View contentView);

    /** Builds the content and shows it in a dialog. */
    public Dialog show(Context context) {
        int layoutId = getLayoutId();
        View content = layoutId != 0 ? LayoutInflater.from(context).inflate(layoutId, null) : createContentView(context);
        onContentViewCreated(context, content);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
