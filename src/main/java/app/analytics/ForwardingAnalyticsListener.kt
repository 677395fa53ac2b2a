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
     * Each override reads delegate at call time, so a delegate swapped through setDelegate
     * receives the very next event without this listener being registered again. When delegate is
     * null, the event is dropped and nothing is returned or thrown.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) { delegate?.onPlayerError(eventTime, error) }
    /**
     * item is nullable and is handed on unchanged, so the delegate must accept a null item.
     */
    override fun onMediaItemTransition(eventTime: AnalyticsListener.EventTime, item: MediaItem?, value: Int) { delegate?.onMediaItemTransition(eventTime, item, value) }
    override fun onAudioEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onAudioEnabled(eventTime, counters) }
    /**
     * The IOException is only passed along. This class neither logs it nor rethrows it, so error
     * handling rests entirely with the delegate.
     */
    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, flag: Boolean) { delegate?.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, flag) }
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onPlaybackStateChanged(eventTime, value) }
    override fun onAudioDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onAudioDisabled(eventTime, counters) }
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) { delegate?.onSeekStarted(eventTime) }
    override fun onVideoFrameProcessingOffset(eventTime: AnalyticsListener.EventTime, time: Long, value: Int) { delegate?.onVideoFrameProcessingOffset(eventTime, time, value) }
    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) { delegate?.onPlaybackParametersChanged(eventTime, playbackParameters) }
    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysLoaded(eventTime) }
    override fun onPlaybackSuppressionReasonChanged(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onPlaybackSuppressionReasonChanged(eventTime, value) }
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, time: Long) { delegate?.onAudioDecoderInitialized(eventTime, decoderName, time) }
    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadStarted(eventTime, loadEventInfo, mediaLoadData) }
    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysRestored(eventTime) }
    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onTimelineChanged(eventTime, value) }
    override fun onDrmKeysRemoved(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmKeysRemoved(eventTime) }
    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, time: Long) { delegate?.onVideoDecoderInitialized(eventTime, decoderName, time) }
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) { delegate?.onIsPlayingChanged(eventTime, flag) }
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean, value: Int) { delegate?.onPlayerStateChanged(eventTime, flag, value) }
    /**
     * As with the load error, the exception is forwarded and never thrown from here.
     */
    override fun onAudioSinkError(eventTime: AnalyticsListener.EventTime, error: Exception) { delegate?.onAudioSinkError(eventTime, error) }
    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) { delegate?.onVolumeChanged(eventTime, volume) }
    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) { delegate?.onDownstreamFormatChanged(eventTime, mediaLoadData) }
    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onRepeatModeChanged(eventTime, value) }
    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadCompleted(eventTime, loadEventInfo, mediaLoadData) }
    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, value: Int, time: Long) { delegate?.onDroppedVideoFrames(eventTime, value, time) }
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) { delegate?.onTracksChanged(eventTime, tracks) }
    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean, value: Int) { delegate?.onPlayWhenReadyChanged(eventTime, flag, value) }
    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onAudioSessionIdChanged(eventTime, value) }
    override fun onAudioPositionAdvancing(eventTime: AnalyticsListener.EventTime, time: Long) { delegate?.onAudioPositionAdvancing(eventTime, time) }
    override fun onShuffleModeChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) { delegate?.onShuffleModeChanged(eventTime, flag) }
    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, value: Int, amount: Long, elapsed: Long) { delegate?.onBandwidthEstimate(eventTime, value, amount, elapsed) }
    override fun onVideoEnabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onVideoEnabled(eventTime, counters) }
    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) { delegate?.onSurfaceSizeChanged(eventTime, width, height) }
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, rotation: Int, ratio: Float) { delegate?.onVideoSizeChanged(eventTime, width, height, rotation, ratio) }
    override fun onDrmSessionReleased(eventTime: AnalyticsListener.EventTime) { delegate?.onDrmSessionReleased(eventTime) }
    override fun onVideoDisabled(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) { delegate?.onVideoDisabled(eventTime, counters) }
    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) { delegate?.onPlayerReleased(eventTime) }
    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, value: Int) { delegate?.onPositionDiscontinuity(eventTime, value) }
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) { delegate?.onVideoSizeChanged(eventTime, videoSize) }
    /**
     * evaluation may be null and is forwarded as-is.
     */
    override fun onAudioInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?) { delegate?.onAudioInputFormatChanged(eventTime, format, evaluation) }
    override fun onVideoInputFormatChanged(eventTime: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?) { delegate?.onVideoInputFormatChanged(eventTime, format, evaluation) }
    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, value: Int, amount: Long, elapsed: Long) { delegate?.onAudioUnderrun(eventTime, value, amount, elapsed) }
    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) { delegate?.onLoadCanceled(eventTime, loadEventInfo, mediaLoadData) }
    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) { delegate?.onIsLoadingChanged(eventTime, flag) }
    override fun onSkipSilenceEnabledChanged(eventTime: AnalyticsListener.EventTime, flag: Boolean) { delegate?.onSkipSilenceEnabledChanged(eventTime, flag) }
    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) { delegate?.onMetadata(eventTime, metadata) }
    /**
     * output is typed Any and forwarded without any check on its type.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, time: Long) { delegate?.onRenderedFirstFrame(eventTime, output, time) }

    /**
     * Replaces the target for all later events. Passing null turns every override into a no-op.
     * Events are not buffered while no delegate is set, so anything fired before this call never
     * reaches the new delegate.
     */
    fun setDelegate(delegate: AnalyticsListener?) {
        this.delegate = delegate
    }
}
