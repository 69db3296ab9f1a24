/*
 * Drives the push-messaging service, the notification list and detail screens, home's badge and
 * update prompt, and token registration under Robolectric. Results are checked in shared
 * preferences, the noti_cal table of "myDB", the shadow NotificationManager and the intents each
 * screen starts. Before every test the bundled database is created and "DB_MOVE26" is set to 1.
 * Registration tests point the static ServerUtilities.SERVER_URL at an in-process loopback
 * HttpServer that records every request and replies with the mutable answer and status fields.
 * Because registration finishes off the main thread, waitForPref polls a preference while idling
 * the main looper.
 */
package com.brinoria.tamilproverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushes, the notification list and detail, token registration and the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Title text that marks the update dialog; updatePrompts compares it with each shown dialog's
     * textView1.
     */
    private static final String PROMPT = "Tamil Proverbs update available";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final SharedPreference prefs = new SharedPreference();
    /**
     * Captured at construction so stopServer can restore the static URL a test replaced; otherwise
     * later tests in the same JVM would post to a stopped server.
     */
    private final String serverUrl = ServerUtilities.SERVER_URL;
    /**
     * Both lists are written on the server's handler thread and read on the test thread, hence the
     * synchronized wrappers.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    /**
     * answer, status and contentType are volatile because tests set the first two and the handler
     * thread reads them, while the handler writes contentType for the test thread to read.
     */
    private volatile String answer = "{\"status\":\"ok\"}";
    private volatile int status = 200;
    private volatile String contentType;
    private HttpServer server;

    @Before
    public void bundledDatabase() {
        new TestAdapter(ctx).createDatabase();
        prefs.putInt(ctx, "DB_MOVE26", 1);
    }

    @After
    public void stopServer() {
        ServerUtilities.SERVER_URL = serverUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private String startServer() throws IOException {
        // Port 0 lets the system pick a free port, and binding to the loopback address keeps the
        // server local to the machine.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // For each request the body, the Content-Type header and a "METHOD path" string are
            // recorded before replying, so contentType only holds the last request's header.
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // A zero-length answer sends length -1, which HttpServer treats as no response body;
            // for example answer "" yields a bare status line, the empty reply
            // registrationBranches depends on.
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // The base ends in "/apps/", so appending a script name such as "gcm_register.php" gives
        // the path recorded as "POST /apps/gcm_register.php".
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/";
    }

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Arguments alternate key, value: push("title", "Pongal", "message", "Happy Pongal") gives
     * {title=Pongal, message=Happy Pongal}; with a repeated key the later value wins, and an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static RemoteMessage push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, so onResume work such as
        // registration and the update prompt has already run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Each call removes the intent it returns from the shadow's queue, so consecutive calls
        // see successive launches; when nothing was started next is null and the call throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private List<Notification> notifications() {
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Intent tapNotification(String title) {
        for (Notification shown : notifications()) {
            // The first notification whose title equals the argument is used, and its
            // PendingIntent's saved intent is what a tap would start.
            if (title.contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return shadowOf(shown.contentIntent).getSavedIntent();
            }
        }
        throw new AssertionError("no notification " + title);
    }

    private void waitForPref(String key, int value) throws InterruptedException {
        // Up to 500 rounds of 10 ms, roughly five seconds, each idling the main looper so
        // callbacks posted by the background post can run; the closing assert fails if the value
        // never arrives.
        for (int i = 0; i < 500 && prefs.getInt(ctx, key) != value; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(value, prefs.getInt(ctx, key));
    }

    private static List<Dialog> updatePrompts() {
        List<Dialog> prompts = new ArrayList<>();
        // Every dialog shown so far in the test is scanned, not just the latest, so a count of 1
        // after a later home start means that start showed no new prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.textView1);
            if (title != null && PROMPT.contentEquals(title.getText())) {
                prompts.add(dialog);
            }
        }
        return prompts;
    }

    private static Intent shareTo(ST_Activity detail, String app) {
        detail.findViewById(R.id.fab_share1).performClick();
        ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.share_list);
        assertEquals(2, apps.getAdapter().getCount());
        // Item 0's package decides the position: it is 0 when item 0 belongs to the requested app,
        // otherwise 1, so the order the adapter lists the two targets in does not matter.
        int position = app.equals(((ResolveInfo) apps.getAdapter().getItem(0)).activityInfo.packageName) ? 0 : 1;
        shadowOf(apps).performItemClick(position);
        return shadowOf(detail).getNextStartedActivity();
    }

    /** Two pushes are listed newest first and counted "(2)" on home; opening and closing one drops the badge to "(1)". */
    @Test
    public void pushesAreListedAndOpeningOneLowersTheBadge() {
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(push("title", "Pongal", "message", "Happy Pongal"));
        service.onMessageReceived(push("title", "Diwali", "message", "Happy Diwali"));
        // The controller is kept so the same home instance can be paused and resumed later.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("அறிவிப்புகள் (2)", home.get().txt_noti.getText().toString());

        home.get().txt_noti.performClick();
        Noti_Fragment list = Robolectric.buildActivity(Noti_Fragment.class, next(home.get(), Noti_Fragment.class)).setup().get();
        assertEquals(2, list.noti_list.getAdapter().getCount());
        // Items begin with the title and a newline, and Diwali, pushed second, comes first.
        assertTrue(list.noti_list.getAdapter().getItem(0).toString().startsWith("Diwali\n"));
        assertTrue(list.noti_list.getAdapter().getItem(1).toString().startsWith("Pongal\n"));
        assertEquals(View.GONE, list.findViewById(R.id.noti_empty).getVisibility());

        shadowOf(list.noti_list).performItemClick(0);
        Intent open = next(list, ST_Activity.class);
        // Diwali was stored second, giving row id 2.
        assertEquals(2, open.getIntExtra("idd", -1));
        assertEquals("Happy Diwali", open.getStringExtra("message"));
        // Noti_add 0 marks an open from the list; the notification's own intent carries 1, as
        // pushBranches checks.
        assertEquals(0, open.getIntExtra("Noti_add", -1));
        ST_Activity detail = Robolectric.buildActivity(ST_Activity.class, open).setup().get();
        assertEquals("Diwali", ((TextView) detail.findViewById(R.id.sticky)).getText().toString());
        assertTrue(shadowOf(detail.content_view).getLastLoadDataWithBaseURL().data.contains("Happy Diwali"));
        // Close finishes without starting anything, unlike back from a notification-opened detail,
        // which starts home.
        detail.btn_close.performClick();
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Pausing and resuming makes home recount, and with one row now closed the badge reads
        // "(1)".
        home.pause().resume();
        assertEquals("அறிவிப்புகள் (1)", home.get().txt_noti.getText().toString());
    }

    /** With no row the list shows its empty view; a version code alone stores no row; a push is stored unclosed and notified with an intent that opens it. */
    @Test
    public void pushBranches() {
        // Built with no intent and no stored rows.
        Noti_Fragment empty = Robolectric.buildActivity(Noti_Fragment.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noti_empty).getVisibility());
        assertEquals(View.GONE, empty.noti_list.getVisibility());

        // A push carrying only "vcode" stores it in "gcmvcode", sets "isvupdate" to 1 and neither
        // stores a row nor notifies.
        service().onMessageReceived(push("vcode", "27"));
        assertEquals(27, prefs.getInt(ctx, "gcmvcode"));
        assertEquals(1, prefs.getInt(ctx, "isvupdate"));
        assertTrue(notifications().isEmpty());

        service().onMessageReceived(push("title", "Pongal", "message", "<b>Happy</b> Pongal"));
        Cursor row = ctx.openOrCreateDatabase("myDB", 0, null).rawQuery("select id, title, message, date, isclose from noti_cal", null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("Pongal", row.getString(1));
        // The message is stored with its HTML tags, while the notification text checked below has
        // them stripped.
        assertEquals("<b>Happy</b> Pongal", row.getString(2));
        // The stored date uses a two-digit day, an unpadded month and a four-digit year, separated
        // by slashes.
        assertEquals(new SimpleDateFormat("dd/M/yyyy").format(new Date()), row.getString(3));
        assertEquals(0, row.getInt(4));
        assertEquals(1, notifications().size());
        Notification shown = notifications().get(0);
        assertEquals("Pongal", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Happy Pongal", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ST_Activity.class.getName(), open.getComponent().getClassName());
        // The notification intent's "idd" equals the stored row id, so a tap opens that row.
        assertEquals(row.getInt(0), open.getIntExtra("idd", -1));
        assertEquals("Pongal", open.getStringExtra("title"));
        assertEquals(1, open.getIntExtra("Noti_add", -1));
        row.close();
    }

    /** From a notification a link loads as a page and back returns home; share lists the text apps and sends the converted text. */
    @Test
    public void detailScreenBranches() throws Exception {
        // A message that is a URL is loaded as a page rather than as HTML data.
        service().onMessageReceived(push("title", "News", "message", "https://proverbs-app.example/news"));
        ST_Activity link = Robolectric.buildActivity(ST_Activity.class, tapNotification("News")).setup().get();
        assertEquals("https://proverbs-app.example/news", shadowOf(link.content_view).getLastLoadedUrl());
        // Opened from a notification, back starts home, finishes the detail and leaves "Noti_add"
        // at 0.
        link.onBackPressed();
        next(link, MainActivity.class);
        assertTrue(link.isFinishing());
        assertEquals(0, prefs.getInt(ctx, "Noti_add"));

        // Two activities accepting ACTION_SEND with text/plain are registered, so the share dialog
        // lists exactly two targets, as shareTo asserts.
        IntentFilter text = new IntentFilter(Intent.ACTION_SEND);
        text.addDataType("text/plain");
        for (String app : new String[]{"org.example.notes", "com.whatsapp"}) {
            ComponentName share = new ComponentName(app, app + ".Share");
            shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(share);
            shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(share, text);
        }
        service().onMessageReceived(push("title", "Bamini", "message", "jkpo;"));
        ST_Activity detail = Robolectric.buildActivity(ST_Activity.class, tapNotification("Bamini")).setup().get();
        Intent notes = shareTo(detail, "org.example.notes");
        assertEquals("org.example.notes", notes.getComponent().getPackageName());
        // The plain share carries the converted text containing a fixed marker between blank
        // lines.
        assertTrue(notes.getStringExtra(Intent.EXTRA_TEXT).contains("\n\nதமிழ்\n\n"));
        Intent whatsapp = shareTo(detail, "com.whatsapp");
        // The second package is reached through an ACTION_VIEW on its send URI, with the text in
        // the "text" query parameter instead of an EXTRA_TEXT.
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertTrue(whatsapp.getData().toString().startsWith("whatsapp://send?text="));
        assertTrue(whatsapp.getData().getQueryParameter("text").contains("\n\nதமிழ்\n\n"));
    }

    /** A pushed version code above 26 shows the update prompt on the next home start; "Update now!" opens the store page and clears it. */
    @Test
    public void newerPushedVersionShowsTheUpdatePrompt() {
        // 27 is above 26, the version code registration sends, so "isvupdate" is set and the next
        // home start shows the prompt.
        service().onMessageReceived(push("vcode", "27"));
        MainActivity home = home();
        assertEquals(1, updatePrompts().size());
        Dialog prompt = updatePrompts().get(0);
        // button1 clears "isvupdate", dismisses the prompt and opens the store page for the app's
        // package.
        prompt.findViewById(R.id.button1).performClick();
        assertEquals(0, prefs.getInt(ctx, "isvupdate"));
        assertFalse(prompt.isShowing());
        assertEquals("market://details?id=com.brinoria.tamilproverbs", shadowOf(home).getNextStartedActivity().getDataString());
    }

    /** The other button also clears the prompt so the next start shows none, and a pushed 26 (this version) shows none. */
    @Test
    public void updatePromptBranches() {
        service().onMessageReceived(push("vcode", "27"));
        home();
        // button2 clears the flag and dismisses just as button1 does, but opens no store page.
        updatePrompts().get(0).findViewById(R.id.button2).performClick();
        assertEquals(0, prefs.getInt(ctx, "isvupdate"));
        assertFalse(updatePrompts().get(0).isShowing());
        // This start shows no new prompt, so the running count stays 1.
        home();
        assertEquals(1, updatePrompts().size());

        // Pushing 26 still sets "isvupdate" to 1, yet home shows nothing because 26 is not above
        // the current version.
        service().onMessageReceived(push("vcode", "26"));
        assertEquals(1, prefs.getInt(ctx, "isvupdate"));
        home();
        assertEquals(1, updatePrompts().size());
    }

    /** A new token is stored, and home, in front, subscribes to "global" on the broadcast. */
    @Test
    public void newTokenIsStoredAndHomeSubscribesToGlobal() {
        // topics is static, so it is cleared to drop any subscription left by an earlier test.
        FirebaseMessaging.topics.clear();
        // Home is started first so it is in front when onNewToken sends its broadcast.
        home();
        service().onNewToken("token-1");
        // Idling delivers the broadcast so home can subscribe.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("token-1", prefs.getString(ctx, "token"));
        assertTrue(FirebaseMessaging.topics.contains("global"));
    }

    /** With a token stored, the next home start posts the registration as JSON, marks it valid and records the version. */
    @Test
    public void homeRegistersTheStoredToken() throws Exception {
        ServerUtilities.SERVER_URL = startServer();
        service().onNewToken("token-1");
        home();
        // "fcm_update" takes the version, 26, once the post completes, so waiting for it means the
        // request is done.
        waitForPref("fcm_update", 26);
        assertEquals(1, prefs.getInt(ctx, "isvalid"));
        assertEquals(Arrays.asList("POST /apps/gcm_register.php"), requests);
        JSONObject sent = new JSONObject(bodies.get(0));
        assertEquals("PROVERBS", sent.getString("app"));
        assertFalse(sent.getString("regId").isEmpty());
        assertEquals("2.6", sent.getString("vname"));
        assertEquals("26", sent.getString("vcode"));
    }

    /** No token posts nothing; a valid registration is refreshed once per version; an empty answer or a server error leaves it invalid; each post stores the version. */
    @Test
    public void registrationBranches() throws Exception {
        ServerUtilities.SERVER_URL = startServer();
        // No token is stored yet, so this start posts nothing, as the final request list confirms.
        home();
        prefs.putString(ctx, "token", "token-1");
        prefs.putInt(ctx, "isvalid", 1);
        // With a token, "isvalid" 1 and "fcm_update" not yet 26, this start posts to
        // gcm_update.php.
        home();
        waitForPref("fcm_update", 26);
        // "fcm_update" is already 26, so this start posts nothing.
        home();

        prefs.putInt(ctx, "isvalid", 0);
        prefs.putInt(ctx, "fcm_update", 0);
        // An empty reply to a fresh registration leaves "isvalid" at 0, though "fcm_update" is
        // still set.
        answer = "";
        home();
        waitForPref("fcm_update", 26);
        assertEquals(0, prefs.getInt(ctx, "isvalid"));

        prefs.putInt(ctx, "fcm_update", 0);
        // A 500 status with an HTML body also leaves the registration invalid.
        status = 500;
        answer = "<h1>Internal Server Error</h1>";
        home();
        waitForPref("fcm_update", 26);
        assertEquals(0, prefs.getInt(ctx, "isvalid"));
        // One update and two registrations in order: the first and third home starts sent no
        // request.
        assertEquals(Arrays.asList("POST /apps/gcm_update.php", "POST /apps/gcm_register.php", "POST /apps/gcm_register.php"), requests);
    }

    /** makeServiceCall posts the JSON to a local server and returns its answer; with the server down it returns no answer and does not throw. */
    @Test
    public void httpHandlerPostsJsonAndSurvivesADownServer() throws Exception {
        String url = startServer();
        answer = "{\"saved\":true}";
        JSONObject json = new JSONObject().put("app", "PROVERBS").put("name", "தமிழ்");
        assertEquals("{\"saved\":true}", new HttpHandler().makeServiceCall(url + "echo.php", json));
        assertEquals(Arrays.asList("POST /apps/echo.php"), requests);
        // contentType holds the header of the only request made so far.
        assertTrue(contentType.startsWith("application/json"));
        assertEquals(json.toString(), bodies.get(0));

        int closed;
        // Binding and then closing a socket yields a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        String down = new HttpHandler().makeServiceCall("http://127.0.0.1:" + closed + "/apps/echo.php", json);
        // Either null or an empty string counts as no answer.
        assertTrue(down == null || down.isEmpty());
    }
}
