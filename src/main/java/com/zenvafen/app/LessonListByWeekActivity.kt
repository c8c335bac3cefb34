/*
 * Shows one week's lessons in an expandable list grouped by day of the week. init builds the
 * dialog, takes the title from the KEY_TITLE extra, attaches an adapter whose groups are day keys,
 * and then calls loadData. loadData posts a QueryKcxx request with the stored user's account and
 * the KEY_WEEK_POSITION string. callbackListener then dismisses the dialog, sorts each lesson into
 * a bucket by its skjcxq day key, and adds one group per day. Days without lessons still appear,
 * labelled as having no classes.
 */
package com.zenvafen.app

import android.app.Dialog
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import com.google.gson.reflect.TypeToken
import com.velsaza.adapter.AbsExpandableListAdapter
import com.velsaza.adapter.viewholder.ViewHolder
import com.retrofit.ICallBackDisposable
import com.zenvafen.app.netdata.QueryKcxx
import com.zenvafen.app.retrofit.IDataCallbackListener
import com.zenvafen.app.retrofit.YZNetworkApiV3
import com.zenvafen.app.retrofit.netdata.ResponseV3
import com.zenvafen.app.utils.createDialog
import com.zenvafen.app.utils.toast
import com.zenvafen.lib.data.manager.DataManager
import com.zenvafen.lib.ui.AppBackTitleActivity

import io.reactivex.disposables.Disposable

class LessonListByWeekActivity : AppBackTitleActivity() {

    /**
     * Extra keys shared with LessonListActivity, which puts both values as strings.
     */
    companion object {
        val KEY_TITLE = "KEY_TITLE"
        val KEY_WEEK_POSITION = "KEY_WEEK_POSITION"
    }

    lateinit var dialog: Dialog

    override fun getContentView(): Int = R.layout.activity_lesson_list


    override fun init() {
        dialog = createDialog()

        actionTitleView.setTitle(intent.getStringExtra(KEY_TITLE))

        // Groups are day keys as strings, and children are that day's lessons. Each group string
        // must parse as an integer, because getGroupView calls toInt on it.
        adapter = object : AbsExpandableListAdapter<String, QueryKcxx.QueryKcxxResponse.Data>(this,
                R.layout.item_lesson_child, R.layout.item_lesson_group) {
            override fun getChildView(holder: ViewHolder, groupPositon: Int, childPositon: Int, isLastChild: Boolean, data: QueryKcxx.QueryKcxxResponse.Data?) {
                holder.getView<TextView>(R.id.lessonNameTv).text = data?.kcName
                holder.getView<TextView>(R.id.classRoomTv).text = data?.className
                holder.getView<TextView>(R.id.classLevelTv).text = data?.jxbmc
                // The period label comes from the child's position within its group, not from any
                // field of the lesson, so the first lesson listed for a day always reads 第1节.
                holder.getView<TextView>(R.id.jcTv).text = "第${childPositon + 1}节"
            }

            override fun getGroupView(holder: ViewHolder, groupPositon: Int, isExpanded: Boolean, data: String) {
                // An empty day shows the lesson_expand image whatever its state; otherwise the
                // image follows whether the group is expanded.
                holder.getView<ImageView>(R.id.titleImg).setImageResource(
                        if (getChildCount(data) == 0)
                            R.drawable.lesson_expand
                        else
                            if (isExpanded) {
                                R.drawable.lesson_expand
                            } else {
                                R.drawable.lesson_unexpand
                            }
                )

                // Key "2" with no children gives the text 周三 (没课).
                holder.getView<TextView>(R.id.title).text = getWeekText(data.toInt()) + if (getChildCount(data) == 0) " (没课)" else ""

            }

            // Maps 0 to Monday through 6 to Sunday; any other number falls back to its own digits
            // as text.
            fun getWeekText(position: Int): String {

                return when (position) {
                    0 -> "周一"
                    1 -> "周二"
                    2 -> "周三"
                    3 -> "周四"
                    4 -> "周五"
                    5 -> "周六"
                    6 -> "周日"
                    else -> "$position"
                }

            }
        }

        findViewById<ExpandableListView>(R.id.listView).setAdapter(adapter)

        loadData()
    }

    fun loadData() {
        dialog.show()

        // Read as a string because the sender stores it as a String extra; if the extra is absent
        // this is null.
        val pos = intent.getStringExtra(KEY_WEEK_POSITION)

        YZNetworkApiV3.post(null,
                QueryKcxx.QueryKcxxRequest(QueryKcxx.QueryKcxxParam(DataManager.getDBUserInfo().account, pos)),
                object : TypeToken<ResponseV3<QueryKcxx.QueryKcxxResponse>>() {},
                callbackListener,

                object : ICallBackDisposable {
                    override fun callback(disposable: Disposable) {
                        addDisposable(disposable)
                    }
                })

    }

    /**
     * Assigned in init before loadData runs, and the success callback relies on it being set.
     */
    lateinit var adapter: AbsExpandableListAdapter<String, QueryKcxx.QueryKcxxResponse.Data>


    /**
     * Kept as a property so every loadData call passes the same listener instance.
     */
    private var callbackListener = object : IDataCallbackListener<QueryKcxx.QueryKcxxResponse> {
        override fun onFailure(throwable: Throwable) {
            dialog.dismiss()

            toast(throwable.message)
        }

        override fun onSuccess(bean: QueryKcxx.QueryKcxxResponse) {
            dialog.dismiss()

            //按周装数据
            val map = LinkedHashMap<String, MutableList<QueryKcxx.QueryKcxxResponse.Data>>()

            (0..6).forEach {
                map.put("$it", ArrayList())
            }

            bean.data.forEach {
                // A lesson whose skjcxq is not one of "0" to "6" is added to a new list that is
                // never put in the map, so it is not shown.
                val list = map[it.skjcxq] ?: ArrayList()
                list.add(it)
            }

            map.toSortedMap(object : Comparator<String> {
                override fun compare(o1: String, o2: String): Int {
                    return o1.compareTo(o2)
                }

            })

            // Each day becomes one group, in the map's insertion order from "0" to "6".
            map.entries.forEach {
                adapter.add(it.key, it.value)
            }

            adapter.notifyDataSetChanged()
        }
    }

}
