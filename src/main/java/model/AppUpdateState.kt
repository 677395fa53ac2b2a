package model

import br.com.velrerix.domain.model.appupdate.AppUpdateStrategy
import com.google.android.play.core.ktx.AppUpdateResult

/** The last answer of the update check and the strategy chosen for it. */
data class AppUpdateState(val result: AppUpdateResult? = null, val strategy: AppUpdateStrategy = AppUpdateStrategy.NONE)
