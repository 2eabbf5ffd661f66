package com.umeng.socialize;

import android.content.Context;

/**
 * Part of the share SDK stand-in (see ShareAction): the SDK's handle for a context. A share is
 * handed on at once and nothing stays held, so release has nothing to free.
 */
public class UMShareAPI {
    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    public void release() {
    }
}
