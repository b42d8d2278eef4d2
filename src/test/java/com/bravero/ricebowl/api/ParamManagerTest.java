/*
 * Checks the fields that ParamManager.packageParams writes into a request map; they depend on the
 * global role in App and on App.geoPoint. A job seeker's map gets token, device id, coordinates
 * and city, refreshed on each call, while a company's map gets no longitude.
 */
package com.bravero.ricebowl.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.constant.BaseConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** What ParamManager adds to each request, by role and location fix. */
@RunWith(RobolectricTestRunner.class)
public class ParamManagerTest {

    /**
     * App's role is global, so it is set back to personal after each test.
     */
    @After
    public void resetRole() {
        App.setRole(BaseConstant.ROLE_PERSONAL);
    }

    @Test
    public void jobSeekerSendsTokenDeviceAndLocation() {
        App.uManager.token = "t1";
        Map<String, Object> params = new HashMap<>();
        ParamManager.packageParams(params);
        assertEquals("t1", params.get(ParamManager.TOKEN));
        assertEquals(App.uManager.deviceId, params.get(ParamManager.DEVICE_ID));
        // no fix yet: the default city with zero coordinates
        assertEquals(0, params.get(ParamManager.LNG));
        assertEquals("广州市", params.get(ParamManager.CURR_CITY));

        App.geoPoint.setLat(23.1);
        App.geoPoint.setLon(113.3);
        App.geoPoint.setCity("深圳市");
        // Packed again into the same map, the fix overwrites the earlier values. The coordinates
        // are now Doubles, where the default longitude was Integer 0, which matters because
        // assertEquals compares boxed objects.
        ParamManager.packageParams(params);
        assertEquals(113.3, params.get(ParamManager.LNG));
        assertEquals(23.1, params.get(ParamManager.LAT));
        assertEquals("深圳市", params.get(ParamManager.CURR_CITY));
    }

    @Test
    public void companySendsNoLocation() {
        App.setRole(BaseConstant.ROLE_COMPANY);
        Map<String, Object> params = new HashMap<>();
        ParamManager.packageParams(params);
        assertEquals(App.uManager.token, params.get(ParamManager.TOKEN));
        assertFalse(params.containsKey(ParamManager.LNG));
    }
}
