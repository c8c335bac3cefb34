/*
 * Shows a list of exam rooms inside a fragment hosted by this activity. When the view is set up,
 * the fragment makes a loading dialog and a row adapter, then makes one POST request through
 * YZNetworkApiV3. The request's Disposable is handed to the base fragment with addDisposable, and
 * the result comes back through the listener from getICallbackListener, which fills the adapter or
 * shows a toast. Pull-to-refresh is turned off, so data is loaded only from doInitView.
 */
package com.zenvafen.app

import android.app.Dialog
import android.support.v4.app.Fragment
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.velsaza.adapter.SuperSimpleAdapter2
import com.retrofit.ICallBackDisposable
import com.privoto.util.TimeFormatUtil
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentV3
import com.zenvafen.app.netdata.Kaochang
import com.zenvafen.app.retrofit.YZNetworkApiV3
import com.zenvafen.app.retrofit.netdata.ResponseV3
import com.zenvafen.app.utils.createDialog
import com.zenvafen.app.utils.toast
import com.zenvafen.lib.data.manager.DataManager
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener
import com.zenvafen.lib.ui.AbsFragmentActivity
import io.reactivex.disposables.Disposable

/**
 * 考场列表
 */
class KaochangListActivity : AbsFragmentActivity() {
    override fun getFragment(): Fragment {
        return KaochangListFragment()
    }

    override fun getActivityTitle(): String {
        return "考场列表"
    }

    class KaochangListFragment : AbsRefreshListViewFragmentV3<Kaochang.KaochangResponse>() {
        companion object {
            /**
             * The userType value that marks a student; those users do not see the invigilator row.
             */
            private var TYPE_STUDENT = 2
        }

        lateinit var adapter: SuperSimpleAdapter2<Kaochang.KaochangResponse.Data>

        override fun getAdapter(): BaseAdapter = adapter
        lateinit var dialog: Dialog

        override fun getMode(): PullToRefreshBase.Mode {
            return PullToRefreshBase.Mode.DISABLED
        }

        override fun getOnItemClickListener(): AdapterView.OnItemClickListener? = null

        override fun doInitView(root: View?) {
            // The dialog and adapter must exist before loadData() runs, since the request uses the
            // dialog and the success callback writes into the adapter.
            dialog = mContext.createDialog()
            adapter = object : SuperSimpleAdapter2<Kaochang.KaochangResponse.Data>(
                    mContext,
                    R.layout.item_kaochang
            ) {
                override fun doViewConvertViewNotNull(convertView: View?, viewHolder: ViewHolder, data: Kaochang.KaochangResponse.Data, position: Int) {
                    viewHolder.get<TextView>(R.id.lessonNameTv).text = "课程名称:${data.courseName}"
                    viewHolder.get<TextView>(R.id.kaochangNameTv).text = "考场:${data.examinationRoom}"
                    viewHolder.get<TextView>(R.id.timeTv).text = "时间:${TimeFormatUtil.yMdHm.format(data.startTime)}~${TimeFormatUtil.Hm.format(data.endTime)}"

                    val userInfo = DataManager.getDBUserInfo()
                    if (userInfo.userType == TYPE_STUDENT) {
                        viewHolder.get<TextView>(R.id.teacherNameTv).visibility = View.GONE
                    } else {
                        // The teacher names are joined with commas, so ["A", "B"] becomes "A,B".
                        // An empty list gives an empty string, because reduce would throw on an
                        // empty list.
                        viewHolder.get<TextView>(R.id.teacherNameTv).text = "监考老师:${if (data.teachers.isEmpty()) "" else data.teachers.reduce { acc, s -> "$acc,$s" }}"
                    }

                    viewHolder.get<TextView>(R.id.totalStudentTv).text = "学生总人数:${data.studentCount}"
                }
            }
            loadData()
        }

        override fun loadData() {
            // A single request with fixed parameters; with refresh disabled, no further pages are
            // asked for.
            val request = Kaochang.KaochangRequest(Kaochang.KaochangParam(0, 100))
            // The anonymous TypeToken subclass keeps the full generic type
            // ResponseV3<KaochangResponse> so the response can be parsed into it.
            YZNetworkApiV3.post(dialog, request, object : TypeToken<ResponseV3<Kaochang.KaochangResponse>>() {}, callbackProxy, object : ICallBackDisposable {
                override fun callback(disposable: Disposable) {
                    // Registering the Disposable lets the base fragment cancel the request later.
                    addDisposable(disposable)
                }
            })
        }

        override fun getICallbackListener(): ICallbackListener<Kaochang.KaochangResponse> {
            return object : ICallbackListener<Kaochang.KaochangResponse> {
                override fun onSuccess(bean: Kaochang.KaochangResponse?) {
                    bean?.run {
                        // Null or empty data only shows a toast and leaves the adapter as it was,
                        // so rows already shown stay on screen.
                        if (data != null && data.isNotEmpty()) {
                            adapter.setSrcData(data)
                            adapter.notifyDataSetChanged()
                        } else {
                            mContext.toast("没有数据")
                        }
                    }
                }

                override fun onFailure(throwable: Throwable?) {
                    // A failure shows the throwable's message, which may be null.
                    mContext.toast(throwable?.message)
                }
            }
        }
    }
}
