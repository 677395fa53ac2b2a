/*
 * Relays player analytics callbacks to one replaceable listener and does nothing when none is set.
 * Each override reads the current delegate at the moment the event arrives and passes every
 * argument on unchanged, so a swap through setDelegate redirects later events without touching how
 * this object is registered with the player. The delegate reference is the only state kept, and
 * events that arrive while it is null are dropped, not queued. The file-level suppression lets
 * deprecated callbacks of the interface be overridden without warnings, so older and newer forms
 * of an event are both relayed.
 */
@file:Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")

package app.analytics

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Format
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import java.io.IOException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

/**
 * Forwards analytics events to [delegate] when one is set. Events not overridden here
 * keep the listener's default implementations.
 */
class ForwardingAnalyticsListener(
    private var delegate: AnalyticsListener? = null,
) : AnalyticsListener {

    /**
     * The error is neither logged nor rethrown here, so with a null delegate a playback failure
     * leaves no trace in this class.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) { delegate?.onPlayerError(eventTime, error) }
    /**
     * The item is nullable and is passed through as is, so the delegate must accept a null item.
     */
    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, item: MediaItem?, reason: Int) { delegate?.onMediaItemTransition(eventTime, item, reason) }
    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onAudioEnabled(eventTime, counters) }
    /**
     * The IOException and the wasCanceled flag are forwarded without being inspected or wrapped,
     * and any exception the delegate throws propagates to whatever invoked this method.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) { delegate?.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled) }
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) { delegate?.onPlaybackStateChanged(eventTime, state) }
    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onAudioDisabled(eventTime, counters) }
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) { delegate?.onSeekStarted(eventTime) }
    /**
     * Both values are batch totals passed on raw, and any average is left to the delegate: for
     * example, 50000 µs over 10 frames works out to 5000 µs per frame.
     */
    override fun onVideoFrameProcessingOffset(eventTime: AnalyticsListener.EventTime, totalProcessingOffsetUs: Long, frameCount: Int) { delegate?.onVideoFrameProcessingOffset(eventTime, totalProcessingOffsetUs, frameCount) }
    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) { delegate?.onPlaybackParametersChanged(eventTime, playbackParameters) }
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysLoaded(eventTime) }
    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, playbackSuppressionReason: Int) { delegate?.onPlaybackSuppressionReasonChanged(eventTime, playbackSuppressionReason) }
    /**
     * The decoder name and the initialization time are not stored, so only a delegate that is set
     * at this moment ever learns them.
     */
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) { delegate?.onAudioDecoderInitialized(eventTime, decoderName, initializationDurationMs) }
    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadStarted(eventTime, loadEventInfo, mediaLoadData) }
    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysRestored(eventTime) }
    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) { delegate?.onTimelineChanged(eventTime, reason) }
    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysRemoved(eventTime) }
    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) { delegate?.onVideoDecoderInitialized(eventTime, decoderName, initializationDurationMs) }
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) { delegate?.onIsPlayingChanged(eventTime, isPlaying) }
    /**
     * This older combined callback is relayed for delegates that still implement it. It is
     * forwarded on its own, apart from onPlaybackStateChanged and onPlayWhenReadyChanged, with no
     * merging or deduplication here.
     */
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) { delegate?.onPlayerStateChanged(eventTime, playWhenReady, playbackState) }
    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, error: Exception) { delegate?.onAudioSinkError(eventTime, error) }
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) { delegate?.onVolumeChanged(eventTime, volume) }
    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) { delegate?.onDownstreamFormatChanged(eventTime, mediaLoadData) }
    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) { delegate?.onRepeatModeChanged(eventTime, repeatMode) }
    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData) }
    /**
     * The drop count covers the span given by elapsedMs, and turning it into a rate is the
     * delegate's job: 12 frames over 1000 ms is 12 dropped per second.
     */
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) { delegate?.onDroppedVideoFrames(eventTime, droppedFrames, elapsedMs) }
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) { delegate?.onTracksChanged(eventTime, tracks) }
    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) { delegate?.onPlayWhenReadyChanged(eventTime, playWhenReady, reason) }
    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) { delegate?.onAudioSessionIdChanged(eventTime, audioSessionId) }
    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, playoutStartSystemTimeMs: Long) { delegate?.onAudioPositionAdvancing(eventTime, playoutStartSystemTimeMs) }
    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, shuffleModeEnabled: Boolean) { delegate?.onShuffleModeChanged(eventTime, shuffleModeEnabled) }
    /**
     * The load time, the byte total and the bitrate estimate are forwarded as reported, and the
     * estimate is not recomputed from the other two.
     */
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) { delegate?.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate) }
    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onVideoEnabled(eventTime, counters) }
    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) { delegate?.onSurfaceSizeChanged(eventTime, width, height) }
    /**
     * This older four-value size callback is forwarded unchanged, with no conversion to or from
     * the VideoSize overload below.
     */
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, rotation: Int, ratio: Float) { delegate?.onVideoSizeChanged(eventTime, width, height, rotation, ratio) }
    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmSessionReleased(eventTime) }
    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onVideoDisabled(eventTime, counters) }
    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) { delegate?.onPlayerReleased(eventTime) }
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) { delegate?.onPositionDiscontinuity(eventTime, reason) }
    /**
     * This is the VideoSize overload, relayed separately from the four-value form, so the delegate
     * receives whichever overload is invoked.
     */
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) { delegate?.onVideoSizeChanged(eventTime, videoSize) }
    /**
     * The evaluation is nullable and is forwarded as is, and the same holds for the video variant
     * on the next line.
     */
    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?) { delegate?.onAudioInputFormatChanged(eventTime, format, evaluation) }
    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?) { delegate?.onVideoInputFormatChanged(eventTime, format, evaluation) }
    /**
     * The buffer size, its duration and the time since the last feed are forwarded together
     * without checks, so any judgement about an underrun belongs to the delegate.
     */
    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) { delegate?.onAudioUnderrun(eventTime, bufferSize, bufferSizeMs, elapsedSinceLastFeedMs) }
    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData) }
    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) { delegate?.onIsLoadingChanged(eventTime, isLoading) }
    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, skipSilenceEnabled: Boolean) { delegate?.onSkipSilenceEnabledChanged(eventTime, skipSilenceEnabled) }
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) { delegate?.onMetadata(eventTime, metadata) }
    /**
     * The output is typed Any and is forwarded without a cast, so the delegate must check its
     * actual type before using it.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) { delegate?.onRenderedFirstFrame(eventTime, output, renderTimeMs) }

    /**
     * Replacing the delegate takes effect on the very next callback, because every override reads
     * the field at call time. Passing null stops all forwarding, and the previous delegate simply
     * receives nothing further.
     */
    fun setDelegate(delegate: AnalyticsListener?) {
        // The assignment is plain and notifies neither the old delegate nor the new one. With the
        // constructor default of null, a new instance forwards nothing until this is called.
        this.delegate = delegate
    }
}
