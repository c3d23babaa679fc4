/*
 * Checks where the launcher goes. A fresh start shows the login form, while login state already
 * present in shared preferences makes LoginActivity finish and hand over to MainActivity.
 */
package com.norsanor.sawtech;

import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherShowsEmailAndPasswordFields() {
        LoginActivity login = launch();
        assertTrue(MyApp.getAppContext() != null);
        assertTrue(shown(login.findViewById(R.id.txt_email)));
        assertTrue(shown(login.findViewById(R.id.txt_password)));
    }

    @Test
    public void signedInUserGoesStraightToMainScreen() {
        // Only the flag and the name are written and no backend sign-in takes place, yet the
        // drawer header shows the stored name.
        MyApp.getShared().putBoolean(KeyShared.isUserLogin, true);
        MyApp.getShared().putString(KeyShared.userName, "Mona Adel");
        LoginActivity login = launch();
        assertTrue(login.isFinishing());
        MainActivity main = startNext(login, MainActivity.class);
        assertEquals("Mona Adel", ((android.widget.TextView) ((android.support.design.widget.NavigationView)
                main.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.txt_userName)).getText().toString());
    }
}
