/*
 * Fetches nearby match data for the current user by sending coordinates to a TCP server and
 * storing the reply in the application object. startLocating reads the network provider's last
 * known fix, fires a query at once and subscribes to updates. The first update stores the new fix,
 * unsubscribes and fires a second query. Each query runs socketTask on a fresh thread, and every
 * reply, parsed or not, ends in callback.onDataReady, so the callback can run more than once per
 * startLocating. Coordinates pass between steps through the shared lastLocation, longitude and
 * latitude fields.
 */
package com.ellazo.cga.component.subview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.ellazo.cga.MyApp;
import com.ellazo.cga.component.proto.GameProto.GameResponse;
import com.ellazo.cga.utils.HfLogger;
import com.ellazo.cga.utils.PacketUtils;
import com.ellazo.cga.utils.socket.SocketListener;
import com.ellazo.cga.utils.socket.TcpClient;

public class LocationTracker {
    private Activity activity;
    private LocationCallback callback;
    private Location lastLocation = null;
    private TcpClient socketClient = null;
    private LocationManager locationManager;
    /**
     * Zero until a fix is read, so a query made before any location is known sends 0, 0.
     */
    private double longitude = 0d;
    private double latitude = 0d;

    public LocationTracker(Activity activity, LocationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Notified after each server reply has been stored through setMatchItems, including when
     * parsing failed and the items were set to null.
     */
    public interface LocationCallback {
        void onDataReady();
    }

    public void startLocating() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without an enabled network provider no updates are requested, and the query goes out
        // with whatever coordinates the fields already hold.
        if (locationManager.getProviders(true).contains(LocationManager.NETWORK_PROVIDER) &&
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            HfLogger.debug("get NETWORK_PROVIDER");
            // Runtime permissions apply only from Android M; there, when neither fine nor coarse
            // location is granted, the query is sent without reading any location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                startSocket();
            } else {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                // The query starts before updates are requested, so a reply can arrive using the
                // last known fix, or the old field values when it is null, before any fresh fix.
                startSocket();
                if (lastLocation == null) {
                    HfLogger.debug("last known location is null");
                }
                // Updates every 1000 ms with no minimum distance; the listener unsubscribes after
                // the first one, so this yields one fresh fix.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            }
        } else {
            startSocket();
        }
    }

    /**
     * Uses locationManager, which only startLocating assigns, so this must follow startLocating;
     * the permission test mirrors the one that guarded requestLocationUpdates.
     */
    public void stopLocating() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(activity.getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(locationListener);
        }
    }

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            HfLogger.debug("onLocationChanged");
            handleLocation(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            HfLogger.debug("onStatusChanged");
        }

        @Override
        public void onProviderEnabled(String s) {
            HfLogger.debug("onProviderEnabled");
        }

        @Override
        public void onProviderDisabled(String s) {
            HfLogger.debug("onProviderDisabled");
        }
    };

    /**
     * Removing updates before querying makes this run once per subscription, and the new query
     * reads the lastLocation set just above.
     */
    private void handleLocation(Location location) {
        HfLogger.debug("Position: Latitude is " + location.getLatitude() + "\nLongitude is " + location.getLongitude());
        lastLocation = location;
        stopLocating();
        startSocket();
    }

    private void startSocket() {
        // Each query runs on its own thread with its own client; socketClient holds the latest.
        new Thread(socketTask).start();
    }

    private Runnable socketTask = new Runnable() {
        @Override
        public void run() {
            // When no location is known, the previous longitude and latitude values are reused.
            if (lastLocation != null) {
                longitude = lastLocation.getLongitude();
                latitude = lastLocation.getLatitude();
            }
            // Each query's callbacks use its own client, even when a later query has replaced the field.
            final TcpClient[] client = new TcpClient[1];
            socketClient = client[0] = new TcpClient(new SocketListener() {
                @Override
                public void onConnected() {
                    if (client[0] != null) {
                        int[] types = {1, 2};
                        // Reads the shared longitude and latitude fields when the connection
                        // opens, not when this query copied them; the request asks for types 1 and
                        // 2.
                        client[0].send(PacketUtils.encodePacket(((MyApp) activity.getApplication()).getUserInfo().getUser_id(), types, longitude, latitude));
                        HfLogger.debug("socket message sent, lng = " + longitude + ", lat = " + latitude);
                    }
                }

                @Override
                public void onData(byte[] buffer) {
                    HfLogger.debug("socket message received, buffer size= " + buffer.length);
                    GameResponse gameResponse = PacketUtils.parsePacket(buffer);
                    if (gameResponse != null) {
                        ((MyApp) activity.getApplication()).setMatchItems(gameResponse.getMatchItemsList());
                    } else {
                        ((MyApp) activity.getApplication()).setMatchItems(null);
                    }
                    // The client is stopped after the first data packet, so each query handles a
                    // single reply.
                    client[0].stop();
                    callback.onDataReady();
                }

                @Override
                public void onDisconnected() {
                    HfLogger.debug("socket disconnected");
                }
            });
            // Host and port come from the cga.vs.host and cga.vs.port system properties, falling
            // back to the built-in defaults.
            client[0].setAddress(System.getProperty("cga.vs.host", "203.0.113.10"), Integer.getInteger("cga.vs.port", 6510));
            client[0].startLoop(activity);
        }
    };
}
