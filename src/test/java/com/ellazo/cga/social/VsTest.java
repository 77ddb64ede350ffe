/*
 * Drives the vs screen end to end. It opens the screen from the discover tab, logging in when
 * asked, answers the screen's fine-location permission request, and checks both tabs' lists
 * against the fake vs server, which records every GameRequest it receives. The coordinates sent
 * come from the network provider's last known location, or are 0, 0 when there is none. The tabs
 * then show the same items ordered by sort value and by distance. The last test points the app at
 * a local socket that sends an unreadable reply, using the cga.vs.port system property, and
 * afterwards restores that property to the fake server's port.
 */
package com.ellazo.cga.social;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.component.proto.GameProto.GameRequest;
import com.ellazo.cga.view.MainActivity;
import com.ellazo.cga.view.VsActivity;
import com.ellazo.cga.view.VsFragment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VsTest extends AppTestBase {
    /**
     * This tip text appears only the first time the vs screen opens.
     */
    private static final String TIP = "使用CGA赛事平台PC客户端，输入约战F码，立即对战";
    /**
     * The order the all tab must show, highest sort value first.
     */
    private static final List<String> BY_SORT_VALUE = asList("VS1004", "VS1001", "VS1002", "VS1003");

    /** Launches, logs in when the discover tab's vs row asks for it, and opens vs. */
    private static VsActivity openVs(MainActivity main) {
        // The discover tab is found by its visible label.
        click(find(main.getWindow().getDecorView(), "发现"));
        click(main.findViewById(R.id.fragment_discover_vs));
        // openVs is also called when the user is already logged in, so logIn and the second tap
        // happen only when no user is set.
        if (app().getUserInfo() == null) {
            logIn(main);
            click(main.findViewById(R.id.fragment_discover_vs));
        }
        return next(main);
    }

    /** The system's answer to the location permission request the screen made. */
    private static void answer(VsActivity vs, boolean granted) {
        // The screen must have asked for exactly fine location. The permission is granted in the
        // app first, so a later permission check agrees with the result delivered here.
        String[] asked = shadowOf(vs).getLastRequestedPermission().requestedPermissions;
        assertEquals(asList(Manifest.permission.ACCESS_FINE_LOCATION), asList(asked));
        if (granted) {
            shadowOf(app()).grantPermissions(asked);
        }
        vs.onRequestPermissionsResult(1, asked,
                new int[] {granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    private static VsFragment tab(VsActivity vs, int title) {
        for (Fragment f : vs.getSupportFragmentManager().getFragments()) {
            // The two tab fragments are told apart by their "tag" argument, which holds the tab's
            // title string.
            if (vs.getString(title).equals(f.getArguments().getString("tag"))) {
                return (VsFragment) f;
            }
        }
        throw new AssertionError("no tab " + vs.getString(title));
    }

    /** The F codes the tab's list shows, top to bottom. */
    private static List<String> codes(VsActivity vs, int title) {
        // Only the rows the RecyclerView has laid out are its children, and they are read in
        // layout order, top to bottom.
        RecyclerView list = find(tab(vs, title).getView(), v -> v instanceof RecyclerView);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            codes.add(((TextView) list.getChildAt(i).findViewById(R.id.vs_item_f_code)).getText().toString());
        }
        return codes;
    }

    private static boolean shows(VsActivity vs, int title, List<String> codes) {
        return waitFor(() -> codes.equals(codes(vs, title)));
    }

    /** The query of the logged-in user for both battle types at x, y. */
    private static GameRequest sent(double x, double y) {
        // Gender 10001 and cards 1 and 2 belong to the logged-in test user; x is the longitude and
        // y the latitude, as the Shanghai check below shows.
        return GameRequest.newBuilder().setGender(10001).addCard(1).addCard(2).setX(x).setY(y).build();
    }

    private static void pullToRefresh(VsActivity vs, int title) {
        SwipeRefreshLayout refresh = find(tab(vs, title).getView(), v -> v instanceof SwipeRefreshLayout);
        // The spinner is set as a user's pull would set it, and the wait ends only when the
        // fragment clears it after the reply arrives.
        refresh.setRefreshing(true);
        tab(vs, title).onRefresh();
        assertTrue(waitFor(() -> !refresh.isRefreshing()));
    }

    @Test
    public void vsListsTheGamesByValueAndByDistanceFromTheUser() {
        MainActivity main = launchToMain();
        VsActivity vs = openVs(main);
        assertNotNull(find(vs.getWindow().getDecorView(), TIP));
        // the device has a network location in Shanghai
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.47);
        here.setLatitude(31.23);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The request count is noted before answering, so the request checked below is the one
        // triggered by this grant.
        int asked = servers.vs.requests.size();
        answer(vs, true);

        assertTrue(shows(vs, R.string.vs_tab_all, BY_SORT_VALUE));
        // Measured from the Shanghai location, the distance order differs from the sort-value
        // order.
        assertTrue(shows(vs, R.string.vs_tab_distance, asList("VS1003", "VS1001", "VS1002", "VS1004")));
        assertEquals(sent(121.47, 31.23), servers.vs.requests.get(asked));

        int before = servers.vs.requests.size();
        pullToRefresh(vs, R.string.vs_tab_distance);
        // A pull on one tab sends exactly one new request.
        assertEquals(before + 1, servers.vs.requests.size());
        assertTrue(shows(vs, R.string.vs_tab_distance, asList("VS1003", "VS1001", "VS1002", "VS1004")));

        // the tip is shown once
        vs.finish();
        // Opening the screen a second time does not show the tip.
        assertNull(find(openVs(main).getWindow().getDecorView(), TIP));
    }

    @Test
    public void aRefusalOnlyToastsAndWithoutALocationZeroIsSent() {
        MainActivity main = launchToMain();
        VsActivity vs = openVs(main);
        int asked = servers.vs.requests.size();
        // A denial only toasts: no request is sent and the all tab stays empty.
        answer(vs, false);
        assertTrue(toasted("您没有授权定位权限，请在设置中打开授权"));
        assertEquals(asked, servers.vs.requests.size());
        assertEquals(asList(), codes(vs, R.string.vs_tab_all));

        // opened again, the screen explains first; the user agrees and grants, on a device with no
        // network location
        vs.finish();
        // With the rationale flag set, the screen shows an explanation dialog and does not ask for
        // the permission until its positive button is pressed.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        vs = openVs(main);
        assertNull(shadowOf(vs).getLastRequestedPermission());
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        answer(vs, true);
        assertTrue(shows(vs, R.string.vs_tab_all, BY_SORT_VALUE));
        // From 0, 0 the distances change, so VS1003 moves from first to last on the distance tab.
        assertTrue(shows(vs, R.string.vs_tab_distance, asList("VS1001", "VS1002", "VS1004", "VS1003")));
        assertEquals(sent(0, 0), servers.vs.requests.get(asked));
    }

    @Test
    public void anUnreadableReplyClearsTheLists() throws Exception {
        MainActivity main = launchToMain();
        VsActivity vs = openVs(main);
        answer(vs, true);
        assertTrue(shows(vs, R.string.vs_tab_all, BY_SORT_VALUE));
        // The socket listens on an ephemeral loopback port with a backlog of one, because the app
        // makes a single connection.
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = broken.accept()) {
                    // The server reads the request, then replies with a 24-byte zero header
                    // followed by 16 bytes of 0xff that do not parse as a GameResponse. It then
                    // blocks until the app closes the connection.
                    s.getInputStream().read(new byte[256]);
                    byte[] reply = new byte[40];
                    Arrays.fill(reply, 24, 40, (byte) 0xff);
                    s.getOutputStream().write(reply);
                    s.getInputStream().read();
                } catch (Exception e) {
                    // the app hung up
                }
            }).start();
            // The app takes the vs server's port from this property when it connects.
            System.setProperty("cga.vs.port", String.valueOf(broken.getLocalPort()));
            pullToRefresh(vs, R.string.vs_tab_all);
        } finally {
            // The property is restored in finally, so later tests reach the fake server even if
            // the refresh fails.
            System.setProperty("cga.vs.port", String.valueOf(servers.vs.getPort()));
        }
        // An unreadable reply clears the stored match items to null and empties the list.
        assertNull(app().getMatchItems());
        assertEquals(asList(), codes(vs, R.string.vs_tab_all));
    }
}
