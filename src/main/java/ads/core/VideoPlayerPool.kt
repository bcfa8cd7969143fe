/*
 * Supplies ExoPlayer instances backed by a shared disk cache and keeps at most one idle player for
 * reuse between releasePlayer and acquirePlayer. Video data is fetched over HTTP through a cache
 * data source. preloadVideo uses the same source to fill the cache ahead of playback, so later
 * playback can read from disk. The system's memory callbacks drop the idle player.
 */
package ads.core

import ads.common.AppContext
import ads.common.Logger
import ads.sdk.SdkInfo
import ads.video.VideoPool
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.util.Log
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheWriter
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SimpleExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.onFailure
import java.io.File
import java.io.InterruptedIOException

object VideoPlayerPool: VideoPool, ComponentCallbacks2 {
    // Holds at most one idle player; a player that does not fit is released
    private val preloadChannel = Channel<ExoPlayer>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    ) { player ->
        player.release()
    }

    /**
     * The default builder ignores the media source factory argument and builds from the
     * application context.
     */
    private var playerFactory: (Context, DefaultMediaSourceFactory) -> ExoPlayer = { context,_ ->
        SimpleExoPlayer.Builder(context.applicationContext).build()
    }

    /**
     * Built on first access. It creates the cache directory under the app's cache dir with LRU
     * eviction capped at 30*1024*1024 = 31,457,280 bytes. After a cache error, reads bypass the
     * cache and go to the upstream HTTP source.
     */
    val cacheFactory: CacheDataSource.Factory by lazy {
        CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory()
                .setUserAgent(SdkInfo.userAgent()))
            .setCache(
                SimpleCache(
                    File(
                        AppContext.get().cacheDir,
                        "nimbus-video-cache"
                    ),
                    LeastRecentlyUsedCacheEvictor(30L*1024*1024),
                    StandaloneDatabaseProvider(AppContext.get())
                )
            )
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }

    val dataSourceFactory: DefaultMediaSourceFactory by lazy {
        DefaultMediaSourceFactory(cacheFactory)
    }

    fun createPlayer(context: Context): ExoPlayer =
        playerFactory(context, dataSourceFactory)

    // Releases the idle player; the pool channel stays open
    override fun onLowMemory() {
        val cached = preloadChannel.tryReceive().getOrNull()
        cached?.release()
    }

    /**
     * Every trim level, however mild, releases the idle player.
     */
    override fun onTrimMemory(level: Int) {
        onLowMemory()
    }

    override fun onConfigurationChanged(config: Configuration) = Unit

    override fun preloadVideo(url: String) {
        // Blocks the calling thread until the whole URL is cached. An interrupted download is
        // ignored silently, while any other failure is only logged.
        runCatching {
            CacheWriter(
                cacheFactory.createDataSource(),
                DataSpec.Builder()
                    .setUri(url)
                    .setFlags(DataSpec.FLAG_ALLOW_CACHE_FRAGMENTATION)
                    .build(),
                null,
                null
            ).cache()
        }.onFailure { cause ->
            when(cause is InterruptedIOException) {
                true -> Unit
                false -> Logger.log(
                    Log.DEBUG,
                    "Unable to preload video"
                )
            }
        }
    }

    override fun acquirePlayer(context: Context): ExoPlayer {
        val cachedPlayer = preloadChannel
            .tryReceive()
            .getOrNull()
        // Falls back to a new player when no idle one is pooled.
        return cachedPlayer ?: createPlayer(context)
    }

    override fun releasePlayer(player: ExoPlayer) {
        // A player that cannot be pooled is released, either by the channel's drop handler when
        // the slot is full or here when the send fails outright.
        preloadChannel
            .trySend(player)
            .onFailure {
                player.release()
            }
    }
}
