/*
 * Extension helpers on Context and Activity: toasts and progress dialogs come from the library
 * factories, and goActivity opens the reified Activity type T with an explicit Intent.
 */
package com.zenvafen.app.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent

import com.zenvafen.lib.ui.util.DialogFactory
import com.zenvafen.lib.utils.ToastFactory

import java.io.Serializable

fun Context.toast(content: Any?) {
    // A null content is still shown, as the text "null", because Kotlin's toString on a null
    // receiver returns that string.
    ToastFactory.showTextLongToast(this, content.toString())
}

fun Context.createDialog():Dialog{
    return DialogFactory.createProgressDialog(this)
}

private inline fun <reified T : Activity> Activity.goActivity(vararg param: Pair<String, Serializable>) {
    val intent = Intent(this, T::class.java)
    // Each pair becomes one extra, so a repeated key keeps only its last value.
    param.forEach { intent.putExtra(it.first, it.second) }
    startActivity(intent)
}
