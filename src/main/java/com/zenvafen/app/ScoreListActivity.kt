/*
 * Shows a student's scores term by term. The activity first requests the term list, which fills a
 * spinner. Choosing a term sends a score request with that term's termId, and the results fill the
 * ListView. Both requests share one dialog and pass their Disposable to addDisposable. If either
 * response has null data, the activity shows a toast and closes.
 */
package com.zenvafen.app

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.velsaza.adapter.SuperSimpleAdapter2
import com.retrofit.ICallBackDisposable
import com.zenvafen.app.netdata.Score
import com.zenvafen.app.netdata.Term
import com.zenvafen.app.retrofit.IDataCallbackListener
import com.zenvafen.app.retrofit.YZNetworkApiV3
import com.zenvafen.app.retrofit.netdata.ResponseV3
import com.zenvafen.app.utils.createDialog
import com.zenvafen.app.utils.toast
import com.zenvafen.lib.ui.AppBackTitleActivity
import io.reactivex.disposables.Disposable
import java.lang.reflect.Field

class ScoreListActivity : AppBackTitleActivity() {
    private lateinit var listViewAdapter: SuperSimpleAdapter2<Score.ScoreResponse.Data.Achievements>
    private lateinit var spinnerAdapter: SuperSimpleAdapter2<Term.TermResponse.Data.Terms>
    /**
     * Passed to every YZNetworkApiV3.post call, so it must be created before loadTermData runs at
     * the end of init.
     */
    private lateinit var dialog: Dialog
    override fun init() {
        dialog = createDialog()
        listViewAdapter = object : SuperSimpleAdapter2<Score.ScoreResponse.Data.Achievements>(this, R.layout.item_score) {
            override fun doViewConvertViewNotNull(
                convertView: View?,
                viewHolder: ViewHolder,
                data: Score.ScoreResponse.Data.Achievements,
                position: Int
            ) {
                // Each row shows three fields of one Achievements item, each with a fixed label
                // prefix.
                viewHolder.get<TextView>(R.id.lessonNameTv).text = "课程:${data.coureseName}"
                viewHolder.get<TextView>(R.id.scoreTv).text = "成绩:${data.score}"
                viewHolder.get<TextView>(R.id.creditTv).text = "学分:${data.credit}"
            }

        }
        spinnerAdapter = object : SuperSimpleAdapter2<Term.TermResponse.Data.Terms>(this, R.layout.item_textview) {
            override fun doViewConvertViewNotNull(
                convertView: View?,
                viewHolder: ViewHolder,
                data: Term.TermResponse.Data.Terms,
                position: Int
            ) {
                // Only termName is shown; the item at the same position also supplies the termId
                // that onItemSelected sends.
                viewHolder.get<TextView>(R.id.text).text=data.termName
            }

        }
        /**
         * 解决同item无法重复选中回调的bug
         * 利用java反射强制将记录当前spinner选中值index = -1
         */
        findViewById<Spinner>(R.id.termSpinner).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                try {
                    val mOldSelectedPosition: Field = AdapterView::class.java.getDeclaredField("mOldSelectedPosition")
                    mOldSelectedPosition.isAccessible = true
                    // With the old position set to -1, touching and picking the term that is
                    // already selected still counts as a change, so the scores for that term load
                    // again.
                    mOldSelectedPosition.setInt(findViewById<Spinner>(R.id.termSpinner), -1)
                } catch (e: Exception) {
                    // If the field lookup fails, the spinner still works, but picking the same
                    // term again will not reload its scores.
                    e.printStackTrace()
                }
                // Returning false leaves the touch unconsumed, so the spinner still handles it and
                // opens its dropdown.
                return false
            }
        })
        findViewById<Spinner>(R.id.termSpinner).adapter = spinnerAdapter
        findViewById<Spinner>(R.id.termSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes spinnerAdapter's source list, so it needs the terms that
                // loadTermData has already stored.
                loadScoreData(spinnerAdapter.getSrcItem(position).termId)
            }

            // Nothing happens here, so the list keeps the last term's scores.
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
        findViewById<ListView>(R.id.listView).adapter = listViewAdapter
        // This call comes last so that both adapters and the spinner listener are in place before
        // the term response arrives.
        loadTermData()
    }

    override fun getContentView(): Int {
        return R.layout.activity_score
    }

    /**
     * Asks for one term's scores and replaces the whole list with the result.
     */
    private fun loadScoreData(termId: String) {
        YZNetworkApiV3.post(
            dialog,
            Score.ScoreRequest(Score.ScoreParam(termId)),
            object : TypeToken<ResponseV3<Score.ScoreResponse>>() {},
            object : IDataCallbackListener<Score.ScoreResponse> {
                override fun onFailure(throwable: Throwable) {
                    toast(throwable.message)
                }

                override fun onSuccess(bean: Score.ScoreResponse) {
                    // Null data closes the screen; the return also keeps the !! below from running
                    // on null.
                    if (bean.data == null) {
                        toast("没有数据")
                        finish()
                        return
                    }
                    // The old rows are replaced, not appended, and the notify call makes the
                    // ListView redraw.
                    listViewAdapter.srcData = bean.data!!.achievements
                    listViewAdapter.notifyDataSetChanged()
                }
            },
            object : ICallBackDisposable {
                override fun callback(disposable: Disposable) {
                    // Passes the request's Disposable to the activity through addDisposable.
                    addDisposable(disposable)
                }
            }
        )
    }

    /**
     * Sends a TermRequest with an empty TermParam; the terms it returns fill the spinner.
     */
    private fun loadTermData() {
        YZNetworkApiV3.post(
            dialog,
            Term.TermRequest(Term.TermParam()),
            object : TypeToken<ResponseV3<Term.TermResponse>>() {},
            object : IDataCallbackListener<Term.TermResponse> {
                override fun onFailure(throwable: Throwable) {
                    toast(throwable.message)
                }

                override fun onSuccess(bean: Term.TermResponse) {
                    if (bean.data == null) {
                        toast("没有数据")
                        finish()
                        return
                    }
                    // Once the spinner has items, a selection leads to the first loadScoreData
                    // call.
                    spinnerAdapter.srcData = bean.data!!.terms
                    spinnerAdapter.notifyDataSetChanged()
                }
            },
            object : ICallBackDisposable {
                override fun callback(disposable: Disposable) {
                    addDisposable(disposable)
                }
            }
        )
    }
}
