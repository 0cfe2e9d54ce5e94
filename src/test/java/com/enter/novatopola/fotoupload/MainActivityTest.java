/*
 * Robolectric tests drive MainActivity through setup and check behaviour through the shadows of
 * WebView, ConnectivityManager, alert dialogs, the input method and the main looper. They cover
 * the full-screen page at start, the offline dialog, link handling, file requests answered from
 * the picker, the copies prompt and its -1 answer on dismissal, and the close prompt.
 */
package com.enter.novatopola.fotoupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import app.webview.FileChooserClient;
import app.webview.PageViewClient;
import app.webview.WebAppBridge;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The shadow records the last loaded URL, the last evaluated script, the clients and the
     * registered JavaScript interfaces.
     */
    private static ShadowWebView page(MainActivity activity) {
        return shadowOf(activity.webView);
    }

    /**
     * Found by the name onCreate registered it under.
     */
    private static WebAppBridge bridge(MainActivity activity) {
        return (WebAppBridge) page(activity).getJavascriptInterface("Android");
    }

    /**
     * Bridge calls post their dialogs to the main looper, so it must be idled before the latest
     * dialog exists.
     */
    private static AlertDialog shownDialog() {
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Idling after the click lets work posted by the listeners, such as the page callback, run
     * before the test asserts.
     */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startShowsFullScreenWebViewOnStartPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.webView, content.getChildAt(0));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.webView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.webView.getLayoutParams().height);
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(page(activity).getWebViewClient() instanceof PageViewClient);
        assertTrue(page(activity).getWebChromeClient() instanceof FileChooserClient);
        assertSame(activity, bridge(activity).activity);
        // The start_url resource resolves to this address in the test build.
        assertEquals("http://localhost:8080/", page(activity).getLastLoadedUrl());
    }

    @Test
    public void noConnectionAsksToTryAgainOrLeave() {
        // The activity is built but not yet set up, so the network can be cleared before onCreate
        // checks it; the original network info is kept to restore later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ConnectivityManager connectivity = controller.get().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = controller.setup().get();
        assertNull(page(activity).getLastLoadedUrl());

        AlertDialog offline = shownDialog();
        // Retrying while still offline loads nothing and shows a new dialog.
        click(offline, DialogInterface.BUTTON_POSITIVE);
        assertNull(page(activity).getLastLoadedUrl());
        AlertDialog again = shownDialog();
        assertTrue(again != offline && again.isShowing());

        // With the network back, the same retry loads the start page.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals("http://localhost:8080/", page(activity).getLastLoadedUrl());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Called directly while offline it shows the dialog again, and leaving finishes the
        // activity.
        activity.onDialogConfirmed();
        click(shownDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void httpLinksOpenInsideAndOtherSchemesAreIgnored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = activity.webView;
        PageViewClient client = (PageViewClient) page(activity).getWebViewClient();

        // Both calls return true: the https link is loaded into this WebView, while mailto is
        // swallowed without loading anything.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.test/gallery"));
        assertEquals("https://example.test/gallery", page(activity).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:shop@example.test"));
        assertEquals("https://example.test/gallery", page(activity).getLastLoadedUrl());

        // Finishing a page scrolls the WebView back to the top.
        webView.scrollTo(0, 400);
        client.onPageFinished(webView, "https://example.test/gallery");
        assertEquals(0, webView.getScrollY());
    }

    /** The page's answer to a file request, and the picker request it started. */
    private static final class FileRequest implements ValueCallback<Uri[]> {
        /**
         * Each delivered value is appended, so tests can count how often the page was answered.
         */
        final List<Uri[]> answers = new ArrayList<>();

        @Override
        public void onReceiveValue(Uri[] value) {
            answers.add(value);
        }

        /**
         * FileChooserParams is abstract, so an inline instance asks for several images;
         * onShowFileChooser returning true means the client has taken the callback.
         */
        static FileRequest open(MainActivity activity) {
            FileRequest request = new FileRequest();
            WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
                @Override public int getMode() { return MODE_OPEN_MULTIPLE; }
                @Override public String[] getAcceptTypes() { return new String[] { "image/*" }; }
                @Override public boolean isCaptureEnabled() { return false; }
                @Override public CharSequence getTitle() { return null; }
                @Override public String getFilenameHint() { return null; }
                @Override public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT); }
            };
            assertTrue(page(activity).getWebChromeClient()
                    .onShowFileChooser(activity.webView, request, params));
            return request;
        }
    }

    /**
     * The client wraps the picker intent in a chooser; receiveResult sends the result back through
     * the activity's registered launcher.
     */
    private static void pickerAnswers(MainActivity activity, int resultCode, Intent data) {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(activity).receiveResult(chooser, resultCode, data);
    }

    @Test
    public void chosenPhotosAnswerThePageOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FileRequest request = FileRequest.open(activity);
        Uri first = Uri.parse("content://media/1");
        Uri second = Uri.parse("content://media/2");
        Intent data = new Intent();
        // Two items in the clip data, so onFilesChosen returns both URIs in order.
        data.setClipData(ClipData.newRawUri("", first));
        data.getClipData().addItem(new ClipData.Item(second));
        pickerAnswers(activity, Activity.RESULT_OK, data);

        assertEquals(1, request.answers.size());
        assertArrayEquals(new Uri[] { first, second }, request.answers.get(0));
        // Cleared, so a later result cannot answer this request again.
        assertNull(activity.filePathCallback);
    }

    @Test
    public void fileRequestsEndEmptyWhenCancelledOrReplaced() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FileRequest replaced = FileRequest.open(activity);
        // Opening a second request answers the first with null at once.
        FileRequest latest = FileRequest.open(activity);
        assertEquals(1, replaced.answers.size());
        assertNull(replaced.answers.get(0));

        // No clip data, only a data URI, gives a one-element array.
        pickerAnswers(activity, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertArrayEquals(new Uri[] { Uri.parse("content://media/7") }, latest.answers.get(0));

        FileRequest cancelled = FileRequest.open(activity);
        // A cancelled result answers with null.
        pickerAnswers(activity, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancelled.answers.size());
        assertNull(cancelled.answers.get(0));
    }

    private static EditText copiesInput(AlertDialog dialog) {
        // AlertDialog places the view given to setView inside the android.R.id.custom frame.
        return (EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    @Test
    public void copiesPromptCallsThePageWithTheCount() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Quotes in the product id check that the id is escaped as a JSON string in the script.
        bridge(activity).promptCopies("setCopies", "foto \"7\"");
        AlertDialog dialog = shownDialog();
        EditText input = copiesInput(dialog);
        assertTrue(input.hasFocus());
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        // The keyboard is not shown at once; it appears only after the main looper advances 150
        // ms.
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // Surrounding spaces are accepted: the count comes out as 3.
        input.setText(" 3 ");
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("setCopies(\"foto \\\"7\\\"\", 3)", page(activity).getLastEvaluatedJavascript());
        // Answering removes the request from the activity's table.
        assertEquals(0, activity.copiesRequests.size());
    }

    @Test
    public void invalidCopiesKeepThePromptOpenAndDismissalPostsMinusOne() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(activity).promptCopies("setCopies", "a");
        AlertDialog dialog = shownDialog();
        // An empty text, a non-number and 0 are each rejected with the same error, the dialog
        // stays open and the page gets no call.
        for (String text : new String[] { "", "dva", "0" }) {
            copiesInput(dialog).setText(text);
            click(dialog, DialogInterface.BUTTON_POSITIVE);
            assertEquals("Unesite broj ve\u0107i od 0", String.valueOf(copiesInput(dialog).getError()));
            assertTrue(dialog.isShowing());
            assertNull(page(activity).getLastEvaluatedJavascript());
        }
        // The cancel button answers with -1.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("setCopies(\"a\", -1)", page(activity).getLastEvaluatedJavascript());

        bridge(activity).promptCopies("setCopies", "b");
        // Cancelling the dialog also answers -1, once the looper runs the posted work.
        shownDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals("setCopies(\"b\", -1)", page(activity).getLastEvaluatedJavascript());
    }

    @Test
    public void closeApplicationAsksAndLeavesOnlyOnYes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bridge(activity).closeApplication();
        AlertDialog ask = shownDialog();
        // No only closes the dialog; yes both closes it and finishes the activity.
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        bridge(activity).closeApplication();
        AlertDialog again = shownDialog();
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }
}
