package com.umeng.socialize.bean;

/**
 * Part of the share SDK stand-in (see com.umeng.socialize.ShareAction): the share targets, each
 * with the package of the app that takes its shares.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    public final String targetPackage;

    SHARE_MEDIA(String targetPackage) {
        this.targetPackage = targetPackage;
    }
}
