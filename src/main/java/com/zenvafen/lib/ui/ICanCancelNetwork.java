package com.zenvafen.lib.ui;

import io.reactivex.disposables.Disposable;

/**
 * A screen that keeps its running requests, so they can be cancelled when it goes away.
 */
public interface ICanCancelNetwork {
    void addDisposable(Disposable disposable);
}
