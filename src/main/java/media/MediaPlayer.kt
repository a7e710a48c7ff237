package media

import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

/**
 * Plays the short sounds of the result screens: an acknowledgement tone for a success and a
 * negative tone for an error.
 */
class MediaPlayer {

    fun play() {
        playTone(ToneGenerator.TONE_PROP_ACK)
    }

    fun playError() {
        playTone(ToneGenerator.TONE_PROP_NACK)
    }

    private fun playTone(tone: Int) {
        val generator = ToneGenerator(AudioManager.STREAM_NOTIFICATION, VOLUME)
        generator.startTone(tone, DURATION_MS)
        Handler(Looper.getMainLooper()).postDelayed({ generator.release() }, DURATION_MS.toLong())
    }

    private companion object {
        const val VOLUME = 80
        const val DURATION_MS = 200
    }
}
