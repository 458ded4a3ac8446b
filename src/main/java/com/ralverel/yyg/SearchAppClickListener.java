/*
 * Reads the trimmed word from the box and stores a loading dialog that cannot be cancelled in
 * ViewUtils.loadingDialog. It then builds the search URL and enqueues it with a SearchAppCallback
 * that takes this listener as owner.
 */
package com.ralverel.yyg;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import http.HttpRequest;
import utils.ViewUtils;

/**
 * Runs the search for the word in the box, with the loading dialog shown until SearchAppCallback closes it.
 */
public final class SearchAppClickListener implements View.OnClickListener {
    public final SearchAppActivity activity;
    public final String url;

    public SearchAppClickListener(SearchAppActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        String word = String.valueOf(activity.binding.searchEdit.getText()).trim();
        // A blank or all-whitespace word does nothing: no dialog and no request.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        ViewUtils.loadingDialog = new AlertDialog.Builder(activity).setMessage("搜索中…").setCancelable(false).show();
        HttpRequest request = new HttpRequest();
        try {
            // The word is URL-encoded as UTF-8 and appended as is, so url must end exactly where
            // the word belongs.
            request.url = url + URLEncoder.encode(word, StandardCharsets.UTF_8.name());
        } catch (java.io.UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        request.build().enqueue(new SearchAppCallback(this));
    }
}
