/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location), which no registry here
 * serves: one fix as LocationClient builds it from the platform's last known location. Latitude
 * and longitude are the platform's (WGS84, not converted to bd09ll) or Double.MIN_VALUE without
 * a fix; the city is null, as the platform gives no address.
 */
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final String city;

    BDLocation(double latitude, double longitude, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
