package cn.org.bjca.livecheckplugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Stand-in for the BJCA live-check plugin's countdown view (vendor, not served): a plain bar. */
public class StepProgressView extends ProgressBar {
    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }
}
