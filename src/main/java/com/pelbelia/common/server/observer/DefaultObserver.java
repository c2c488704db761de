package com.pelbelia.common.server.observer;

import com.pelbelia.common.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer of an API call: subclasses take the result in onNext; a failure is shown as a toast. */
public abstract class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        ToastUtil.show(e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
