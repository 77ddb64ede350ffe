/*
 * Binds and clears WebViewDetailActivity's two view fields. The constructor looks up the web view
 * and the progress bar by id in the given root and stores them on the target; unbind sets both
 * back to null.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class WebViewDetailActivity_ViewBinding<T extends WebViewDetailActivity> implements Unbinder {
    protected T target;

    public WebViewDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has another type; the string names
        // the field in that error.
        target.webView = Utils.findRequiredViewAsType(source, R.id.match_detail_web_view, "field 'webView'", WebView.class);
        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.progress_web_view, "field 'progressWebView'", ProgressBar.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressWebView = null;
    }
}
