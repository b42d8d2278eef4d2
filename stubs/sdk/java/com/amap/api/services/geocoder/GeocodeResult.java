// Stand-in for AMap's search SDK (a web service): a forward geocoding result (never searched here).
package com.amap.api.services.geocoder;

/**
 * Empty here, unlike the SDK's result, which carries the geocoded address list.
 */
public class GeocodeResult {
}
