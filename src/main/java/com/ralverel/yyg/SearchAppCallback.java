package com.ralverel.yyg;

import android.view.Gravity;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.ralverel.yyg.adapter.AppListAdapter;
import com.ralverel.yyg.base.BaseAdapter;

import com.google.gson.Gson;

import utils.ResultCallback;
import utils.ViewUtils;

public final class SearchAppCallback extends ResultCallback {
   public final SearchAppClickListener owner;

   public SearchAppCallback(SearchAppClickListener owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public final void onSuccess(Object result) {
      String json = (String) result;
      // The dialog is dismissed before parsing, so it closes even if parsing below throws.
      ViewUtils.loadingDialog.dismiss();
      this.owner.activity.map = new Gson().fromJson(json, new MapTokenB().getType());
      SearchAppActivity activity = this.owner.activity;
      // The "item" entry is re-serialized and parsed into the list shown by the adapter
      activity.listmap = new Gson().fromJson(new Gson().toJson(activity.map.get("item")), new MapListTokenB().getType());
      // The transition starts before setAdapter so the new list slides in from the bottom
      // over 400 ms.
      TransitionManager.beginDelayedTransition(activity.binding.rv, new Slide(Gravity.BOTTOM).setDuration(400L));
      BaseAdapter adapter = new AppListAdapter(activity.listmap);
      // The click handler gets this callback and the URL captured by the owner.
      adapter.setOnItemClickListener(new SearchResultClick(this, this.owner.url));
      activity.binding.rv.setAdapter(adapter);
   }

   @Override
   public final void onFailure() {
      // Failure only closes the loading dialog and leaves the current list as it is.
      ViewUtils.loadingDialog.dismiss();
   }
}
