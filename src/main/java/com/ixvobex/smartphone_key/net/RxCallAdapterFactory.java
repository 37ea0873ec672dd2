package com.ixvobex.smartphone_key.net;

import rx.Observable;
import rx.functions.Func1;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Wraps RxJavaCallAdapterFactory so that errors from Observable-returning calls surface as
 * IxvobexApiException, built with this Retrofit.
 */
class RxCallAdapterFactory extends CallAdapter.Factory {
    private final RxJavaCallAdapterFactory rxFactory;

    private RxCallAdapterFactory() {
        rxFactory = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new RxCallAdapter<>(retrofit, rxFactory.get(type, annotations, retrofit));
    }

    private static class RxCallAdapter<R, T> implements CallAdapter<R, Observable<T>> {
        private final Retrofit retrofit;
        private final CallAdapter<R, T> delegate;

        RxCallAdapter(Retrofit retrofit, CallAdapter<R, T> delegate) {
            this.retrofit = retrofit;
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public Observable<T> adapt(final Call<R> call) {
            // Raw cast: this assumes the delegate yields an Observable for every return type this factory
            // is given.
            Observable observable = (Observable) delegate.adapt(call);

            // Wrap every error into a IxvobexApiException
            return observable.onErrorResumeNext(new Func1<Throwable, Observable>() {
                @Override
                public Observable call(Throwable throwable) {
                    // Callers then handle one exception type, the same one RequestCallback builds
                    // through fromThrowable.
                    return Observable.error(IxvobexApiException.fromThrowable(retrofit, throwable));
                }
            });
        }
    }
}
