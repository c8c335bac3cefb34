/*
 * Inflates the find-tab layout and opens ContactActivity when the contact item is tapped.
 */
package com.zenvafen.app.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import com.zenvafen.app.ContactActivity
import com.zenvafen.app.R
import com.zenvafen.lib.ui.fragment.AppFragment

class FindFragment : AppFragment() {

    /**
     * Assigned in initView; reading it before then throws because it is lateinit.
     */
    private lateinit var contactItem: View

    override fun getContentView() = R.layout.fragment_find

    override fun initView(root: View) {
        contactItem = root.findViewById(R.id.contactItem)
        contactItem.setOnClickListener {
            // The cast throws if mContext is not an Activity.
            val activity = mContext as Activity
            activity.startActivity(Intent(activity, ContactActivity::class.java))
        }
    }
}
