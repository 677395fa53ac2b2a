// Stand-in for Google's SafetyNet reCAPTCHA (not served): the members that the app calls. The
// attestation service is not rebuilt; each check answers with a new token.
package com.google.android.gms.safetynet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object SafetyNet {
    @JvmStatic
    fun getClient(activity: Activity) = SafetyNetClient()
}

class SafetyNetClient {
    fun verifyWithRecaptcha(siteKey: String): Task<SafetyNetApi.RecaptchaTokenResponse> =
        Tasks.forResult(SafetyNetApi.RecaptchaTokenResponse(UUID.randomUUID().toString()))
}

interface SafetyNetApi {
    class RecaptchaTokenResponse(val tokenResult: String?)
}
