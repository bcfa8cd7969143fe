/*
 * Drives one ExoPlayer that plays short pronunciation video clips, either a whole pronunciation or
 * a single syllable clip, and publishes what is playing through a StateFlow. Clips are appended
 * with addVideos, each tagged with a media id built from its URL and id, and the play and seek
 * methods find their target by parsing that media id back with the MediaItemUtils helpers. The
 * player pauses at the end of every item, and its listener then decides whether to chain to the
 * next item of the same pronunciation or to clear the state. initialize must run before the other
 * calls, and release tears the player down so initialize can build a new one.
 */
package pronunciation.player

import analytics.AudioPlayedTracker
import android.content.Context
import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import logging.FirebaseLoggingHandler
import java.io.IOException

class ExoPronunciationPlayer(
    private val context: Context,
    private val analyticsInteractor: AudioPlayedTracker,
    private val firebaseLoggingHandler: FirebaseLoggingHandler,
    cache: SimpleCache
) : AudioPlaybackController {

    /**
     * Null before initialize and after release; every use goes through ?., so player calls made
     * then do nothing, though the state updates in the same methods still happen.
     */
    private var player: ExoPlayer? = null
    /**
     * Both load callbacks are set by the setter methods and invoked from the per-source load
     * listeners with the id passed to addVideos; release sets both to null.
     */
    private var onLoadFailedListener: ((pronunciationId: String) -> Unit)? = null
    private var onLoadCompleteListener: ((pronunciationId: String) -> Unit)? = null

    /**
     * Created once and kept so that release can remove the same instance that createPlayer added.
     */
    private val playerListener = createPlayerListener()

    /**
     * createPlayer reads this factory, which is safe because createPlayer runs only from
     * initialize, after construction has finished.
     */
    private val mediaSourceFactory = createMediaSourceFactory(cache)

    /**
     * Every change goes through update with a copy, except resetState, which replaces the whole
     * value with the defaults.
     */
    private val state = MutableStateFlow(PronunciationPlayerState())
    override val stateFlow: StateFlow<PronunciationPlayerState>
        get() = state

    /* player initialization and management */
    override fun initialize() {
        player = createPlayer()
    }

    /**
     * Order: stop playback, drop the load callbacks so later load events reach no one, reset the
     * published state, then detach the listener and free the player.
     */
    override fun release() {
        player?.stop()
        onLoadCompleteListener = null
        onLoadFailedListener = null
        resetState()
        player?.removeListener(playerListener)
        player?.clearMediaItems()
        player?.release()
        player = null
    }

    override fun getPlayer(): ExoPlayer? {
        return player
    }

    override fun setOnMediaItemLoadFailedListener(listener: (pronunciationId: String) -> Unit) {
        onLoadFailedListener = listener
    }

    override fun setOnMediaItemLoadCompleteListener(listener: (pronunciationId: String) -> Unit) {
        onLoadCompleteListener = listener
    }

    /**
     * Publishes the request first, then plays the first playlist item whose media id suffix equals
     * pronunciationId. Syllable items share that suffix, so the item added first for the id is the
     * one that starts, and the end-of-item listener then chains through the following items with
     * the same suffix unless shouldPlayOnlyFullPronunciation is set. isFirstFrameReady goes back
     * to false so onRenderedFirstFrame can mark the new clip.
     */
    override fun playPronunciation(
        pronunciationId: String,
        senseId: String?,
        properties: PronunciationPlayerProperties,
        shouldPlayOnlyFullPronunciation: Boolean,
        isPlayingInModal: Boolean
    ) {
        state.update {
            it.copy(
                currentlyPlayingPronunciationId = pronunciationId,
                currentlyPlayingSenseId = senseId,
                currentlyPlayingSyllable = null,
                isPlayingIndividualSyllable = false,
                isOnlyPlayingFullPronunciation = shouldPlayOnlyFullPronunciation,
                isPlayingInModal = isPlayingInModal,
                isPlaying = true,
                isFirstFrameReady = false,
                didTryToPlayBeforeLoadingPronunciationId = null,
                didTryToPlayBeforeLoadingSenseId = null,
                didTryToPlayBeforeLoadingSyllableId = null
            )
        }

        player?.let { exoPlayer ->
            for (index in 0 until exoPlayer.mediaItemCount) {
                val mediaItem = player?.getMediaItemAt(index)
                val mediaItemSuffix = mediaItem?.let { getMediaItemSuffix(it) }
                if (mediaItemSuffix == pronunciationId) {
                    // Analytics is tracked only when a matching item is found, with syllable null.
                    analyticsInteractor.trackAudioPlayed(
                        audioPlayerShown = isPlayingInModal,
                        slowAudio = false,
                        text = properties.text,
                        region = properties.region,
                        alphabet = properties.spellingType,
                        hasVideo = true,
                        type = properties.source,
                        syllable = null
                    )
                    // seekToDefaultPosition jumps to the start of the matched item; play then sets
                    // playWhenReady so it starts once buffered.
                    player?.seekToDefaultPosition(index)
                    player?.play()
                    break
                }
            }
        }
    }

    /**
     * Like playPronunciation, but a match needs both the suffix and the version parsed from the
     * media id. Example: syllableId "abc_2" selects the item with suffix "abc" and version 2;
     * isPlayingIndividualSyllable makes the listener stop after that one clip.
     */
    override fun seekToSyllable(
        syllableId: String,
        senseId: String?,
        properties: PronunciationPlayerProperties,
        isPlayingInModal: Boolean
    ) {
        // syllableId must have the form id_version: fewer than two parts makes the destructuring
        // throw, a non-numeric version throws NumberFormatException, and any third part is
        // ignored, so the id part can hold no underscore.
        val (pronunciationId, syllableVersion) = syllableId.split("_")
        val syllableVersionInt = syllableVersion.toInt()

        // Unlike playPronunciation, this leaves isFirstFrameReady as it was.
        state.update {
            it.copy(
                currentlyPlayingPronunciationId = pronunciationId,
                currentlyPlayingSenseId = senseId,
                currentlyPlayingSyllable = syllableId,
                isPlayingIndividualSyllable = true,
                isOnlyPlayingFullPronunciation = false,
                isPlayingInModal = isPlayingInModal,
                isPlaying = true,
                didTryToPlayBeforeLoadingPronunciationId = null,
                didTryToPlayBeforeLoadingSenseId = null,
                didTryToPlayBeforeLoadingSyllableId = null
            )
        }

        player?.let { exoPlayer ->
            for (index in 0 until exoPlayer.mediaItemCount) {
                val mediaItem = player?.getMediaItemAt(index)
                val mediaItemSuffix = mediaItem?.let { getMediaItemSuffix(it) }
                if (mediaItemSuffix == pronunciationId) {
                    val mediaItemVersion = mediaItem?.let { getMediaItemVersion(it) }
                    if (mediaItemVersion == syllableVersionInt) {
                        analyticsInteractor.trackAudioPlayed(
                            audioPlayerShown = isPlayingInModal,
                            slowAudio = false,
                            text = properties.text,
                            region = properties.region,
                            alphabet = properties.spellingType,
                            hasVideo = true,
                            type = properties.source,
                            syllable = mediaItemVersion
                        )
                        player?.seekToDefaultPosition(index)
                        player?.play()
                        break
                    }
                }
            }
        }
    }

    /* playback controls */
    override fun pausePlayback() {
        player?.pause()
        // resetState clears every field, including any pending play-before-load request, not only
        // isPlaying.
        resetState()
    }

    /* media source management */
    override fun addVideos(pronunciationsVideosDetails: List<PronunciationVideoDetails>) {
        // Items are appended in list order, which decides which item playPronunciation picks first
        // and what the listener chains to next. Each source gets its own load listener bound to
        // its mediaItemId.
        pronunciationsVideosDetails.forEach {
            val mediaSource = mediaSourceFactory.createMediaSource(
                createMediaItem(it.url, it.mediaItemId)
            ).also { mediaSource ->
                addLoadEventListener(mediaSource, it.mediaItemId)
            }
            player?.addMediaSource(mediaSource)
        }
    }

    /* state management */
    override fun setSyllable(syllableId: String, senseId: String?) {
        // Records a request made before the clip loaded, keyed by the part of syllableId before
        // the first underscore; split always returns at least one element, so first never throws.
        // These fields are cleared when playback starts or when this id fails to load.
        val pronunciationId = syllableId.split("_").first()
        state.update {
            it.copy(
                didTryToPlayBeforeLoadingPronunciationId = pronunciationId,
                didTryToPlayBeforeLoadingSenseId = senseId,
                didTryToPlayBeforeLoadingSyllableId = syllableId
            )
        }
    }

    /**
     * Same as setSyllable for a whole pronunciation, so any recorded syllable is cleared.
     */
    override fun setPronunciation(pronunciationId: String, senseId: String?) {
        state.update {
            it.copy(
                didTryToPlayBeforeLoadingPronunciationId = pronunciationId,
                didTryToPlayBeforeLoadingSenseId = senseId,
                didTryToPlayBeforeLoadingSyllableId = null
            )
        }
    }

    /* private helper methods */
    private fun createPlayerListener() = object : Player.Listener {

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            // With pauseAtEndOfMediaItems on, each clip end arrives as playWhenReady false with
            // reason END_OF_MEDIA_ITEM; pauses for any other reason are ignored here.
            if (!playWhenReady && reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM) {

                val state = state.value

                // A single syllable clip always ends playback at its own end.
                if (state.isPlayingIndividualSyllable) {
                    this@ExoPronunciationPlayer.state.update {
                        state.copy(
                            currentlyPlayingPronunciationId = null,
                            currentlyPlayingSenseId = null,
                            currentlyPlayingSyllable = null,
                            isOnlyPlayingFullPronunciation = false,
                            isPlaying = false,
                            didTryToPlayBeforeLoadingPronunciationId = null,
                            didTryToPlayBeforeLoadingSenseId = null,
                            didTryToPlayBeforeLoadingSyllableId = null
                        )
                    }
                    return
                }

                // Chaining continues only while the next item's suffix equals
                // currentlyPlayingPronunciationId; reaching the playlist end, meeting another
                // pronunciation's item, or having the only-full-pronunciation flag set clears the
                // state instead.
                if (player?.hasNextMediaItem() == true && !state.isOnlyPlayingFullPronunciation) {
                    // nextMediaItemIndex is an Int, so this return is taken only when the player
                    // is null.
                    val nextMediaItemIndex = player?.nextMediaItemIndex ?: return
                    val nextMediaItem =  player?.getMediaItemAt(nextMediaItemIndex)

                    val nextMediaItemId = nextMediaItem?.let { getMediaItemSuffix(it) }

                    if (nextMediaItemId == state.currentlyPlayingPronunciationId) {
                        val nextMediaItemVersion = nextMediaItem?.let { getMediaItemVersion(it) }

                        player?.seekToNextMediaItem()
                        player?.play()

                        this@ExoPronunciationPlayer.state.update {
                            state.copy(
                                currentlyPlayingSyllable = "${nextMediaItemId}_${nextMediaItemVersion}",
                                isPlaying = true,
                                didTryToPlayBeforeLoadingPronunciationId = null,
                                didTryToPlayBeforeLoadingSenseId = null,
                                didTryToPlayBeforeLoadingSyllableId = null
                            )
                        }
                    } else {
                        this@ExoPronunciationPlayer.state.update {
                            state.copy(
                                currentlyPlayingPronunciationId = null,
                                currentlyPlayingSenseId = null,
                                currentlyPlayingSyllable = null,
                                isOnlyPlayingFullPronunciation = false,
                                isPlaying = false,
                                didTryToPlayBeforeLoadingPronunciationId = null,
                                didTryToPlayBeforeLoadingSenseId = null,
                                didTryToPlayBeforeLoadingSyllableId = null
                            )
                        }
                    }
                } else {
                    this@ExoPronunciationPlayer.state.update {
                        state.copy(
                            currentlyPlayingPronunciationId = null,
                            currentlyPlayingSenseId = null,
                            currentlyPlayingSyllable = null,
                            isOnlyPlayingFullPronunciation = false,
                            isPlaying = false,
                            didTryToPlayBeforeLoadingPronunciationId = null,
                            didTryToPlayBeforeLoadingSenseId = null,
                            didTryToPlayBeforeLoadingSyllableId = null
                        )
                    }
                }
            }
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            // Only playPronunciation sets this flag back to false.
            state.update { it.copy(isFirstFrameReady = true) }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Errors are only logged; the published state is not changed here.
            firebaseLoggingHandler.log(error.errorCodeName)
        }
    }

    /**
     * Each load reads through SimpleCache first and fetches over HTTP on a miss, so repeated plays
     * of a URL can be served from the cache.
     */
    private fun createMediaSourceFactory(cache: SimpleCache): ProgressiveMediaSource.Factory {
        return ProgressiveMediaSource.Factory(
            CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultHttpDataSource.Factory())
        )
    }

    @OptIn(UnstableApi::class)
    private fun createPlayer(): ExoPlayer {
        // Decoder fallback lets the renderer try another decoder if the preferred one fails to
        // initialize; the player starts paused, with an empty playlist prepared, and sources added
        // later by addVideos join it.
        return ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setRenderersFactory(
                DefaultRenderersFactory(context)
                    .setEnableDecoderFallback(true)
            )
            .build()
            .apply {
                playWhenReady = false
                // Without this the player would run straight into the next item and the listener's
                // per-clip logic would never run.
                pauseAtEndOfMediaItems = true
                repeatMode = Player.REPEAT_MODE_OFF
                addListener(playerListener)
                prepare()
            }
    }

    private fun addLoadEventListener(mediaSource: MediaSource, mediaItemId: String) {
        // Callbacks are posted to the main looper, so the listeners and state updates inside them
        // run on the main thread.
        val mainHandler = Handler(context.mainLooper)

        mediaSource.addEventListener(mainHandler, object : MediaSourceEventListener {
            override fun onLoadCompleted(
                windowIndex: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData
            ) {
                super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
                onLoadCompleteListener?.invoke(mediaItemId)
            }

            override fun onLoadError(
                windowIndex: Int,
                mediaPeriodId: MediaSource.MediaPeriodId?,
                loadEventInfo: LoadEventInfo,
                mediaLoadData: MediaLoadData,
                error: IOException,
                wasCanceled: Boolean
            ) {
                super.onLoadError(
                    windowIndex,
                    mediaPeriodId,
                    loadEventInfo,
                    mediaLoadData,
                    error,
                    wasCanceled
                )

                // The failed URI is matched against the URL part of each media id, which is
                // everything before its last underscore, e.g. "u.mp4_abc" gives "u.mp4"; this
                // needs mediaItemId to contain no underscore.
                val loadedMediaItemId = loadEventInfo.uri.toString()
                // If no item matches the URI, nothing is removed and the failure listener is not
                // called.
                player?.let { exoPlayer ->
                    for (i in 0 until exoPlayer.mediaItemCount) {
                        val mediaItemUrl = player?.getMediaItemAt(i)?.let { getMediaItemWord(it) }
                        if (mediaItemUrl == loadedMediaItemId) {
                            // Only the first matching item is removed and the method returns right
                            // after, so the index shift caused by the removal never affects the
                            // loop.
                            player?.removeMediaItem(i)

                            // reset already set values
                            if (
                                mediaItemId == state.value.didTryToPlayBeforeLoadingPronunciationId

                            ) {
                                state.update {
                                    it.copy(
                                        didTryToPlayBeforeLoadingPronunciationId = null,
                                        didTryToPlayBeforeLoadingSenseId = null,
                                        didTryToPlayBeforeLoadingSyllableId = null
                                    )
                                }
                            }

                            onLoadFailedListener?.invoke(mediaItemId)
                            return
                        }
                    }
                }
            }
        })
    }

    private fun resetState() {
        // Replaces the whole value with the defaults rather than copying, so every field is
        // cleared at once.
        state.update { PronunciationPlayerState() }
    }
}
