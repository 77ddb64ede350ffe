/*
 * Binds the code text, the wrapping tag container, the line container and the f container of a vs
 * row into VsViewHolder by id, and clears them on unbind. Each id must be present with the listed
 * class, or lookup throws.
 */
package com.ellazo.cga.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellazo.cga.R;
import com.ellazo.cga.component.subview.LinearLayoutAutoWrap;

public class VsFragmentAdapter$VsViewHolder_ViewBinding<T extends VsFragmentAdapter.VsViewHolder> implements Unbinder {
   protected T target;

   public VsFragmentAdapter$VsViewHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.vsItemFCode = Utils.findRequiredViewAsType(source, R.id.vs_item_f_code, "field 'vsItemFCode'", TextView.class);
      target.vsItemTagContainer = Utils.findRequiredViewAsType(source, R.id.vs_item_tag_container, "field 'vsItemTagContainer'", LinearLayoutAutoWrap.class);
      target.vsItemLineContainer = Utils.findRequiredViewAsType(source, R.id.vs_item_line_container, "field 'vsItemLineContainer'", LinearLayout.class);
      target.vsItemFContainer = Utils.findRequiredViewAsType(source, R.id.vs_item_f_container, "field 'vsItemFContainer'", LinearLayout.class);
   }

   @Override
   public void unbind() {
      // The target is cleared last, so a repeated unbind does nothing.
      if (target != null) {
         target.vsItemFCode = null;
         target.vsItemTagContainer = null;
         target.vsItemLineContainer = null;
         target.vsItemFContainer = null;
         target = null;
      }
   }
}
