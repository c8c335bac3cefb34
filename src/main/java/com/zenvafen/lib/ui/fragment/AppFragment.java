/*
 * Publishes fragment lifecycle events on a BehaviorSubject so that String streams composed with
 * bindDestroyViewEvent stop when the fragment's view is destroyed. onDestroyView is the only place
 * here that emits, and it sends DESTROY_VIEW.
 */
package com.zenvafen.lib.ui.fragment;

import android.support.annotation.CallSuper;

import com.velsaza.page.fragment.AbsFragment;
import com.zenvafen.lib.ui.FragmentEvent;
import com.zenvafen.lib.ui.ICanCancelNetwork;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

public abstract class AppFragment extends AbsFragment implements ICanCancelNetwork {
    protected final BehaviorSubject<FragmentEvent> lifeSubject = BehaviorSubject.create();

    /**
     * Keeps no reference to the disposable, so nothing passed here is ever disposed by this class.
     */
    @Override
    @Deprecated
    public void addDisposable(Disposable disposable) {

    }

    public ObservableTransformer<String, String> bindDestroyViewEvent() {
        // hasValue is read when apply runs, not when the result is subscribed, so the skip count
        // reflects the subject's state at compose time.
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(final Observable<String> upstream) {
                // The inner stream emits the DESTROY_VIEW event before completing. That emission
                // is what makes the outer takeUntil end the upstream.
                // The event the subject replays on subscription belongs to an earlier view, so it is skipped.
                return upstream.takeUntil(lifeSubject.skip(lifeSubject.hasValue() ? 1 : 0).takeUntil(new Predicate<FragmentEvent>() {
                    @Override
                    public boolean test(FragmentEvent fragmentEvent) throws Exception {
                        return fragmentEvent.equals(FragmentEvent.DESTROY_VIEW);
                    }
                }));
            }
        };
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        // Emitted before super.onDestroyView so that bound streams end before the base class tears
        // down the view.
        lifeSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onShow() {

    }

    @Override
    protected void onHide() {

    }

}
