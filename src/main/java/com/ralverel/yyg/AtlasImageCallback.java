/*
 * The per-link callback of AtlasImageProbe: it takes the String[] result for one media link and
 * passes it, with that link, to an AtlasImageRowAdder.
 */
package com.ralverel.yyg;

import utils.ResultCallback;

public final class AtlasImageCallback extends ResultCallback {
   /**
    * The probed media link, not the page address; it becomes the row's link.
    */
   public final String url;
   public final AtlasImageProbe owner;

   public AtlasImageCallback(AtlasImageProbe owner, String url) {
      super(0);
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void onSuccess(Object result) {
      final String[] results = (String[]) result;
      // Throws ClassCastException unless the result is a String[]. The follow-up runs on the
      // owning activity's UI thread.
      this.owner.activity.runOnUiThread(new AtlasImageRowAdder(this, this.url, results));
   }

   /**
    * Failures are ignored and nothing is shown to the user.
    */
   @Override
   public final void onFailure() {
   }
}
