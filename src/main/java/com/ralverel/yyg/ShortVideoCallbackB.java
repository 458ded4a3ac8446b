package com.ralverel.yyg;

import utils.ResultCallback;

public final class ShortVideoCallbackB extends ResultCallback {
   public final String url;
   public final ShortVideoActivity$3 owner;

   public ShortVideoCallbackB(ShortVideoActivity$3 owner, String url) {
      super(0);
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void onSuccess(Object result) {
      // Throws ClassCastException unless the result is a String[]. The follow-up runs on the
      // owning activity's UI thread.
      final String[] results = (String[]) result;
      this.owner.this$0.runOnUiThread(new ShortVideoImageRowAdder(this, this.url, results));
   }

   /**
    * Failures are ignored and nothing is shown to the user.
    */
   @Override
   public final void onFailure() {
   }
}
