/*
 * Follows the news entry from the main screen's consult grid to the web screen and checks that it
 * loads the local news page. The test then fetches that page itself, finds a .pdf link and hands
 * the resolved address to the web screen's client. The client must take over that load and start
 * the PDF screen. That screen is built, its loading dialog is waited out, and its log must report
 * three pages.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void newsOpensTheLocalPageAndItsPdfLinkShowsThePdf() throws Exception {
        LoginActivityTest.login("student01", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView consult = (GridView) main.findViewById(R.id.myConsult);
        consult.performItemClick(consult.getAdapter().getView(2, null, consult), 2, 0);   // 新闻
        WebActivity web = Apps.started(main, WebActivity.class);
        WebView view = (WebView) web.findViewById(R.id.webView);
        String page = shadowOf(view).getLastLoadedUrl();
        assertEquals(TestServer.get().baseUrl() + "annex/mobileweb/news", page);

        // The page as the WebView gets it; a tap on its attachment link goes to the page's client.
        Matcher link = Pattern.compile("href=\"([^\"]+\\.pdf)\"").matcher(fetch(page));
        assertTrue(link.find());
        // The href may be relative, so it is resolved against the page's own address before the
        // client sees it.
        String pdf = URI.create(page).resolve(link.group(1)).toString();
        // True means the client handled the address itself instead of letting the WebView load it.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, pdf));
        Intent open = shadowOf(web).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), open.getComponent().getClassName());

        Robolectric.buildActivity(PDFActivity.class, open).setup();
        // The loading dialog closing is taken as the end of loading, so the page-count log is read
        // only after that.
        Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // the calendar in web.json has three pages
        assertTrue(ShadowLog.getLogsForTag("PDFActivity").stream()
                .anyMatch(l -> l.msg.equals("OnLoadCompleteListener.loadComplete.nbPages:3")));
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // \A matches only at the start of input, so next returns the whole stream as one
            // token.
            return s.useDelimiter("\\A").next();
        }
    }
}
