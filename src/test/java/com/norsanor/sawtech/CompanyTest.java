/*
 * Tests the company screens reached from the main screen tiles after signing in. Contact us must
 * place its map marker at the stored position, ask for the call permission before dialing, and
 * open the Facebook page. About us must show the backend's text. A second test checks that the
 * position reads the same under a locale that writes decimals with a comma, and that a denied
 * permission starts no call.
 */
package com.norsanor.sawtech;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.norsanor.sawtech.modules.comapny.ContactUsFragment;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class CompanyTest extends AppTest {

    /**
     * Opens contact us from the home tile and gives the marker that its map shows.
     */
    private static Marker openContactUs(MainActivity main) throws Exception {
        click(main, R.id.img_ic_contact);
        MainScreenTest.awaitScreen(main, ContactUsFragment.class);
        final Fragment contact = MainScreenTest.screen(main);
        // Waits until the contact screen has added its child map fragment under the mapFragment
        // tag.
        waitFor(() -> contact.getChildFragmentManager().findFragmentByTag("mapFragment") != null);
        // A one-element array lets the lambda hand the map out. Reading it right after relies on
        // getMapAsync calling back before it returns.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) contact.getChildFragmentManager().findFragmentByTag("mapFragment"))
                .getMapAsync(googleMap -> map[0] = googleMap);
        return map[0].getMarkers().get(0);
    }

    @Test
    public void contactUsMarksTheCompanyCallsItAndOpensItsPage() throws Exception {
        final MainActivity main = signIn("mona@example.com", "secret1");
        Marker marker = openContactUs(main);
        assertEquals(30.0444, marker.getPosition().latitude, 1e-9);
        assertEquals(31.2357, marker.getPosition().longitude, 1e-9);

        click(main, R.id.lin_callUs);
        // Without the permission, the first click only requests CALL_PHONE, which Robolectric
        // records as a started activity with the permission-request action. After the grant, the
        // same click starts ACTION_CALL with the company number.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(main, R.id.lin_callUs);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01000000001", call.getDataString());

        click(main, R.id.lin_facebook);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/sawtech.example", page.getDataString());

        // The reload button on this screen must still finish with the data-updated toast.
        click(main, R.id.imgBtn_reloadData);
        assertEquals(main.getString(R.string.dataUpdated), awaitToast());
    }

    @Test
    public void contactUsReadsThePlaceWhateverTheLocaleAndARefusedCallStartsNothing() throws Exception {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma, so coordinates parsed or formatted
        // through the default locale would come out wrong. The finally block restores the original
        // locale for later tests.
        Locale.setDefault(Locale.GERMANY);
        try {
            MainActivity main = signIn("mona@example.com", "secret1");
            assertEquals(30.0444, openContactUs(main).getPosition().latitude, 1e-9);

            click(main, R.id.lin_callUs);
            // A denied answer must leave no started intent. The second click asks again, and
            // granting then places the call.
            answerCallPermission(main, PackageManager.PERMISSION_DENIED);
            assertNull(shadowOf(main).getNextStartedActivity());
            click(main, R.id.lin_callUs);
            answerCallPermission(main, PackageManager.PERMISSION_GRANTED);
            assertEquals("tel:01000000001", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * Answers the permission request on top as the system's permission screen does.
     */
    private static void answerCallPermission(MainActivity main, int result) {
        // Robolectric sees the permission dialog as a started activity. Handing back a result that
        // carries the name and result arrays runs the activity's permission callback, as after a
        // real dialog.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
        idle();
    }

    @Test
    public void aboutUsShowsTheStoredText() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        click(main, R.id.img_ic_aboutUs);
        // Waits until the about-us layout is among the activity's views.
        waitFor(() -> main.findViewById(R.id.txt_aboutUs) != null);
        // The expected text is read from the stub's own data, so the test holds for whatever
        // about_us text the stub carries.
        assertEquals(backend.data().getJSONObject("companyData").getString("about_us"),
                text(main.findViewById(R.id.txt_aboutUs)));
    }
}
