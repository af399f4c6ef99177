/*
 * Tests the exit flow: MainActivity's back press starts ExitActivity for a result, and that result
 * decides whether MainActivity finishes. ExitActivity's app list is fetched once a connection
 * appears. setUp clears the active network, so activities start offline, and keeps the original
 * network info in online for restoring later.
 */
package com.di.change5001000.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.di.change5001000.R;
import com.di.change5001000.TestServer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Back opens ExitActivity, which lists the exit apps; Yes closes the app. */
@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * The network info saved before it is cleared; exitListLoadsWhenEmpty puts it back to simulate
     * coming online.
     */
    private NetworkInfo online;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Back starts ExitActivity with code 10; its RESULT_OK (Yes) finishes MainActivity, No does not. */
    @Test
    public void backThenYesClosesApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back does not finish MainActivity; it starts ExitActivity with request code 10.
        main.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10, exit.requestCode);
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        no.findViewById(R.id.btn_no).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // receiveResult delivers the result to MainActivity: RESULT_CANCELED leaves it running,
        // and RESULT_OK finishes it.
        shadowOf(main).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        yes.findViewById(R.id.btn_yes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(main).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    /** An empty exit list is fetched on a connectivity change, shown by BackAppAdapter, kept. */
    @Test
    public void exitListLoadsWhenEmpty() throws Exception {
        ExitActivity e = Robolectric.buildActivity(ExitActivity.class).setup().get();
        GridView g = e.findViewById(R.id.rv_exit_apps);
        // Started offline, the grid is empty.
        assertEquals(0, g.getCount());
        // Restoring the network and broadcasting CONNECTIVITY_ACTION starts the fetch; waitFor
        // polls until three rows are shown.
        shadowOf(e.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online);
        e.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.waitFor(() -> g.getChildCount() == 3);
        assertEquals("Video Cutter", ((TextView) g.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        // A tap on the third logo starts an intent for that app's store details page.
        g.getChildAt(2).findViewById(R.id.imgLogo).performClick();
        assertEquals("market://details?id=com.example.wallpaperpicker", shadowOf(e).getNextStartedActivity().getDataString());
        // A new ExitActivity shows the 3 fetched items at once, with no further broadcast, so the
        // list is kept after the first fetch.
        ExitActivity again = Robolectric.buildActivity(ExitActivity.class).setup().get();
        assertEquals(3, ((GridView) again.findViewById(R.id.rv_exit_apps)).getCount());
    }
}
