package com.galtarel.input.utils

import android.content.Context
import android.media.AudioManager
import com.galtarel.base.base.BaseApplication

/**
 * The audio around a voice message's playback: it takes the audio focus while it plays, so that
 * other players pause; when another was playing, the start waits for it to stop.
 */
class PlayerModeManager private constructor() {
    companion object {
        val instance by lazy { PlayerModeManager() }
    }

    private var otherWasPlaying = false

    private val audio get() = BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun onStartPlay() {
        otherWasPlaying = audio.isMusicActive
        audio.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
    }

    fun needDelay() = otherWasPlaying

    fun onStopPlay() {
        audio.abandonAudioFocus(null)
    }
}
