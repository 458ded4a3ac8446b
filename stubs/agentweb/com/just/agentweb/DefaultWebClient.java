// Stand-in for AgentWeb's DefaultWebClient: only the OpenOtherPageWays enum the app passes.
package com.just.agentweb;

/**
 * Its body is empty, so it acts as the plain platform client, unlike AgentWeb's DefaultWebClient,
 * which overrides URL loading.
 */
public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { DERECT, ASK, DISALLOW }
}
