package com.ixvobex.smartphone_key.net;

import i.e_2;
import i.n.o;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Wraps RxJavaCallAdapterFactory so that errors from e_2-returning calls surface as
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

    private static class RxCallAdapter<R, T> implements CallAdapter<R, e_2<T>> {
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
        public e_2<T> adapt(final Call<R> call) {
            // Raw cast: this assumes the delegate yields an e_2 for every return type this factory
            // is given.
            e_2 observable = (e_2) delegate.adapt(call);

            // Wrap every error into a IxvobexApiException
            return observable.d(new o<Throwable, e_2>() {
                @Override
                public e_2 call(Throwable throwable) {
                    // Callers then handle one exception type, the same one RequestCallback builds
                    // through fromThrowable.
                    return e_2.a(IxvobexApiException.fromThrowable(retrofit, throwable));
                }
            });
        }
    }
}
