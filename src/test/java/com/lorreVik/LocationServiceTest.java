package com.lorreVik;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.lorreVik.pref.Config;
import com.lorreVik.services.LocationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location service from the application's start to the values stored in Config: a fix
 * delivered through its LocationListener callback stores latitude and longitude, and the
 * geocoder's city and country when it has an address.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = LocationServiceTest.AddressGeocoder.class)
public class LocationServiceTest {

    /**
     * Gives every Geocoder the addresses set here. Robolectric's ShadowGeocoder keeps its address
     * per instance, and the service makes its own Geocoder for each fix, out of the test's reach.
     */
    @Implements(Geocoder.class)
    public static class AddressGeocoder {
        static List<Address> addresses = new ArrayList<>();
        static final List<double[]> asked = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            asked.add(new double[]{latitude, longitude, maxResults});
            return addresses;
        }
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void startedByTheAppAndStoresEachFix() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), started.getComponent().getClassName());
        assertEquals("", Config.getLattitude()); // Config is initialised, nothing stored yet

        AddressGeocoder.addresses = new ArrayList<>();
        AddressGeocoder.asked.clear();
        // Built and started with the application's intent: the request and client are built and
        // the client connects. No Google Play services on this device: the service stops itself.
        LocationService service = Robolectric.buildService(LocationService.class, started)
                .create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());

        // No address: the coordinates are still stored.
        service.onLocationChanged(fix(52.5163, 13.3777));
        assertEquals("52.5163", Config.getLattitude());
        assertEquals("13.3777", Config.getLongitude());
        assertEquals("", Config.getCity());
        assertEquals(1, AddressGeocoder.asked.size());

        // An address: city and country too, looked up for the stored coordinates.
        Address address = new Address(Locale.GERMANY);
        address.setLocality("Hamburg");
        address.setCountryName("Germany");
        address.setAddressLine(0, "Rathausmarkt 1");
        AddressGeocoder.addresses.add(address);
        service.onLocationChanged(fix(53.5503, 9.9920));
        assertEquals("53.5503", Config.getLattitude());
        assertEquals("9.992", Config.getLongitude());
        assertEquals("Hamburg", Config.getCity());
        assertEquals("Germany", Config.getCountry());
        double[] query = AddressGeocoder.asked.get(1);
        assertEquals(53.5503, query[0], 0);
        assertEquals(9.9920, query[1], 0);
        assertEquals(1, query[2], 0);
    }

    @Test
    public void stopsWhenItsClientNeverConnected() {
        Intent started = shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        // No Google Play services here, so the client never connects and the service stops itself.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, started)
                .create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }
}
