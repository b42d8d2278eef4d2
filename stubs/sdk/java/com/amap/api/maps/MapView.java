// Stand-in for AMap's 3D map SDK (native renderer not loadable here): the map widget, an empty FrameLayout that owns one AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    // A destroyed map delivers no more pending camera callbacks.
    public void onDestroy() {
        if (mMap != null) {
            mMap.destroy();
        }
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(this);
        }
        return mMap;
    }
}
