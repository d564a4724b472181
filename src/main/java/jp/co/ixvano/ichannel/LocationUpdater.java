/*
 * Obtains one device location and reports it, with a status code, to a LocationCallback on that
 * callback's own looper. Work runs on this main-looper Handler. Message 0 runs requestLocation,
 * which checks availability, starts updates and schedules message 1 as a fallback. Message 2
 * forces a timeout. Each of these paths ends in finishLocation, which stops updates, removes the
 * pending fallback and notifies the callback directly. When the area code differs from the stored
 * user name, finishLocation instead submits the code over HTTP and reports the server's code. The
 * callback and checkEnabled fields carry state from the request to its result.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.apache.cordova.App;

/**
 * Module: ICChannelKit
 * FileName: LocationUpdater.java
 *
 * 説明 : 位置情報取得クラス
 *
 */
public class LocationUpdater extends Handler implements
        LocationListener {
    private static final String providerKey = new String(App.substring("IBjOkfgsafd", 32));

    private Context context;
    private LocationManager locationManager;
    private boolean checkEnabled = true;
    private LocationCallback callback;

    public LocationUpdater(final Context context) {
        // Bound to the main looper, so handleMessage and the location updates requested on
        // getLooper() run on the main thread.
        super(context.getMainLooper());
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(App.substring("))$)=#$\"", 1125));
    }

    /**
     * True only when location is non-null, a non-empty user name is stored in AppSettings, and the
     * two differ. With no stored name, nothing counts as a change.
     */
    public static boolean hasChanged(final Context context, String location) {
        boolean result = false;

        if (location != null) {
            String userName = new AppSettings(context).getUserName();

            if ((userName != null) && (userName.length() > 0)) {
                if (!(userName.equals(location))) {
                    result = true;
                }
            }
        }

        return result;
    }

    private final double[] readLastLocation() {
        // Index 0 holds latitude and index 1 longitude, which is how fallbackLocation applies
        // them.
        double[] coordinate = new double[2];

        File storageDir = Environment.getExternalStorageDirectory();
        // The path is the external storage directory joined with a name produced by
        // StringDecoder.insert.
        File file = new File( storageDir+StringDecoder.insert(5, "*ehg{nbblzj>ejg") );

        try{
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            // Only the first line is read. It is split by ChannelUtils.splitToArray and must hold
            // at least two numeric fields.
            String line = bufferedReader.readLine();

            String[] values = ChannelUtils.splitToArray(line);

            // Fewer than two fields, a missing file, unparsable numbers or an I/O error all give
            // null. Callers treat null as no stored location.
            if(values==null||values.length<2){
                return null;
            }

            coordinate[0] = Double.parseDouble(values[0]);
            coordinate[1] = Double.parseDouble(values[1]);
            return coordinate;
        }

        catch(FileNotFoundException e){
            return null;
        }

        catch(NumberFormatException e){
            return null;
        }

        catch(IOException e){
            return null;
        }
    }

    /**
     * Static entry point the anonymous HTTP handler in finishLocation uses to reach the private
     * notifyCallback.
     */
    public static void deliverLocation(final LocationUpdater updater, int code, Location loc) {
        try {
            updater.notifyCallback(code, loc);
        }catch (HandlerException e) {}
    }

    private final void notifyCallback(int code, Location loc) {
        // With no callback set, the result is dropped. requestLocation sets the callback before
        // any result can be produced.
        if (callback != null) {
            callback.postLocation(code, loc);
        }
    }

    public void requestLocation(final LocationCallback callback) {
        this.callback = callback;

        int error;
        error = checkAvailability(callback);

        // A nonzero availability code skips the location request entirely and reports that code at
        // once with a null location.
        if(error != 0) {
            finishLocation(error, null);
        } else {
            // Updates use a minimum time of 10 ms and a minimum distance of 0 and are delivered on
            // this handler's looper, so onLocationChanged runs on the main thread.
            locationManager.requestLocationUpdates(StringDecoder.insert(180, "see"), 10, 0, this, getLooper());

            // Message 1 later runs fallbackLocation. finishLocation removes it, so it fires only
            // if no fix has ended the request first.
            Message message = obtainMessage(1, callback);
            boolean hasStoredLocation = false;

            if(BuildFlags.level == 2) {
                double[] coordinate = readLastLocation();

                if(coordinate != null){
                    hasStoredLocation = true;
                }
            }

            // With a stored coordinate at build level 2, the fallback fires immediately (0 ms).
            // Otherwise it waits 60000 ms, one minute, for a real fix.
            int timeout = hasStoredLocation ? 0 :
                    60000;

            sendMessageDelayed(message, timeout);
        }
    }

    public void startRequest(LocationCallback locationCallback) {
        try {
            sendRequest(locationCallback, true);
        }catch (HandlerException e) {}
    }

    /**
     * Message 2 is handled as onTimeout, which ends the request with -504.
     */
    public void cancelRequest() {
        try {
            sendMessage(this.obtainMessage(2));
        }catch (HandlerException e) {}
    }

    /**
     * Returns 0 when a location request may proceed, otherwise a negative code. The checks run
     * only when checkEnabled is false or vibrate is enabled in AppSettings; in any other case -500
     * is returned unchanged.
     */
    public int checkAvailability(final LocationCallback callback) {
        final int OCS_UNAVAILABLE = -503;

        int error = -500;

        if(
                (checkEnabled == false) ||
                        new AppSettings(context).isVibrateEnabled()) {
            int status =
                    ChannelPolicy.checkServiceStatus(context);

            // The order matters. A nonzero service status wins first; then an enabled device
            // setting gives -3; then the provider must be enabled, or -500 stays.
            if(status != 0) {
                error = status;
            } else if(DeviceInfoUtil.isSettingEnabled(
                    context)) {
                error = -3;
            } else if(locationManager.isProviderEnabled(
                    StringDecoder.insert(-37, "<,."))) {
                // Operator and network availability are read from bundles. Either one being false
                // gives -503 before the restricted-context check runs.
                Bundle bundle = ChannelPolicy.createOptionsBundle(context);
                boolean operatorAvailable =
                        bundle.getBoolean(DeviceInfoUtil.BundleKeys.OperatorKeys.operatorAvailableKey);
                if(operatorAvailable == false) {
                    return OCS_UNAVAILABLE;
                } else {
                    bundle = DeviceInfoUtil.getNetworkInfoBundle(context);
                    boolean networkAvailable =
                            bundle.getBoolean(DeviceInfoUtil.BundleKeys.NetworkKeys.networkAvailableKey);
                    if(networkAvailable == false) {
                        return OCS_UNAVAILABLE;
                    } else {
                        try {
                            // A restricted context gives -502. A RestrictedException gives -503,
                            // except at build levels 2 and 3, where it falls through to 0.
                            if(ChannelPolicy.isRestrictedContext(
                                    context)) {
                                return -502;
                            }
                        } catch(ChannelPolicy.RestrictedException e) {
                            if(BuildFlags.level != 2 && BuildFlags.level != 3) {
                                return OCS_UNAVAILABLE;
                            }
                        }
                        return 0;
                    }
                }
            }
        }
        return error;
    }

    @Override
    public void handleMessage(Message message) {
        try{
            // what 0 starts a request using the callback in obj, 1 runs the stored-location
            // fallback, and 2 times out. Other values are ignored.
            super.handleMessage(message);

            final int what = message.what;
            switch(what) {
                case 0:
                    requestLocation((LocationCallback)message.obj);
                    break;

                case 1:
                    fallbackLocation();
                    break;

                case 2:
                    onTimeout();
                    break;
            }
        }
        catch(HandlerException e){return;}
    }

    public void finishLocation(int error, final Location location) {
        try {
            // Updates are stopped and any pending message 1 removed before reporting, so a queued
            // fallback does not run after this result has been handled.
            locationManager.removeUpdates(this);
            removeMessages(1);

            // With checkEnabled, an area code that differs from the stored user name is first sent
            // to the server. The callback then receives the server's error code instead of the
            // local one. In every other case the local code is reported directly.
            if(checkEnabled) {
                String areaCode = LocationJsonUtil.getAreaCode(location);
                if(hasChanged(context, areaCode)){
                    BaseHttpHandler handler = new BaseHttpHandler(context) {
                        @Override
                        public void onResult(
                                RequestContext requestContext,
                                ErrorInfo errorResult,
                                HashMap<String, String> optionalData) {
                            try{
                                deliverLocation(LocationUpdater.this, errorResult.getCode(), location);
                            }catch (HandlerException e) {}
                        }
                    };

                    RequestBuilder body = new RequestBuilder();
                    body.initSingleValue(areaCode);
                    handler.submitRequest(body);

                    // Returning here leaves the report to onResult, so the callback is not also
                    // notified below.
                    return;
                }
            }

            notifyCallback(error, location);
        }catch (HandlerException e) {}
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            finishLocation(0, location);
        }catch (HandlerException e) {}
    }

    @Override
    public void onProviderDisabled(String provider) {
        // Only a provider name equal to the string from App.substring ends the request, with -500
        // and no location.
        if(App.substring("frp", 1).equals(provider)) {
            finishLocation(-500, null);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * checkEnabled is set before message 0 is posted, so the later requestLocation and
     * finishLocation see the new value. Each call overwrites it, and startRequest passes true.
     */
    public void sendRequest(LocationCallback callback, boolean checkEnabled) {
        try {
            this.checkEnabled = checkEnabled;
            sendMessage(obtainMessage(0, 0, 0, callback));
        }catch (HandlerException e) {}
    }

    public void onTimeout() {
        try {
            finishLocation(-504, null);
        }catch (HandlerException e) {}
    }

    public void fallbackLocation() {
        Location location = null;

        int error = 0;

        // Only build level 2 may use the stored coordinate. At other levels, or when the file
        // gives null, the result is -501 with a null location.
        if(BuildFlags.level == 2) {
            double[] coordinate = readLastLocation();
            if(coordinate != null) {
                location = new Location("");
                location.setLatitude(coordinate[0]);
                location.setLongitude(coordinate[1]);
            } else {
                error = -501;
            }
        } else {
            error = -501;
        }

        finishLocation(error, location);
    }

    /**
     * Receives results on the looper given at construction. postLocation packs the code into arg1
     * and the Location into obj of a MSG_LOCATION message, and handleMessage unpacks them for
     * onLocationResult.
     */
    public abstract static class LocationCallback extends Handler {

        public static final int MSG_LOCATION = 1;

        public LocationCallback(Looper looper) {
            super(looper);
        }

        public void postLocation(int code, Location loc) {
            try {
                Message message = obtainMessage(MSG_LOCATION, code, 0, loc);
                sendMessage(message);
            }catch (HandlerException e) {}
        }

        @Override
        public void handleMessage(Message message) {
            try{
                super.handleMessage(message);

                final int what = message.what;

                switch(what) {

                    case MSG_LOCATION:
                        onLocationResult(message.arg1, (Location)message.obj);
                        break;
                }
            }
            catch(HandlerException e){return;}
        }

        public abstract void onLocationResult(int code, Location loc);
    }
}
