/*
 * Plays audio from a URL through one reused MediaPlayer, tracked by a three-state machine of STOP,
 * PREPARING and PLAYING. play sets PREPARING and starts an async prepare, possibly after a 1200 ms
 * main-thread delay. The prepared callback then either starts playback or, if stop set
 * pendingStop, stops and reports a finish. bindListener must run before playback, because it
 * installs the MediaPlayer callbacks and sets the lateinit listener used by stop.
 * PlayerModeManager is told when playback starts and stops.
 */
package unnamed

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.galtarel.input.utils.PlayerModeManager

/**
 * 聊天界面中的媒体播放器。
 *
 * 封装了音频播放、状态维护以及与外部监听者的绑定。
 */
class ChatMediaPlayer {
    /**
     * 播放状态枚举。
     */
    enum class PlayerState {
        PREPARING,
        PLAYING,
        STOP;
    }

    /**
     * 基础媒体播放器。
     */
    private val mediaPlayer = MediaPlayer()

    /**
     * 主线程 Handler，用于延迟准备等操作。
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 播放状态回调接口。
     */
    fun interface PlayerListener {
        /**
         * 播放停止或结束后回调。
         */
        fun onPlaybackFinished()
    }

    /**
     * 当前播放器所处状态。
     */
    private var currentState: PlayerState = PlayerState.STOP

    /**
     * 当准备过程被终止时，标记为待停止。
     */
    private var pendingStop: Boolean = false

    /**
     * 外部注册的监听器实例。
     */
    private lateinit var playerListener: PlayerListener

    /**
     * 当前是否处于播放或准备中。
     */
    val isPlaying: Boolean
        get() = currentState != PlayerState.STOP

    /**
     * 播放指定资源。
     *
     * @param url 待播放的资源路径。
     */
    fun play(url: String) {
        when (currentState) {
            // A second play during preparation is ignored, so its url is never loaded.
            PlayerState.PREPARING -> return
            PlayerState.PLAYING -> mediaPlayer.stop()
            else -> Unit
        }
        currentState = PlayerState.PREPARING
        // Clears a stop request left over from an earlier preparation so it cannot cancel this
        // one.
        pendingStop = false
        PlayerModeManager.instance.onStartPlay()
        if (PlayerModeManager.instance.needDelay()) {
            handler.postDelayed({ prepareSource(url) }, 1200)
        } else {
            prepareSource(url)
        }
    }

    /**
     * 配置播放源并触发异步准备流程。
     *
     * @param url 待播放的音频资源链接。
     */
    private fun prepareSource(url: String) {
        // reset returns the player to the idle state, which setDataSource requires when a previous
        // clip was loaded.
        mediaPlayer.reset()
        mediaPlayer.setDataSource(url)
        mediaPlayer.prepareAsync()
    }

    /**
     * 停止当前播放或取消准备任务。
     */
    fun stop() {
        when (currentState) {
            PlayerState.STOP -> return
            // The state stays PREPARING, so isPlaying stays true until the prepared callback sees
            // the flag and switches to STOP.
            PlayerState.PREPARING -> pendingStop = true
            PlayerState.PLAYING -> {
                mediaPlayer.stop()
                currentState = PlayerState.STOP
            }
        }
        // Reading the lateinit playerListener throws if bindListener has not been called.
        playerListener.onPlaybackFinished()
        PlayerModeManager.instance.onStopPlay()
    }

    /**
     * 为播放器绑定回调并注册媒体事件监听器。
     *
     * @param listener 外部提供的回调对象。
     */
    fun bindListener(listener: PlayerListener) {
        this.playerListener = listener
        mediaPlayer.setOnPreparedListener {
            // pendingStop is set only by stop during PREPARING, and a new play clears it.
            if (pendingStop) {
                mediaPlayer.stop()
                currentState = PlayerState.STOP
                playerListener.onPlaybackFinished()
            } else {
                mediaPlayer.start()
                currentState = PlayerState.PLAYING
            }
        }
        mediaPlayer.setOnCompletionListener {
            currentState = PlayerState.STOP
            listener.onPlaybackFinished()
            PlayerModeManager.instance.onStopPlay()
        }
        mediaPlayer.setOnErrorListener { _, _, _ ->
            currentState = PlayerState.STOP
            PlayerModeManager.instance.onStopPlay()
            // Returning false makes MediaPlayer go on to call the completion listener, which then
            // reports the finish.
            false
        }
    }

    /**
     * 释放底层播放器资源。
     */
    fun release() {
        // After release the player cannot be used again, so a delayed prepare still queued is dropped.
        handler.removeCallbacksAndMessages(null)
        // The player is reset before release, so any prepare or playback still running is ended
        // first.
        mediaPlayer.reset()
        mediaPlayer.release()
    }
}
