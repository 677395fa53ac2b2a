/*
 * Wraps a Retrofit callback for a BasicUserPerson request so that results reach the inner Callback
 * only while the Activity is not finishing. Retrofit calls onResponse or onFailure, and each
 * forwards under its own check.
 */
package callback

import android.app.Activity
import br.com.velrerix.models.BasicUserPerson
import retrofit2.Call
import retrofit2.Response

/** A Retrofit callback that hands the answer on to [callback] unless the screen has finished meanwhile. */
class ApiCallback(private val callback: Callback, private val activity: Activity) : retrofit2.Callback<BasicUserPerson> {
    interface Callback {
        fun onResponse(call: Call<BasicUserPerson>, response: Response<BasicUserPerson>)

        fun onFailure(call: Call<BasicUserPerson>, t: Throwable)
    }

    override fun onResponse(call: Call<BasicUserPerson>, response: Response<BasicUserPerson>) {
        if (!activity.isFinishing) callback.onResponse(call, response)
    }

    override fun onFailure(call: Call<BasicUserPerson>, t: Throwable) {
        // Failures are also dropped when the call was cancelled, since Retrofit reports a cancel
        // through onFailure. Non-2xx responses still arrive through onResponse.
        if (!activity.isFinishing && !call.isCanceled) callback.onFailure(call, t)
    }
}
