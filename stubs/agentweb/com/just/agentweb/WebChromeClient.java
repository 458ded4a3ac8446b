// Stand-in for AgentWeb's WebChromeClient: the platform client, overridable as ThreeWebChromeClient does.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
