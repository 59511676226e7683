package com.brisarix.kadick.evd.flexi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.brisarix.kadick.evd.flexi.activity.LoginActivity;
import com.brisarix.kadick.evd.flexi.activity.MainActivity;
import com.brisarix.kadick.evd.flexi.model.LoginSession;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.Map;
import java.util.function.BooleanSupplier;

import evdstub.EvdStubServer;

/**
 * Starts the EVD stub server for each test, points the app at it and drives screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static {
        // Retrofit hands replies to the main looper only on Android's VM, as it does on a phone.
        System.setProperty("java.vm.name", "Dalvik");
        // A spinner's listener hears a new selection once, from the layout, as on a phone (by
        // default Robolectric also calls it at once, so each pick loaded the operators twice).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    protected EvdStubServer server;
    private HttpServer downServer;

    @Before
    public void startServer() throws Exception {
        // Each test has its own external storage folder, while FileProvider keeps the roots it
        // read in a static cache: drop them, as a new process on a phone would start without.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = EvdStubServer.start(0);
        System.setProperty("evd.server.url", "http://127.0.0.1:" + server.port());
        LoginSession.invalidate();
    }

    @After
    public void stopServer() {
        server.stop();
        if (downServer != null) {
            downServer.stop(0);
        }
        LoginSession.invalidate();
    }

    /** Points the app at a server that answers every call with HTTP 503 and no body. */
    protected void serverDown() throws IOException {
        if (downServer == null) {
            downServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            downServer.createContext("/", exchange -> {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            downServer.start();
        }
        LoginSession.getInstance().setServerURL("http://127.0.0.1:" + downServer.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not reached in time");
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Types into a text field and clicks a view, as a user does. */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row at a position, laid out as on a phone screen. */
    protected static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the date picker behind a field and picks the date, as a user does. */
    protected static void pickDate(Activity screen, int id, LocalDate date) {
        click(screen, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen asked for the storage permission; the user grants it and the screen hears so. */
    protected static void grantStorage(Activity screen) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        assertEquals(storage, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(1000, new String[] {storage}, new int[] {PackageManager.PERMISSION_GRANTED});
    }

    /** The screen handed its receipt PDF to a share chooser through the app's FileProvider. */
    protected static void assertSharesPdf(Activity screen) {
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.brisarix.kadick.evd.flexi.provider", stream.getAuthority());
    }

    /** The PDF, read back with the library that wrote it, holds every expected text. */
    protected static void assertPdfHolds(String path, String... expected) throws Exception {
        PdfReader reader = new PdfReader(path);
        String pdf = "";
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            pdf += new PdfTextExtractor(reader).getTextFromPage(page);
        }
        reader.close();
        for (String text : expected) {
            assertTrue(text + " in " + pdf, pdf.contains(text));
        }
    }

    /** Logs in through the login screen and returns the dashboard it opens. */
    protected MainActivity login(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.enter_username_input, user);
        type(login, R.id.enter_password_input, password);
        click(login, R.id.btnLogin);
        Intent intent = nextStarted(login);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Starts a screen of this app with an intent, as another screen would. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that the given activity started last. */
    protected static Activity follow(Activity from) {
        Intent intent = nextStarted(from);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
