/*
 * Inherits all of its WeChat callback handling from Umeng's WXCallbackActivity and adds nothing.
 */
package com.evvara.doctorfawn.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {}
