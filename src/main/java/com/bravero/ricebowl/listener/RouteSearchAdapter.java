/*
 * Gives every route-search callback an empty body, so a listener subclass overrides only the bus,
 * drive, walk or ride result it needs.
 */
package com.bravero.ricebowl.listener;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/**
 * Empty defaults so a screen overrides only the route callback it uses.
 */
public class RouteSearchAdapter implements RouteSearch.OnRouteSearchListener {

    /**
     * Each of the four callbacks ignores both its result and its code, so any that a subclass
     * leaves alone does nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int code) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int code) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int code) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {

    }
}
