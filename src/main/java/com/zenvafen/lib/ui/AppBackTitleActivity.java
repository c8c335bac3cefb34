package com.zenvafen.lib.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.velsaza.page.view.inter.IBackTitleView;
import com.zenvafen.lib.ui.widget.BackTitleView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Base screen with a title bar. The view is a vertical LinearLayout made in code: the title bar
 * on top and, below it, the layout from {@link #getContentView()} filling the rest. The content
 * layout therefore holds no title bar of its own.
 * <p>
 * onCreate sets the view, binds the @Bind fields and then calls {@link #init()}, so init may use
 * them.
 */
public abstract class AppBackTitleActivity extends AppCompatActivity implements ICanCancelNetwork {

    /**
     * The title bar. It starts with the activity label as title and a back button on the left.
     */
    protected IBackTitleView actionTitleView;

    /**
     * Requests added through addDisposable; cleared in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Sends one value in onDestroy, which ends the streams made with bindDestroyEvent.
     */
    private final BehaviorSubject<Boolean> destroySubject = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // BackTitleView inflates view_back_title into itself; a null AttributeSet keeps its
        // defaults (no preset title, back button shown).
        BackTitleView backTitleView = new BackTitleView(this, null);
        root.addView(backTitleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View content = createContentView(LayoutInflater.from(this), root);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        actionTitleView = backTitleView;
        actionTitleView.setTitle(getTitle() == null ? "" : getTitle().toString());

        ButterKnife.bind(this);
        init();
    }

    /**
     * Makes the view shown under the title bar. By default it inflates {@link #getContentView()}.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentView(), parent, false);
    }

    @LayoutRes
    protected abstract int getContentView();

    /**
     * Runs once in onCreate, after the view is set and bound.
     */
    protected abstract void init();

    @Override
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Ends the upstream when this activity is destroyed.
     */
    public ObservableTransformer<String, String> bindDestroyEvent() {
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(Observable<String> upstream) {
                return upstream.takeUntil(destroySubject);
            }
        };
    }

    @Override
    protected void onDestroy() {
        destroySubject.onNext(true);
        compositeDisposable.clear();
        super.onDestroy();
    }
}
