/*
 * An Activity that checks whether the device location settings satisfy a high-accuracy request and
 * reports the outcome to whoever started it. onCreate connects a Google API client, and
 * onConnected submits the settings check. A satisfied check finishes at once; a resolvable one
 * launches the system prompt, whose answer arrives in onActivityResult; an unavailable change or a
 * connection failure finishes at once. Each branch that calls finish() puts "Success" or "Fail"
 * under GPS_Result in the shared intent and returns it with result code 123.
 */
package sipl.chaquejourfo.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class ConnectivitySettings extends Activity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the resolution prompt. onActivityResult only acts on this value.
     */
    public static final int REQUEST_LOCATION = 199;
    NetworkInfo ni;
    /**
     * Static, so the latest pending check is shared by every instance and outlives the activity
     * object.
     */
    public static PendingResult<LocationSettingsResult> result;
    /**
     * One intent is reused by every branch; a later putExtra of GPS_Result replaces the earlier
     * value.
     */
    Intent intent = new Intent();
    /**
     * Passed as the result code, not a request code, in every setResult call, so the caller sees
     * 123 in resultCode rather than RESULT_OK.
     */
    int CONNECTION_SETTING_REQUEST_CODE = 123;
    public static Context context;

    /**
     * Only stores ctx in the static field and returns a plain object. onCreate and the callbacks
     * run only when the system starts this activity from an intent.
     */
    public static ConnectivitySettings newInstance(Context ctx) {
        ConnectivitySettings gpsSettings = new ConnectivitySettings();
        context = ctx;
        return gpsSettings;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        // Connecting is asynchronous. The settings check waits for onConnected, and
        // onConnectionFailed ends the activity with Fail.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onConnected(Bundle arg0) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 30 s normal and 5 s fastest interval, in milliseconds. These values only shape the
        // request that the settings check evaluates; no updates are requested here.
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Asks Play services to show the resolution dialog whenever the settings fall short.
        builder.setAlwaysShow(true);
        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        intent.putExtra("GPS_Result", "Success");
                        setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
                        finish();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Opens the system prompt. The activity stays open until
                            // onActivityResult receives REQUEST_LOCATION with the user's choice.
                            status.startResolutionForResult(ConnectivitySettings.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {

                            intent.putExtra("GPS_Result", "Fail");
                            setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
                            finish();
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        intent.putExtra("GPS_Result", "Fail");
                        setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        intent.putExtra("GPS_Result", "Fail");
        setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with connect() in onCreate and runs however the activity ends.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("onActivityResult()", Integer.toString(resultCode));

        switch (requestCode)
        {
            case REQUEST_LOCATION:
                switch (resultCode)
                {
                    case Activity.RESULT_OK:
                    {
                        // All required changes were successfully made
                        intent.putExtra("GPS_Result", "Success");
                        setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
                        finish();
                        break;
                    }
                    case Activity.RESULT_CANCELED:
                    {
                        // The user was asked to change settings, but chose not to
                        intent.putExtra("GPS_Result", "Fail");
                        setResult(CONNECTION_SETTING_REQUEST_CODE, intent);
                        finish();
                        break;
                    }
                    // Any other result code leaves the activity open without setting a result.
                    default:
                    {
                        break;
                    }
                }
                break;
        }
    }
}
