/*
 * Defines the hook that hands an Rx Disposable back to the caller.
 */
package com.retrofit

import io.reactivex.disposables.Disposable

/**
 * 回调Disposable
 */
interface ICallBackDisposable {
    fun callback(disposable: Disposable)
}
