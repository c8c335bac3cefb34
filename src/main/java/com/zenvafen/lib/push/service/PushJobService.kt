/*
 * Scheduled job that checks whether PushService is running and starts it through Push.INSTANCE
 * when it is not. The check is done synchronously inside onStartJob, so the job reports no pending
 * work, and when it is stopped early it asks for no reschedule.
 */
package com.zenvafen.lib.push.service

import android.annotation.TargetApi
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import com.zenvafen.lib.push.Push
import com.zenvafen.lib.push.ex.getTAG
import com.zenvafen.lib.push.util.LogUtil
import com.zenvafen.lib.push.util.Util

/*
* 定时任务:PushService 未运行时启动它
* */
@TargetApi(21)
internal class PushJobService : JobService() {

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        LogUtil.d(getTAG(this), "PushJobService OnStartJob jobParameters",jobParameters.toString())

        val pushServiceName = PushService::class.java.name
        if (Util.isServiceExisted(this,pushServiceName)){
            LogUtil.d(getTAG(this), "PushJobService OnStartJob", "PushService 服务已运行,不再重复启动")
        }else{
            LogUtil.d(getTAG(this), "PushJobService OnStartJob", "PushService 服务未运行,启动服务")
            // The application context is passed, not this job service.
            Push.INSTANCE.startPushService(application)
        }
        // False tells the job scheduler the work is already done here, so no jobFinished call
        // follows.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        LogUtil.d(getTAG(this), "PushJobService", "onStopJob")
        // False means the system should not reschedule the job after an early stop.
        return false
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        LogUtil.d(getTAG(this), "PushJobService", "onStartCommand")
        // The job scheduler binds to a JobService, so this only runs if something starts it with
        // startService.
        return Service.START_STICKY
    }
}
