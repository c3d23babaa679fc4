/*
 * Shows the company contact screen: a map marker at the company location, a call button and a
 * Facebook link, plus a toolbar reload button. Company details are read from shared preferences in
 * a runnable posted after the view is created. That runnable then adds a map fragment whose ready
 * callback places the marker. Calling needs the CALL_PHONE permission; when it is missing, the
 * request is made and the call starts from onRequestPermissionsResult once granted. Reload checks
 * connectivity and starts a SyncData run, whose results this screen does not act on.
 */
package com.norsanor.sawtech.modules.comapny;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.SyncData;
import com.norsanor.sawtech.modules.API.utiles.OnSync;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.base.onCheck;
import com.norsanor.sawtech.modules.products.Company;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class ContactUsFragment extends Fragment implements OnMapReadyCallback, ContactView, View.OnClickListener, OnSync {
    private SupportMapFragment mapFragment;
    private View rootView;
    private GoogleMap mMap;
    private Company company;
    /**
     * Request code that onRequestPermissionsResult matches to recognise this fragment's CALL_PHONE
     * request.
     */
    private static final int PERMISSIONS_CODE = 0;
    private Intent intentCallPhone;
    private Context context;
    private View imgBtn_reloadData;


    public static ContactUsFragment getInstance() {
        return new ContactUsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // The toolbar belongs to the hosting activity, so its title and reload button are changed
        // here and the button is reset in onDestroyView.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.contactUs));
        imgBtn_reloadData = toolbar.findViewById(R.id.imgBtn_reloadData);
        imgBtn_reloadData.setVisibility(View.VISIBLE);
        imgBtn_reloadData.setOnClickListener(this);
        // Zero delay still defers setup to a later pass of the main loop, after onCreateView
        // returns. ini() must run before setGoogleMap because onMapReady reads the company
        // coordinates that ini() sets.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Captured here for checkCallPermission and cleared in onDestroyView.
                context = getContext();
                ini();
                setGoogleMap();
            }
        }, 0);
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_CODE) {
            // Permissions and results arrive as parallel arrays; only a granted CALL_PHONE starts
            // the call intent built in ini().
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                if (permission.equals(android.Manifest.permission.CALL_PHONE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED)
                        startActivity(intentCallPhone);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The reload id lives on the activity toolbar, the other two on this fragment's layout.
        switch (v.getId()) {
            case R.id.imgBtn_reloadData:
                reloadData();
                break;
            case R.id.lin_facebook:
                setFaceBookPage();
                break;
            case R.id.lin_callUs:
                companyCall();
                break;
            default:
                break;
        }
    }


    @Override
    public void setGoogleMap() {
        FragmentManager fm = getChildFragmentManager();
        mapFragment = new SupportMapFragment();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.mapFragmentContainer, mapFragment, "mapFragment");
        ft.commit();
        // Forces the add to happen now, so the map fragment is attached before getMapAsync
        // registers this fragment for onMapReady.
        fm.executePendingTransactions();
        mapFragment.getMapAsync(this);
    }


    @Override
    public void companyCall() {
        if (checkCallPermission())
            startActivity(intentCallPhone);
    }

    @Override
    public void setFaceBookPage() {
        // Opens the URL in whatever app handles ACTION_VIEW; a null URL does nothing.
        if (company.getFacebookurl() != null) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(company.getFacebookurl()));
            startActivity(i);
        }
    }


    private void ini() {
        company = new Company();
        // Each getString falls back to the built-in default when the key has never been saved.
        company.setPhone(MyApp.getShared().getString(KeyShared.Company.phone, "01000000000"));
        company.setFacebookurl(MyApp.getShared().getString(KeyShared.Company.facebookUrl, "https://www.facebook.com/examplepage"));

        // Parsing uses en-US separators, whatever the device locale, and stops at the first
        // character it cannot use: "30.012345,67" gives 30.012345.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        String latitude = MyApp.getShared().getString(KeyShared.Company.latitude, "30.012345,67");
        String longitude = MyApp.getShared().getString(KeyShared.Company.longitude, "31.234567,89");
        // Both coordinates are set only after both parse, so a failure on either leaves neither
        // written to company.
        try {
            double latitudeD = nf.parse(latitude).doubleValue();
            double longitudeD = nf.parse(longitude).doubleValue();
            company.setLatitude(latitudeD);
            company.setLongitude(longitudeD);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Built once so companyCall and the permission callback start the same intent; ACTION_CALL
        // dials directly, which is why CALL_PHONE is needed.
        intentCallPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + company.getPhone()));

        rootView.findViewById(R.id.lin_callUs).setOnClickListener(this);
        rootView.findViewById(R.id.lin_facebook).setOnClickListener(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Add a marker at the company location and move the camera
        LatLng companyLocation = new LatLng(company.getLatitude(), company.getLongitude());
        mMap.addMarker(new MarkerOptions().position(companyLocation).title(getString(R.string.app_name)));
        // Zoom 16 shows streets; bearing 90 points the camera east, and tilt 30 angles the view.
        CameraPosition cameraPosition = new CameraPosition.Builder().target(companyLocation).zoom(16.0f).bearing(90).tilt(30).build();
        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }




    /**
     * Returns true when the call may start at once, that is below Android 6.0 (API 23) or when
     * CALL_PHONE is already granted. Otherwise it requests the permission, returns false and
     * leaves the call to onRequestPermissionsResult.
     */
    public boolean checkCallPermission() {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    android.Manifest.permission.CALL_PHONE)) {
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},
                        PERMISSIONS_CODE);
            } else {
                requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE},
                        PERMISSIONS_CODE);
            }
            result = false;
        }
        return result;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapFragment = null;
        mMap = null;
        rootView = null;
        company = null;
        intentCallPhone = null;
        context = null;
        imgBtn_reloadData.setVisibility(View.GONE);
        imgBtn_reloadData.setOnClickListener(null);
    }

    /**
     * Starts SyncData only when CheckNetwork reports a connection; otherwise shows the
     * not-connected message.
     */
    private void reloadData() {
        CheckNetwork.isConnected(getContext(), new onCheck() {
            @Override
            public void True() {
                new SyncData(getContext(), ContactUsFragment.this, false);
            }

            @Override
            public void False() {
                Exe.massage(getContext(), getString(R.string.errorNotConnect));

            }
        });

    }

    /**
     * Nothing is refreshed here; the screen keeps the values ini() read.
     */
    @Override
    public void onSyncTrue() {

    }

    @Override
    public void onSyncFalse() {

    }
}
