/*
 * Checks the user-settings screen end to end: each test signs in, opens settings from the
 * navigation drawer, waits for UserSettingFragment, edits fields and presses save. It then checks
 * the toast, alert or field error, and the user record in the backend. mona() reads that record
 * straight from the backend's data at index 1 of its users list, so the tests see what the server
 * actually stored.
 */
package com.norsanor.sawtech;

import android.support.design.widget.NavigationView;
import android.widget.EditText;

import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.setting.UserSettingFragment;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserSettingTest extends AppTest {

    private static MainActivity openSettings() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        // Calls the activity's menu handler directly with the settings item instead of tapping the
        // drawer.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_setting));
        MainScreenTest.awaitScreen(main, UserSettingFragment.class);
        return main;
    }

    private static JSONObject mona() throws Exception {
        return backend.data().getJSONArray("users").getJSONObject(1);
    }

    @Test
    public void savedSettingsAreSentAndStored() throws Exception {
        MainActivity main = openSettings();
        // The phone field starts filled with the signed-in user's stored phone.
        assertEquals("01012345678", text(main.findViewById(R.id.edt_phone)));
        type(main, R.id.edt_phone, "01055556666");
        click(main, R.id.btn_save);
        assertEquals(main.getString(R.string.settingsSaved), awaitToast());
        // A save must change both the phone kept on the device and the server's copy.
        assertEquals("01055556666", MyApp.getShared().getString(KeyShared.userPhone));
        assertEquals("01055556666", mona().getString("phone"));
        // Puts the starting phone back in the backend data.
        mona().put("phone", "01012345678");
    }

    @Test
    public void aFieldThatFailsItsCheckSendsNothing() throws Exception {
        MainActivity main = openSettings();
        // The address check rejects a bare city name.
        type(main, R.id.edt_address, "Cairo");
        click(main, R.id.btn_save);
        assertEquals(main.getString(R.string.error_field_invalidAddress),
                String.valueOf(((EditText) main.findViewById(R.id.edt_address)).getError()));
        // The server's address is unchanged, so no setting was stored.
        assertEquals("12 Nile Street, Cairo", mona().getString("address"));
    }

    @Test
    public void aRefusalShowsTheServersMessage() throws Exception {
        MainActivity main = openSettings();
        // With the signed-in user removed, the backend refuses the save with "No such user", and
        // the app must show that text in an alert.
        JSONObject mona = (JSONObject) backend.data().getJSONArray("users").remove(1);
        try {
            type(main, R.id.edt_address, "12 Nile Street, Cairo");
            click(main, R.id.btn_save);
            assertEquals("No such user", awaitAlert());
        } finally {
            backend.data().getJSONArray("users").put(mona);
        }
    }
}
