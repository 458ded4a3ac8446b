/*
 * Handles the reply to a load-more request for LanzouFolderActivity. It parses the JSON into the
 * activity's map and its "text" list, then appends that page to listmap. It tells the adapter
 * which range was inserted and ends the load-more state on srl as succeeded or failed.
 */
package com.ralverel.yyg;

import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.gson.Gson;

import java.util.Objects;

import utils.ResultCallback;

public final class LanzouFolderCallback extends ResultCallback {
   public final LanzouFolderLoadMore owner;

   public LanzouFolderCallback(LanzouFolderLoadMore owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object result) {
      String json = (String) result;
      try {
         LanzouFolderActivity activity = this.owner.activity;
         // Gson needs the TypeToken subclass to keep the generic HashMap type, because a plain
         // class literal would lose it.
         activity.map1 = new Gson().fromJson(json, new MapTokenE().getType());
         activity.listmap1 = new Gson().fromJson(new Gson().toJson(activity.map1.get("text")), new MapListTokenH().getType());
         TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
         // Append the loaded page to the existing list
         activity.listmap.addAll(activity.listmap1);
         RecyclerView.Adapter adapter = activity.binding.rv.getAdapter();
         Objects.requireNonNull(adapter);
         // The new page starts at the old size, so this must run after addAll: 20 rows plus a
         // 10-row page gives size 30 and inserts 10 rows from index 20.
         adapter.notifyItemRangeInserted(activity.listmap.size() - activity.listmap1.size(), activity.listmap1.size());
         activity.binding.srl.finishLoadMore(true);
      } catch (com.google.gson.JsonSyntaxException | NullPointerException e) {
         e.printStackTrace();
         this.owner.activity.binding.srl.finishLoadMore(false);
      }

   }

   @Override
   public final void onFailure() {
      this.owner.activity.binding.srl.finishLoadMore(false);
   }
}
