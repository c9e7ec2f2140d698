package sipl.chaquejourfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.sqlite.DatabaseHandler;

import webapi.WebApiServer;

/** Starts the web API replacement of stubs/ for each test and points the JVM's HTTP proxy at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected WebApiServer server;

    @Before
    public void startServer() throws Exception {
        server = WebApiServer.start(Paths.get("stubs/webapi/master-data.txt"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Launches the dashboard and waits until its start-up sync closes the progress dialog. */
    public static DashBoardActivity startDashboard() throws InterruptedException {
        return launch(DashBoardActivity.class, null);
    }

    /** Launches the activity and waits until the request it starts closes the progress dialog it shows. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) throws InterruptedException {
        int shown = ShadowDialog.getShownDialogs().size();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Dialog progress = ShadowDialog.getShownDialogs().get(shown);
        waitFor(() -> !progress.isShowing());
        return activity;
    }

    /** Puts a row in as a registration form would save it: column, value, column, value, ... */
    public static int insertRow(String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return (int) new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(table, null, values);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Runs the main looper (where Volley answers) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
