package br.com.velrerix.presentation.feeling.alarm_manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import notification.FeelingNotifier
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Woken by a feeling alarm (its action is the alarm's type): hands the reminder to
 * [FeelingNotificationWorker], tagged as the scheduler of that type cancels it.
 */
class FeelingAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val type = intent.action ?: return
        val tag = if (type == FeelingNotifier.TYPE_COMMON) "br.com.velrerix.feeling_common_worker_tag"
        else "br.com.velrerix.feeling_black_list_worker_tag"
        val work = OneTimeWorkRequest.Builder(FeelingNotificationWorker::class.java)
            .setInputData(Data.Builder().putString(NOTIFICATION_TYPE, type).build())
            .addTag(tag)
            .build()
        WorkManager.getInstance(context).enqueue(work)
    }

    companion object {
        const val NOTIFICATION_TYPE = "notification_type"
    }
}

/** Posts the reminder of the alarm type it is given. */
class FeelingNotificationWorker(context: Context, parameters: WorkerParameters) : Worker(context, parameters), KoinComponent {
    private val notifier: FeelingNotifier by inject()

    override fun doWork(): Result {
        notifier.notify(inputData.getString(FeelingAlarmReceiver.NOTIFICATION_TYPE) ?: FeelingNotifier.TYPE_COMMON)
        return Result.success()
    }
}
