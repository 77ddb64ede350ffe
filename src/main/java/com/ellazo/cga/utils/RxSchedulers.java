/*
 * Provides two reusable RxJava pieces: a scheduler transformer and a function that turns a
 * RestResult into its data or an error.
 */
package com.ellazo.cga.utils;

import com.ellazo.cga.bean.RestResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Some shortcut for RxJava
 */
public class RxSchedulers {

	/**
	 * A single transformer instance serves every call. It only moves subscription to the IO pool
	 * and delivery to the main thread and never touches items, which is why ioToMainTransformer()
	 * can cast it to any element type.
	 */
	private static Observable.Transformer ioToMainTransformer =  new Observable.Transformer<Object, Object>() { // 线程调度
		@Override
		public Observable<Object> call(Observable<Object> tObservable) {
			return tObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
		}
	};

	/**
	 * Thread schedule transform, subscribe on IO thread, and observe on main thread
	 */
	public static <T> Observable.Transformer<T ,T> ioToMainTransformer() {
		return (Observable.Transformer<T,T>) ioToMainTransformer;
	}

	/**
	 * Suited to flatMap after a request. An error result becomes onError with an ApiException
	 * carrying the server's error text, which ErrorMessages.getErrorMessage shows as is; otherwise
	 * the single data value is emitted.
	 */
	public static <T> Func1<RestResult<T>, Observable<T>> resultUnwrapper() {
		return new Func1<RestResult<T>, Observable<T>>() {
			@Override
			public Observable<T> call(RestResult<T> result) {
				if (result.isError()) {
					return Observable.error(new ErrorMessages.ApiException(result.getError()));
				}
				return Observable.just(result.getData());
			}
		};
	}
}
