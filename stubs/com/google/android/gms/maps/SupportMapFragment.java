/*
 * Stand-in for Google Maps' SupportMapFragment (a renderer and Google's service; the served versions need
 * AndroidX): a support Fragment that hands getMapAsync a GoogleMap, which keeps its markers and camera.
 */
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap googleMap = new GoogleMap();

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(googleMap);
    }
}
