// Stand-in for com.facebook.react.ReactInstanceManager (React Native's host needs native code that
// cannot load here). createReactContextInBackground posts the making of a ReactContext (no JS engine
// behind it) to the main looper, then tells the listeners, as the real one does once its bridge is up.
package com.facebook.react;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {

    public interface ReactInstanceEventListener {
        void onReactContextInitialized(ReactContext context);
    }

    private final Application application;
    private final List<ReactInstanceEventListener> listeners = new ArrayList<>();
    private volatile ReactContext currentReactContext;

    ReactInstanceManager(Application application) {
        this.application = application;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    public void createReactContextInBackground() {
        new Handler(Looper.getMainLooper()).post(() -> {
            currentReactContext = new ReactApplicationContext(application);
            for (ReactInstanceEventListener listener : new ArrayList<>(listeners)) {
                listener.onReactContextInitialized(currentReactContext);
            }
        });
    }

    public void addReactInstanceEventListener(ReactInstanceEventListener listener) {
        listeners.add(listener);
    }

    public ReactContext getCurrentReactContext() {
        return currentReactContext;
    }
}
