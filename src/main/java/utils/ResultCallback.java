/*
 * Subclasses implement both methods. HttpRequest reads type to choose HEAD or GET and calls
 * exactly one of them on the main thread.
 */
package utils;

/**
 * Result of an HttpRequest, delivered on the main thread. The type says what onSuccess receives: 1 the
 * response body as a String; 0 a String[] {content type, content length} of the response headers.
 */
public abstract class ResultCallback {
    public final int type;

    public ResultCallback(int type) {
        this.type = type;
    }

    public abstract void onSuccess(Object result);

    public abstract void onFailure();
}
