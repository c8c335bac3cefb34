/*
 * Holds stateless helpers for the push library, plus one shared Toast. getComponentsNameAndValue
 * turns a Map or any object into a flat name-to-value map, using reflection on fields. The
 * isUIProcess, isServiceExisted and hasJobServiceByJobId checks ask ActivityManager or
 * JobScheduler and test the answer against this app's own pid, uid or package.
 */
package com.zenvafen.lib.push.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.job.JobScheduler
import android.content.Context
import android.os.Build
import android.os.Process
import android.widget.Toast
import java.util.UUID

object Util {
    /**
     * A random UUID has 36 characters; removing its four dashes leaves 32 hex digits.
     */
    fun getUuid(): String {
        var uuid = UUID.randomUUID().toString()
        //去掉"-"符号
        uuid = uuid.replace("-", "")
        return uuid
    }

    /**
     * A Map's entries are copied as they are. Any other object has its declared fields read from
     * its own class up through each superclass, stopping before Object. A field that holds a Map
     * is flattened into the result instead of being stored under its name. Since all go into one
     * map, a later name overwrites an earlier one, so a superclass field replaces a same-named
     * subclass field.
     */
    fun getComponentsNameAndValue(o: Any): Map<String, Any?> {
        val nameAndValue = HashMap<String, Any?>()
        if (o is Map<*, *>) addToMap(o, nameAndValue)
        else {
            var clazz: Class<*> = o.javaClass
            while (clazz != Any::class.java) {
                for (field in clazz.declaredFields) {
                    val varName = field.name
                    if (varName == "CREATOR") continue
                    // The old accessibility is saved and restored once the value is read.
                    val accessFlag = field.isAccessible
                    field.isAccessible = true
                    try {
                        val varValue = field[o]
                        field.isAccessible = accessFlag
                        if (varValue is Map<*, *>) addToMap(varValue, nameAndValue)
                        else nameAndValue[varName] = varValue
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
                clazz = clazz.superclass
            }
        }
        return nameAndValue
    }

    private fun addToMap(paramMap: Map<*, *>, nameAndValue: MutableMap<String, Any?>) {
        for ((key, value) in paramMap) {
            // A null key becomes the string "null".
            nameAndValue[key.toString()] = value
        }
    }

    /**
     * A single Toast is shared by every call.
     */
    private var toast: Toast? = null
    @SuppressLint("ShowToast")
    fun showToast(context: Context, message: String) {
        // Checked twice, once inside the lock, so only one Toast is created even when threads
        // race. It keeps the Context of the first call. Later calls only change its text, so a new
        // message replaces the one on screen.
        if (toast == null) {
            synchronized(Util::class.java) {
                //复用同一个Toast，不每次都创建
                if (toast == null) {
                    toast = android.widget.Toast.makeText(context, "", Toast.LENGTH_SHORT)
                }
            }
        }
        toast!!.setText(message)
        toast!!.show()
    }

    /**
     * 判断是否是主进程运行
     *
     * @param context
     * @return true 是，false 否
     */
    fun isUIProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processInfos = am.runningAppProcesses
        val mainProcessName = context.packageName
        val myPid = Process.myPid()
        // Only a process named exactly as the package counts as the main process.
        return processInfos.any { it.pid == myPid && mainProcessName == it.processName }
    }

    /**
     * 判断服务是否存在
     *
     * @param context
     * @param className 完整包名的服务类名
     * @return true 存在，false 未存在
     */
    fun isServiceExisted(context: Context, className: String): Boolean {
        val serviceList =
                (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getRunningServices(Int.MAX_VALUE)
        val myUid = Process.myUid()
        return serviceList.any { it.uid == myUid && it.service.className == className }
    }

    /**
     * 判断JobSchedule对应的Job是否存在
     *
     * @param context
     * @param jobId
     * @return true 存在，false 未存在
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun hasJobServiceByJobId(context: Context, jobId: Int): Boolean {
        val scheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        val packageName = context.packageName
        val allPendingJobs = scheduler.allPendingJobs
        // Both package and id must match, so a job of another package with the same id does not
        // count.
        return allPendingJobs.any { it.service.packageName == packageName && it.id == jobId }
    }

}
