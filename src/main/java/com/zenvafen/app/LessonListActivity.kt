/*
 * Shows a list of teaching weeks and opens the per-week lesson screen for the tapped row. The
 * activity hosts a single fragment. When the view is set up, the fragment creates a progress
 * dialog and an adapter, then posts a QueryZhou request whose response carries a week count. The
 * count becomes zero-based row strings, which display as 第1周, 第2周 and so on. A tap starts
 * LessonListByWeekActivity with a title and a week index as string extras, and the dialog stays up
 * until the success or failure callback dismisses it.
 */
package com.zenvafen.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.velsaza.adapter.SuperSimpleAdapter2
import com.retrofit.ICallBackDisposable
import com.zenvafen.app.fragment.AbsRefreshListViewFragmentV3
import com.zenvafen.app.netdata.QueryZhou
import com.zenvafen.app.retrofit.YZNetworkApiV3
import com.zenvafen.app.retrofit.netdata.ResponseV3
import com.zenvafen.app.utils.createDialog
import com.zenvafen.app.utils.toast
import com.zenvafen.lib.retrofit.yunzai.ICallbackListener
import com.zenvafen.lib.ui.AbsFragmentActivity

import io.reactivex.disposables.Disposable

import java.io.Serializable

class LessonListActivity : AbsFragmentActivity() {

    override fun getFragment(): Fragment = LessonListFragment()

    override fun getActivityTitle(): String = "课程列表"

    class LessonListFragment : AbsRefreshListViewFragmentV3<QueryZhou.QueryZhouResponse>() {

        /**
         * Pull-to-refresh is turned off, so loadData is called here only from doInitView.
         */
        override fun getMode(): PullToRefreshBase.Mode = PullToRefreshBase.Mode.DISABLED

        /**
         * Assigned in doInitView, and loadData and both callbacks use it, so none of them may run
         * before doInitView has set it.
         */
        lateinit var dialog: Dialog

        lateinit var adapter: SuperSimpleAdapter2<String>

        override fun getAdapter(): BaseAdapter = adapter

        override fun loadData() {
            dialog.show()

            // The TypeToken tells the network layer to parse a ResponseV3 wrapping
            // QueryZhouResponse, and the result goes through callbackProxy from the base fragment.
            // The disposable is handed to addDisposable so the base class keeps hold of the
            // subscription.
            YZNetworkApiV3.post(null,
                    QueryZhou.QueryZhouRequest(QueryZhou.QueryZhouParam()),
                    object : TypeToken<ResponseV3<QueryZhou.QueryZhouResponse>>() {},
                    callbackProxy,
                    object : ICallBackDisposable {
                        override fun callback(disposable: Disposable) {
                            addDisposable(disposable)
                        }
                    }
            )
        }

        override fun getICallbackListener(): ICallbackListener<QueryZhou.QueryZhouResponse> {
            return object : ICallbackListener<QueryZhou.QueryZhouResponse> {
                override fun onFailure(throwable: Throwable?) {
                    dialog.dismiss()

                    mContext.toast(throwable?.message)
                }

                override fun onSuccess(bean: QueryZhou.QueryZhouResponse?) {
                    dialog.dismiss()

                    // A null body only closes the dialog and leaves the list as it was.
                    if (bean == null)
                        return

                    // data is treated as the number of weeks; zero shows a toast and finishes the
                    // host, which requires mContext to be an Activity for the cast.
                    if (bean.data == 0) {
                        mContext.toast("没有数据")
                        (mContext as Activity).finish()
                    } else {
                        // For data = 3 the list is "0", "1", "2", which the adapter renders as 第1周
                        // to 第3周.
                        val list = (0 until bean.data).map { "$it" }
                        adapter.setSrcData(list)
                        adapter.notifyDataSetChanged()
                    }

                }
            }


        }

        override fun doInitView(root: View?) {
            dialog = mContext.createDialog()

            adapter = object : SuperSimpleAdapter2<String>(mContext, R.layout.item_textview) {
                override fun doViewConvertViewNotNull(convertView: View?, viewHolder: ViewHolder?, data: String, position: Int) {
                    // The stored string is zero-based, so "0" is shown as 第1周.
                    viewHolder!!.get<TextView>(R.id.text).text = "第${data.toInt() + 1}周"
                }
            }

            loadData()
        }

        override fun getOnItemClickListener(): AdapterView.OnItemClickListener {
            return object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // If mContext is not an Activity, the tap does nothing.
                    if (mContext is Activity) {
                        val activity = mContext as Activity
                        val intent = Intent(activity, LessonListByWeekActivity::class.java)
                        // The title uses position as it is, and the week extra is position - 1 as
                        // text, so position 3 sends 第3周 and "2". Both are put as Serializable
                        // strings, which the receiver reads back with getStringExtra.
                        arrayOf(
                                LessonListByWeekActivity.KEY_TITLE to "第${position}周",
                                LessonListByWeekActivity.KEY_WEEK_POSITION to "${position - 1}"
                        ).forEach {
                            intent.putExtra(it.first, it.second as Serializable)
                        }
                        activity.startActivity(intent)
                    }
                }
            }
        }

    }

}
