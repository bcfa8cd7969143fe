// Stand-in for the Nimbus ad SDK's video player pool type (not served by the registry), which
// ads/core/VideoPlayerPool implements.
package ads.video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

interface VideoPool {
    fun preloadVideo(url: String)

    fun acquirePlayer(context: Context): ExoPlayer

    fun releasePlayer(player: ExoPlayer)
}
