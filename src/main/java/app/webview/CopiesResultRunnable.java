package app.webview;

import org.json.JSONObject;

import com.enter.novatopola.fotoupload.MainActivity;

/**
 * Answers a copies request: takes it out by its code and calls the page's callback with the
 * product id and the count (-1 when the prompt was dismissed).
 */
public final class CopiesResultRunnable implements Runnable {
    public final WebAppBridge owner;
    public final int code;
    public final int count;

    public CopiesResultRunnable(WebAppBridge owner, int code, int count) {
        this.owner = owner;
        this.code = code;
        this.count = count;
    }

    @Override
    public final void run() {
        MainActivity activity = owner.activity;
        String[] request = activity.copiesRequests.get(code);
        if (request == null) {
            return;
        }
        activity.copiesRequests.remove(code);
        activity.webView.evaluateJavascript(
                request[0] + "(" + JSONObject.quote(request[1]) + ", " + count + ")", null);
    }
}
