/*
 * Runs as a started service that tracks the device position through the fused location provider
 * and saves it to Config. onCreate builds a high-accuracy request and the client, onStart
 * connects, and onConnected starts updates, so positions arrive only after a successful connection
 * and a location permission check. Each update stores latitude and longitude, then
 * reverse-geocodes them to one address and saves its city and country. onDestroy removes the
 * updates before disconnecting.
 */
package com.lorreVik.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lorreVik.pref.Config;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationService extends Service implements
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LocationActivity";
    /**
     * Desired gap between updates, 10,000 ms; FASTEST_INTERVAL caps delivery at one every 5,000 ms
     * when positions arrive sooner.
     */
    private static final long INTERVAL = 1000 * 10;
    private static final long FASTEST_INTERVAL = 1000 * 5;
    GoogleApiClient mGoogleApiClient;
    Location mCurrentLocation;
    LocationRequest mLocationRequest;
    String mLastUpdateTime;

    @Override
    public void onCreate() {

        super.onCreate();

        Log.d(TAG, "onCreate ...............................");
        //stop the service if Google Play services are not available
        if (!isGooglePlayServicesAvailable()) {
            // stopSelf only asks the system to stop; this method keeps going, so the request and
            // client below are still built.
            this.stopSelf();
        }
        createLocationRequest();


        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The default onStartCommand calls this method, so each start request reaches connect.
        mGoogleApiClient.connect();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // removeLocationUpdates takes the client, so it runs before disconnect, and only on a
        // connected client: one that never connected or failed to has no updates to remove.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
        }
        mGoogleApiClient.disconnect();
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {


        Log.d(TAG, "onConnected - isConnected ...............: "
                + mGoogleApiClient.isConnected());

        // Updates start only here, after the connection succeeds.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // A failed connection is only logged; no updates start, and the service keeps running
        // until stopped.
        Log.d(TAG, "Connection failed: " + connectionResult.toString());

    }

    @Override
    public void onLocationChanged(Location location) {

        Log.d(TAG, "Firing onLocationChanged..............................................");
        mCurrentLocation = location;
        // Time-only text in the default locale; it is stored but not read in this class.
        mLastUpdateTime = DateFormat.getTimeInstance().format(new Date());
        updateUI();
    }

    private void updateUI() {

        Log.d(TAG, "UI update initiated .............");
        if (null != mCurrentLocation) {

            String lat = String.valueOf(mCurrentLocation.getLatitude());
            String lng = String.valueOf(mCurrentLocation.getLongitude());
            // The geocoder below reads these values back from Config and parses them, so the
            // getters must return numeric text; a non-number makes parseDouble throw, which the
            // IOException handler does not catch.
            Config.setLattitude(lat);
            Config.setLongitude(lng);

            Geocoder geocoder = new Geocoder(LocationService.this, Locale.getDefault());
            List<Address> addressList = null;

            try {
                // Asks for at most one address; an empty or null result skips all the address
                // work.
                addressList = geocoder.getFromLocation(Double.parseDouble(Config.getLattitude()), Double.parseDouble(Config.getLongitude()), 1);
                if (addressList != null && !addressList.isEmpty()) {
                    Address returnedAddress = addressList.get(0);
                    StringBuilder strReturnedAddress = new StringBuilder("");

                    for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                        strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                    }
                    String FullAddress = strReturnedAddress.toString();
                    String Latitude = String.valueOf(Config.getLattitude());
                    String Longitude = String.valueOf(Config.getLongitude());
                    String City = returnedAddress.getLocality();
                    String State = returnedAddress.getAdminArea();
                    String Country = returnedAddress.getCountryName();
                    String Pincode = returnedAddress.getPostalCode();

                    // Either value can be null when the geocoder lacks it; it is passed on to
                    // Config as is.
                    Config.setCity(returnedAddress.getLocality());
                    Config.setCountry(returnedAddress.getCountryName());

                    Log.e(TAG, "handleSignInResult: Location data FullAddress " + FullAddress +
                            " Latitude " + Latitude +
                            " Longitude " + Longitude +
                            " City " + City +
                            " State " + State +
                            " Country " + Country +
                            " Pincode " + Pincode + "  ");
                }

            } catch (IOException e) {
                // The geocoder throws IOException when its lookup fails; Config then holds the new
                // coordinates but keeps its earlier city and country.
                e.printStackTrace();
            }


        } else {
            Log.d(TAG, "location is null ...............");
        }
    }

    /**
     * Method to verify google play services on the device
     */
    private boolean isGooglePlayServicesAvailable() {
        int googlePlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS, including one that only asks for an update, counts as
        // unavailable.
        return googlePlayServicesAvailable == ConnectionResult.SUCCESS;
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        Log.d(TAG, "Location update stopped .......................");
    }

    protected void startLocationUpdates() {
        // Either fine or coarse permission is enough; with neither, the method returns without
        // requesting updates and nothing retries later.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this
        );
        Log.d(TAG, "Location update started ..............: ");
    }
}
