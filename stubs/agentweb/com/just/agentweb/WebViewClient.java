// Stand-in for AgentWeb's WebViewClient: the platform client, overridable as ThreeWebViewClient does.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
