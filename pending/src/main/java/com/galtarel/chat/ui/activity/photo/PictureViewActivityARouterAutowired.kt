package com.galtarel.chat.ui.activity.photo

import unnamed.ARouter
import unnamed.ISyringe
import unnamed.SerializationService

class `PictureViewActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null;

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation<SerializationService>(SerializationService::class.java);
        val substitute = target as PictureViewActivity
        // A missing "pictureResource" extra leaves pictures null.
        substitute.pictures = substitute.intent.getSerializableExtra("pictureResource") as ArrayList<String>?
        substitute.position = substitute.intent.getIntExtra("position", substitute.position)
        substitute.picReviewType = substitute.intent.getIntExtra("picReviewType", substitute.picReviewType)
    }
}
