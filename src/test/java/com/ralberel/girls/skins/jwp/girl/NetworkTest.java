/*
 * Runs the app's network helpers against an HTTP server on this machine, bound to a free port,
 * that records each request path in order. The tests cover RSS parsing and failure reporting,
 * following redirects to the last URL, and a request task that stores its response in a static
 * field and queues a load asked for while another is running. Proxy properties send fixed-host
 * requests to the local server, and stopServer clears them, so later tests see no proxy. The await
 * helper polls for up to ten seconds, because the tasks finish on other threads.
 */
package com.ralberel.girls.skins.jwp.girl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralberel.girls.skins.jwp.girl.activities.MainActivity;
import com.ralberel.girls.skins.jwp.girl.interfaces.IAsyncTask;
import com.ralberel.girls.skins.jwp.girl.models.rss.RSSEntry;
import com.ralberel.girls.skins.jwp.girl.utils.RedirectURL;
import com.ralberel.girls.skins.jwp.girl.utils.RequestTask;
import com.ralberel.girls.skins.jwp.girl.utils.RssAsyncTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Every request goes to a server on this machine; fixed hosts reach it as a proxy. */
public class NetworkTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Server handler threads add to this list while the test thread reads it, so it is a
     * copy-on-write list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<String>();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // These properties are set only by the request task test, but they are cleared after every
        // test so none of them leaks through.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Registers a handler for one path. A location is added only when given, for redirects.
     */
    private void serve(String path, int status, String location, String body) {
        server.createContext(path, exchange -> {
            requests.add(exchange.getRequestURI().toString());
            if (location != null) {
                exchange.getResponseHeaders().add("Location", location);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // An empty body is sent with length -1, which tells the server there is no response
            // body at all.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }

    private String url(String path) {
        // Uses the port that was actually bound, since port 0 was asked for.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked again, so a timeout fails here instead of passing without
        // notice.
        assertTrue(condition.getAsBoolean());
    }

    /** Runs the feed task as a screen would and gives its items, or "failed". */
    private Object loadFeed(String url) throws Exception {
        // A one-slot array, so the anonymous callback can set a result that this method reads. It
        // stays null if neither callback runs.
        Object[] result = {null};
        RssAsyncTask task = new RssAsyncTask(url, new IAsyncTask() {
            @Override
            public void onLoadFinished(List<RSSEntry> newsItems) {
                result[0] = newsItems;
            }

            @Override
            public void onConnectionInternet() {
                result[0] = "failed";
            }
        }, context);
        task.execute();
        // Waits up to 10 s for the background part. idle() then follows, so the callbacks have run
        // before the result is read.
        task.get(10, TimeUnit.SECONDS);
        idle();
        return result[0];
    }

    @Test
    public void rssTaskGivesTheItemsInOrderOrReportsAFailure() throws Exception {
        serve("/feed", 200, null, "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
                + "<item><title>One</title><link>http://news.example/1</link><description><![CDATA[<b>First</b>]]></description></item>"
                + "<item><title>Two</title><link>http://news.example/2</link><description>Second</description></item>"
                + "</channel></rss>");
        // Cut-off XML must be reported as a failure, not as a partial list.
        serve("/broken", 200, null, "<rss><channel><item><title>One</title>");

        @SuppressWarnings("unchecked")
        List<RSSEntry> items = (List<RSSEntry>) loadFeed(url("/feed"));
        assertEquals(2, items.size());
        assertEquals("One", items.get(0).getTitle());
        assertEquals("http://news.example/1", items.get(0).getLink());
        assertEquals("<b>First</b>", items.get(0).getDescription());
        assertEquals("Two", items.get(1).getTitle());

        assertEquals("failed", loadFeed(url("/broken")));
        // No context is registered for this path, so the server answers 404, which must also be
        // reported as a failure.
        assertEquals("failed", loadFeed(url("/missing")));
    }

    @Test
    public void redirectsAreFollowedToTheLastUrlOrAMarketLink() throws Exception {
        // Chain start → hop → a market link. The market link is expected to be the result and is
        // never requested.
        serve("/start", 302, url("/hop"), "");
        serve("/hop", 302, "market://details?id=com.game.example", "");
        // Chain from → to, where /to answers 200 and ends the chain.
        serve("/from", 301, url("/to"), "");
        serve("/to", 200, null, "page");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RedirectURL toMarket = new RedirectURL();
        toMarket.exec(activity, url("/start"));
        await(() -> "market://details?id=com.game.example".equals(toMarket.getResultUrl()));

        RedirectURL toPage = new RedirectURL();
        toPage.exec(activity, url("/from"));
        // Waits until all four requests have reached the server, so that the order check below is
        // complete.
        await(() -> requests.size() == 4);
        await(() -> url("/to").equals(toPage.getResultUrl()));
        // Only http hops are requested. The market link is not requested.
        assertEquals(Arrays.asList("/start", "/hop", "/from", "/to"), requests);
    }

    @Test
    public void requestTaskStoresTheFeedThatSubAppSelects() throws Exception {
        // Holds the second load open until the third has been asked for, so the third is requested
        // while the second is still under way.
        CountDownLatch thirdQueued = new CountDownLatch(1);
        server.createContext("/appwall", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // The load's number is its place among the recorded requests. It goes into the body,
            // so the stored result shows which load wrote it.
            int load = requests.size();
            try {
                // Only the second load blocks here, for at most 10 s.
                if (load == 2) thirdQueued.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = ("{\"apps\":[" + load + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        // The task asks for a fixed host, and a proxy makes that request reach this server. That
        // is why the full URL, not just the path, shows up in requests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        // The result field is static and outlives a test, so it is reset before it is polled.
        RequestTask.result = null;
        RequestTask task = new RequestTask(context);

        task.execute();

        await(() -> RequestTask.result != null);
        assertEquals("{\"apps\":[1]}", RequestTask.result);
        // The task's fixed query is expected once, with nothing else sent.
        assertEquals(Arrays.asList("http://appwall.example:1628/appwall?type=app&incent=false"), requests);

        // A load asked for while another is still under way runs once that one has ended.
        task.execute();
        // The second load has reached the server and is now blocked on the latch.
        await(() -> requests.size() == 2);
        // This load is asked for while the second is still blocked.
        task.execute();
        thirdQueued.countDown();
        // The stored result ends as the third load's body, so the third ran after the second ended
        // and was not dropped.
        await(() -> "{\"apps\":[3]}".equals(RequestTask.result));
    }
}
