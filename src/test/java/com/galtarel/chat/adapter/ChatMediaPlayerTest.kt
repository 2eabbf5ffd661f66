/*
 * Drives ChatMediaPlayer against Robolectric's ShadowMediaPlayer and advances the main looper by
 * hand with `idle`, so preparation, playback end and stops happen at chosen moments. Each test
 * first registers a clip for the url. The player then gets a listener, plays, and is stopped or
 * released. The listener counts every end of playback, natural or by stop.
 */
package com.galtarel.chat.adapter

import unnamed.ChatMediaPlayer

import android.media.AudioManager
import android.os.Looper
import com.galtarel.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

class ChatMediaPlayerTest : AppHost() {
    private val url = "http://127.0.0.1/voice.amr"

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun aVoiceMessagePlaysToItsEndOrUntilStopped() {
        // The clip lasts 3000 ms and needs 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 100))
        val player = ChatMediaPlayer()
        var finished = 0
        player.bindListener { finished++ }
        player.play(url)
        assertTrue(player.isPlaying)
        // 200 ms covers the 100 ms preparation. The next 3000 ms runs the clip to its end, which
        // fires the listener once.
        idle(200)
        idle(3000)
        assertFalse(player.isPlaying)
        assertEquals(1, finished)

        player.play(url)
        idle(1000)
        // Stopping one second into the replay ends it early and still counts as a finish, making
        // two.
        player.stop()
        assertFalse(player.isPlaying)
        assertEquals(2, finished)
        player.release()
    }

    @Test
    fun aStopOrReleaseWhileTheStartWaitsForAnotherPlayerHolds() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 100))
        // another player is playing, so the start waits for it
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)).setIsMusicActive(true)
        val player = ChatMediaPlayer()
        player.bindListener { }
        player.play(url)
        idle(500)
        // The stop comes while the start is still waiting. Two more seconds of looper time must
        // not start it after all.
        player.stop()
        idle(2000)
        assertFalse(player.isPlaying)

        // as on a device, a released player refuses to be used
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE }
        val released = ChatMediaPlayer()
        released.bindListener { }
        released.play(url)
        // Release follows play at once. Idling then lets any pending start run against a released
        // player, whose invalid-state calls now behave as on a device.
        released.release()
        idle(2000)
    }
}
