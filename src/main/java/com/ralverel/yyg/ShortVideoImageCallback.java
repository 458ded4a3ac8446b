/*
 * The per-link callback of ShortVideoImageProbe. It hands the String[] result and the probed link
 * to a ShortVideoImageRowAdder on the activity's UI thread, where results and its adapter are
 * changed.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

public final class ShortVideoImageCallback extends ResultCallback {
   /**
    * The media link that probe created this callback for.
    */
   public final String url;
   public final ShortVideoImageProbe owner;

   public ShortVideoImageCallback(ShortVideoImageProbe owner, String url) {
      super(0);
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void onSuccess(Object result) {
      // Throws ClassCastException unless the result is a String[]. The follow-up runs on the
      // owning activity's UI thread.
      final String[] results = (String[]) result;
      this.owner.activity.runOnUiThread(new ShortVideoImageRowAdder(this, this.url, results));
   }

   /**
    * Failures are ignored and nothing is shown to the user.
    */
   @Override
   public final void onFailure() {
   }
}
