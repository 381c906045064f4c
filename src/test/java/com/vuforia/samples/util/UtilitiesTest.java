/*
 * Robolectric tests for the shared helpers: Controller's network call and its no-network path,
 * CustomRequest parsing, installing the player APK, unzipping, copying the bundled database, and
 * reading the update reply. Further tests cover Waiter's idle callback, FileUtils' content URIs
 * and CustomDialog's message dialog. Tests that touch the network start ServerStandIn, and
 * asynchronous results are polled with waitFor. Callback results are collected as strings in
 * `replies` so that their order and values can be compared in one assertion.
 */
package com.vuforia.samples.util;

import static com.vuforia.samples.TestSupport.lastStarted;
import static com.vuforia.samples.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.app.util.Util;
import com.vuforia.samples.VuforiaSamples.ui.ActivityList.util.NetUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each callback appends one line, so a test can check both how many callbacks came and what
     * each carried.
     */
    private final List<String> replies = new ArrayList<>();

    @Test
    public void controllerWithoutNetworkReportsNoConnection() {
        // Marks every network reported by ConnectivityManager as disconnected, so Controller sees
        // no connection.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        new Controller(app, AppUrl.ACTIVATION_URL, "{}", 5,
                (response, code, status) -> replies.add(response + " " + code + " " + status));
        // Checked with no waiting, so the callback arrives during the constructor: null response,
        // the caller's code 5, and status 505, plus the no-internet toast.
        assertEquals("[null 5 505]", replies.toString());
        assertEquals(app.getString(R.string.msgInternetConnectionNotAvailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void controllerDeliversTheJsonReply() throws Exception {
        ServerStandIn server = new ServerStandIn();
        server.start();
        try {
            new Controller(app, AppUrl.ACTIVATION_URL, "{}", 9,
                    (response, code, status) -> replies.add(code + " " + status + " " + response));
            // With a connection the reply comes back asynchronously, so the test polls until the
            // callback has run.
            waitFor(() -> !replies.isEmpty());
        } finally {
            server.stop();
        }
        // Status 0 and the service's JSON body show that the reply is passed through as received;
        // the body reports Result false.
        assertTrue(replies.get(0), replies.get(0).startsWith("9 0 {\"ActivateScratchcardnewResult\":{\"Result\":false"));
    }

    @Test
    public void customRequestTakesOnlyAJsonArray() {
        // Only parsing is exercised, so the URL and the two null arguments are never used to send
        // anything.
        CustomRequest request = new CustomRequest("http://localhost/", null, null);
        Response<JSONArray> array = request.parseNetworkResponse(
                new NetworkResponse("[1,2]".getBytes(StandardCharsets.UTF_8)));
        assertTrue(array.isSuccess());
        assertEquals(2, array.result.length());
        // A JSON object body is reported as a failed response rather than being wrapped.
        assertFalse(request.parseNetworkResponse(
                new NetworkResponse("{\"a\":1}".getBytes(StandardCharsets.UTF_8))).isSuccess());
    }

    @Test
    public void playerInstallCopiesItsAssetAndOpensTheInstaller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The install runs in the background and ends by starting an intent, which the test polls
        // for.
        Util.installZPlayer(activity);
        Intent[] installer = new Intent[1];
        waitFor(() -> (installer[0] = lastStarted(activity)) != null);
        File apk = new File(installer[0].getData().getPath());
        assertEquals(Util.PLAYER_APK_NAME, apk.getName());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The intent names a file called PLAYER_APK_NAME with the APK MIME type, and the copied
        // file must be non-empty.
        assertTrue(apk.length() > 0);
    }

    @Test
    public void unzipSkipsAnEntryThatLeavesTheTargetFolder() throws Exception {
        File zip = new File(app.getCacheDir(), "content.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // An entry whose path climbs out of the target folder; unzip must not write it.
            out.putNextEntry(new ZipEntry("../escaped.txt"));
            out.write('x');
            // a folder's own entry, as most zip tools write one
            out.putNextEntry(new ZipEntry("book/"));
            out.putNextEntry(new ZipEntry("book/page.txt"));
            out.write('y');
        }
        // `target` sits inside the cache folder, so "../escaped.txt" would resolve to the cache
        // folder itself.
        File target = new File(app.getCacheDir(), "target");
        IdealUtils.unzip(zip.getPath(), target.getPath());
        // Unzip finishes in the background; the test waits until the one-byte page file is written
        // before checking that the escaping entry was skipped.
        waitFor(() -> new File(target, "book/page.txt").length() == 1);
        assertFalse(new File(app.getCacheDir(), "escaped.txt").exists());
    }

    @Test
    public void databaseCopyWithoutItsAssetFailsAndLeavesNoDatabase() {
        // Without the database asset, createDataBase throws an Error and must not leave a partial
        // database file behind.
        assertThrows(Error.class, () -> new AppLicationDbHelper.DataBaseHelper(app).createDataBase());
        assertFalse(app.getDatabasePath(AppLicationDbHelper.DataBaseHelper.DATABASE_NAME).exists());
    }

    @Test
    public void updatedApkPathIsReadFromItsThreeReplyShapes() {
        // The result field holds JSON inside a string. Without an APKPath key the result is empty,
        // with one its value is returned, and text that is not JSON also yields an empty result.
        assertEquals("", NetUtils.isUpdatedApkAvailable(app, "{\"GetLatestAPkResult\":\"{\\\"Key\\\":\\\"none\\\"}\"}"));
        assertEquals("/apk/new.apk", NetUtils.isUpdatedApkAvailable(app, "{\"GetLatestAPkResult\":\"{\\\"APKPath\\\":\\\"/apk/new.apk\\\"}\"}"));
        assertEquals("", NetUtils.isUpdatedApkAvailable(app, "not json"));
    }

    @Test
    public void waiterCallsItsListenerWhenIdle() throws Exception {
        CountDownLatch idle = new CountDownLatch(1);
        // A Waiter with 0 and a listener that releases the latch. After forceInterrupt the
        // listener must run within 5 seconds.
        Waiter waiter = new Waiter(0, idle::countDown);
        waiter.start();
        waiter.forceInterrupt();
        assertTrue(idle.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void fileUriIsAContentUriOfTheAppsProvider() throws Exception {
        // FileProvider caches its roots for the process; each test has new storage folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is private and static, so reflection must make it accessible before
        // clearing it for the whole process.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // as on a device, the public Pictures folder lies inside external storage
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        Uri uri = FileUtils.getInstance().getFileUri(app, FileUtils.MEDIA_TYPE.PICTURE);
        assertEquals("content", uri.getScheme());
        // The URI must be a content URI under the app's provider authority, not a file path.
        assertEquals("com.pkpopup.rhymesseries2.provider", uri.getAuthority());
    }

    @Test
    public void messageDialogShowsItsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null is passed as the third argument; the dialog must still show the text, and its OK
        // button must close it.
        CustomDialog.getInstance().showMessageDialog(activity, "Saved", null);
        TextView text = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage);
        assertEquals("Saved", text.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
