package app.analytics

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.e0_2
import androidx.media3.common.i0_2
import androidx.media3.common.w_2
import androidx.media3.exoplayer.j_2
import androidx.media3.exoplayer.k_2
import f3.c_2
import java.io.IOException
import n3.o_2
import n3.p_2

/**
 * Forwards analytics events to [delegate] when one is set. Events not overridden here
 * keep the listener's default implementations.
 */
class ForwardingAnalyticsListener(
    private var delegate: c_2? = null,
) : c_2 {

    /**
     * Each override reads delegate at call time, so a delegate swapped through setDelegate
     * receives the very next event without this listener being registered again. When delegate is
     * null, the event is dropped and nothing is returned or thrown.
     */
    override fun A0(eventTime: c_2.a_2, error: PlaybackException) { delegate?.A0(eventTime, error) }
    /**
     * item is nullable and is handed on unchanged, so the delegate must accept a null item.
     */
    override fun D(eventTime: c_2.a_2, item: MediaItem?, value: Int) { delegate?.D(eventTime, item, value) }
    override fun E(eventTime: c_2.a_2, counters: j_2) { delegate?.E(eventTime, counters) }
    /**
     * The IOException is only passed along. This class neither logs it nor rethrows it, so error
     * handling rests entirely with the delegate.
     */
    override fun F(eventTime: c_2.a_2, loadEventInfo: o_2, mediaLoadData: p_2, error: IOException, flag: Boolean) { delegate?.F(eventTime, loadEventInfo, mediaLoadData, error, flag) }
    override fun G(eventTime: c_2.a_2, value: Int) { delegate?.G(eventTime, value) }
    override fun J(eventTime: c_2.a_2, counters: j_2) { delegate?.J(eventTime, counters) }
    override fun K(eventTime: c_2.a_2) { delegate?.K(eventTime) }
    override fun P(eventTime: c_2.a_2, time: Long, value: Int) { delegate?.P(eventTime, time, value) }
    override fun S(eventTime: c_2.a_2, playbackParameters: w_2) { delegate?.S(eventTime, playbackParameters) }
    override fun T(eventTime: c_2.a_2) { delegate?.T(eventTime) }
    override fun W(eventTime: c_2.a_2, value: Int) { delegate?.W(eventTime, value) }
    override fun Z(eventTime: c_2.a_2, decoderName: String, time: Long) { delegate?.Z(eventTime, decoderName, time) }
    override fun a0(eventTime: c_2.a_2, loadEventInfo: o_2, mediaLoadData: p_2) { delegate?.a0(eventTime, loadEventInfo, mediaLoadData) }
    override fun b(eventTime: c_2.a_2) { delegate?.b(eventTime) }
    override fun c0(eventTime: c_2.a_2, value: Int) { delegate?.c0(eventTime, value) }
    override fun d(eventTime: c_2.a_2) { delegate?.d(eventTime) }
    override fun e0(eventTime: c_2.a_2, decoderName: String, time: Long) { delegate?.e0(eventTime, decoderName, time) }
    override fun f(eventTime: c_2.a_2, flag: Boolean) { delegate?.f(eventTime, flag) }
    override fun f0(eventTime: c_2.a_2, flag: Boolean, value: Int) { delegate?.f0(eventTime, flag, value) }
    /**
     * As with the load error, the exception is forwarded and never thrown from here.
     */
    override fun g(eventTime: c_2.a_2, error: Exception) { delegate?.g(eventTime, error) }
    override fun g0(eventTime: c_2.a_2, volume: Float) { delegate?.g0(eventTime, volume) }
    override fun h(eventTime: c_2.a_2, mediaLoadData: p_2) { delegate?.h(eventTime, mediaLoadData) }
    override fun h0(eventTime: c_2.a_2, value: Int) { delegate?.h0(eventTime, value) }
    override fun i0(eventTime: c_2.a_2, loadEventInfo: o_2, mediaLoadData: p_2) { delegate?.i0(eventTime, loadEventInfo, mediaLoadData) }
    override fun j0(eventTime: c_2.a_2, value: Int, time: Long) { delegate?.j0(eventTime, value, time) }
    override fun k(eventTime: c_2.a_2, tracks: e0_2) { delegate?.k(eventTime, tracks) }
    override fun k0(eventTime: c_2.a_2, flag: Boolean, value: Int) { delegate?.k0(eventTime, flag, value) }
    override fun m0(eventTime: c_2.a_2, value: Int) { delegate?.m0(eventTime, value) }
    override fun n(eventTime: c_2.a_2, time: Long) { delegate?.n(eventTime, time) }
    override fun o(eventTime: c_2.a_2, flag: Boolean) { delegate?.o(eventTime, flag) }
    override fun o0(eventTime: c_2.a_2, value: Int, amount: Long, elapsed: Long) { delegate?.o0(eventTime, value, amount, elapsed) }
    override fun p0(eventTime: c_2.a_2, counters: j_2) { delegate?.p0(eventTime, counters) }
    override fun q(eventTime: c_2.a_2, width: Int, height: Int) { delegate?.q(eventTime, width, height) }
    override fun q0(eventTime: c_2.a_2, width: Int, height: Int, rotation: Int, ratio: Float) { delegate?.q0(eventTime, width, height, rotation, ratio) }
    override fun r0(eventTime: c_2.a_2) { delegate?.r0(eventTime) }
    override fun s(eventTime: c_2.a_2, counters: j_2) { delegate?.s(eventTime, counters) }
    override fun s0(eventTime: c_2.a_2) { delegate?.s0(eventTime) }
    override fun t(eventTime: c_2.a_2, value: Int) { delegate?.t(eventTime, value) }
    override fun t0(eventTime: c_2.a_2, videoSize: i0_2) { delegate?.t0(eventTime, videoSize) }
    /**
     * evaluation may be null and is forwarded as-is.
     */
    override fun v(eventTime: c_2.a_2, format: androidx.media3.common.p_2, evaluation: k_2?) { delegate?.v(eventTime, format, evaluation) }
    override fun v0(eventTime: c_2.a_2, format: androidx.media3.common.p_2, evaluation: k_2?) { delegate?.v0(eventTime, format, evaluation) }
    override fun w0(eventTime: c_2.a_2, value: Int, amount: Long, elapsed: Long) { delegate?.w0(eventTime, value, amount, elapsed) }
    override fun x(eventTime: c_2.a_2, loadEventInfo: o_2, mediaLoadData: p_2) { delegate?.x(eventTime, loadEventInfo, mediaLoadData) }
    override fun x0(eventTime: c_2.a_2, flag: Boolean) { delegate?.x0(eventTime, flag) }
    override fun y(eventTime: c_2.a_2, flag: Boolean) { delegate?.y(eventTime, flag) }
    override fun z(eventTime: c_2.a_2, metadata: androidx.media3.common.u_2) { delegate?.z(eventTime, metadata) }
    /**
     * output is typed Any and forwarded without any check on its type.
     */
    override fun z0(eventTime: c_2.a_2, output: Any, time: Long) { delegate?.z0(eventTime, output, time) }

    /**
     * Replaces the target for all later events. Passing null turns every override into a no-op.
     * Events are not buffered while no delegate is set, so anything fired before this call never
     * reaches the new delegate.
     */
    fun setDelegate(delegate: c_2?) {
        this.delegate = delegate
    }
}
