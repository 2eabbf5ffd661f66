/*
 * Builds a layout that fills its parent and holds one WebView that also fills it, and colours both
 * from the id given to the constructor. An id found in TransparentIds.ids makes the container and
 * the web view fully transparent.
 */
package cn.org.bjca.signet.component.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.TransparentIds;

public class WebContainer extends LinearLayout {

    public WebContainer(Context context,int id) {
        super(context);
        initView(context,id);
    }

    public void initView(Context context,int id) {

        setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

        if(TransparentIds.ids.contains(id)){
            setBackgroundColor(Color.TRANSPARENT);
        }else {
            // ARGB value with alpha 1 of 255, so unlisted ids get black at near-zero opacity
            // rather than full transparency.
            setBackgroundColor(0x01000000);
        }

        WebView webView = new WebView(context);
        webView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
        // Listed ids get a transparent web view as well
        if(TransparentIds.ids.contains(id)){
            webView.setBackgroundColor(Color.TRANSPARENT);
        }

        // Each call to initView adds one more WebView as a child.
        addView(webView);
    }

}
