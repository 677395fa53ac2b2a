package br.com.velrerix.data.network.util

import retrofit2.Call

object CallUtils {
    /** Cancels the call if it is still running. */
    fun cancel(call: Call<*>?) {
        if (call != null && !call.isCanceled) call.cancel()
    }
}
