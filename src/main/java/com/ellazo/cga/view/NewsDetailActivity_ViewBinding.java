/*
 * Connects NewsDetailActivity's WebView and title TextView to the views under a given root, and
 * clears them on unbind. Each lookup throws, naming the field, if its id is missing or holds
 * another view type. A second unbind throws IllegalStateException.
 */
package com.ellazo.cga.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
  protected T target;

  public NewsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.newsWebView = Utils.findRequiredViewAsType(source, R.id.news_web_view, "field 'newsWebView'", WebView.class);
    target.newsDetailTitle = Utils.findRequiredViewAsType(source, R.id.news_detail_title, "field 'newsDetailTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsWebView = null;
    target.newsDetailTitle = null;

    this.target = null;
  }
}
