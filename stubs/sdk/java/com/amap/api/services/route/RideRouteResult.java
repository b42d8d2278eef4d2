// Stand-in for AMap's search SDK (a web service): a route result type the listener declares (never searched here).
package com.amap.api.services.route;

/**
 * Empty here, unlike the SDK's result, which carries the riding paths.
 */
public class RideRouteResult {
}
