package dialer

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the phone's dialer with a number. */
class PhoneDialer(private val context: Context) {
    fun dial(phone: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
