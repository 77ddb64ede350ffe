/*
 * Global publish/subscribe bus. post pushes any object into one subject, and observe gives each
 * subscriber only events of the requested class posted after it subscribed.
 */
package com.ellazo.cga.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于RxJava构建的简单的全局消息总线
 */

public class RxBus {

	private static volatile RxBus instance;

	/**
	 * SerializedSubject wraps the PublishSubject so that post can be called from several threads
	 * without overlapping onNext calls.
	 */
	private final Subject subject;

	public RxBus() {
		subject = new SerializedSubject(PublishSubject.create());
	}


	/**
	 * Double-checked locking on the volatile field creates the shared bus lazily. A bus built with
	 * the public constructor shares no events with it.
	 */
	public static RxBus getInstance() {
		RxBus rxBus = instance;
		if (rxBus == null) {
			synchronized (RxBus.class) {
				rxBus = instance;
				if (rxBus == null) {
					rxBus = new RxBus();
					instance = rxBus;
				}

			}
		}
		return rxBus;
	}

	public void post(Object o) {
		subject.onNext(o);
	}

	/**
	 * ofType filters and casts, so observing a superclass also receives events of its subclasses.
	 */
	public <T> Observable<T> observe(Class<T> tClass) {
		return subject.ofType(tClass);
	}

}
