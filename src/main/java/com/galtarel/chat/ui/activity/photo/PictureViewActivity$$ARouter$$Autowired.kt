/*
 * Fills PictureViewActivity's routed fields from its launch intent: the picture list, the starting
 * position and the review type.
 */
package com.galtarel.chat.ui.activity.photo

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.facade.service.SerializationService

class `PictureViewActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java);
        val substitute = target as PictureViewActivity
        // A missing "pictureResource" extra leaves pictures null.
        substitute.pictures = substitute.intent.getSerializableExtra("pictureResource") as ArrayList<String>?
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
        // position and picReviewType keep their current values when their extras are missing.
        substitute.picReviewType = substitute.intent.getIntExtra("picReviewType", substitute.picReviewType)
    }
}
