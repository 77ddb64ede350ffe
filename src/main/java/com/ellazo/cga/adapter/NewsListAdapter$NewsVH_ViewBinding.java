/*
 * Binds the news row's two TextViews by id into NewsVH and nulls them on unbind. Both ids must
 * exist in the layout as TextViews, or lookup throws.
 */
package com.ellazo.cga.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;

public class NewsListAdapter$NewsVH_ViewBinding<T extends NewsListAdapter.NewsVH> implements Unbinder {
   protected T target;

   public NewsListAdapter$NewsVH_ViewBinding(T target, View source) {
      this.target = target;
      target.newsItemText = Utils.findRequiredViewAsType(source, R.id.news_item_text, "field 'newsItemText'", TextView.class);
      target.newsItemType = Utils.findRequiredViewAsType(source, R.id.news_item_type, "field 'newsItemType'", TextView.class);
   }

   @Override
   public void unbind() {
      // The target is cleared last, so a repeated unbind does nothing.
      if (target != null) {
         target.newsItemText = null;
         target.newsItemType = null;
         target = null;
      }
   }
}
