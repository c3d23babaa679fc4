/*
 * Covers the login screen, registration and password reset against the backend stub. It checks
 * what a successful email or guest sign-in stores in shared preferences and Realm, and how
 * refusals, server faults, bad fields and a missing connection are shown. register fills and
 * submits the registration form reached from the login screen, and shownAlertDialog reports a
 * dialog only while it is still on screen. Edits to the stub's users are undone in finally blocks
 * because other tests sign in with the same accounts.
 */
package com.norsanor.sawtech;

import android.app.AlertDialog;
import android.widget.EditText;

import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.login.passreset.ForgetPasswordActivity;
import com.norsanor.sawtech.modules.login.register.RegisterActivity;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.Product;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Test
    public void emailSignInStoresTheDataAndOpensTheMainScreen() throws Exception {
        signIn("mona@example.com", "secret1");
        assertTrue(MyApp.userIsLogin());
        // The seeded email user has id 2; the guest account is the first entry in the stub's
        // users.
        assertEquals(2, MyApp.getShared().getInt(KeyShared.userId));
        assertEquals("Mona Adel", MyApp.getShared().getString(KeyShared.userName));
        assertEquals("01000000001", MyApp.getShared().getString(KeyShared.Company.phone));
        Realm realm = Realm.getDefaultInstance();
        // Sign-in also fills Realm with the three products and the user's two orders.
        assertEquals(3, realm.where(Product.class).findAll().size());
        assertEquals(2, realm.where(Order.class).findAll().size());
        // An email sign-in leaves the guest flag false.
        assertFalse(MyApp.getShared().getBoolean(KeyShared.IsGuest));
    }

    @Test
    public void guestSignsInAsTheGuestUser() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.email_sign_in_Guest);
        waitFor(login::isFinishing);
        // The guest button signs in without typed credentials and marks the session as a guest
        // under the name Guest.
        assertTrue(MyApp.getShared().getBoolean(KeyShared.IsGuest));
        assertEquals("Guest", MyApp.getShared().getString(KeyShared.userName));
    }

    @Test
    public void aRefusedGuestAttemptLeavesTheNextUserNoGuest() throws Exception {
        LoginActivity login = launch();
        // Changing the guest account's password makes the guest sign-in fail with the server's own
        // message.
        backend.data().getJSONArray("users").getJSONObject(0).put("password", "changed");
        try {
            click(login, R.id.email_sign_in_Guest);
            assertEquals("Wrong email or password", awaitAlert());
        } finally {
            backend.data().getJSONArray("users").getJSONObject(0).put("password", "Guest");
        }
        signIn("mona@example.com", "secret1");
        // The failed guest attempt must not leave the guest flag set for the next real user.
        assertFalse(MyApp.getShared().getBoolean(KeyShared.IsGuest));
    }

    @Test
    public void refusedSignInShowsTheServersMessageAndAServerFaultShowsServerError() throws Exception {
        LoginActivity login = launch();
        type(login, R.id.txt_email, "mona@example.com");
        type(login, R.id.txt_password, "wrong-password");
        click(login, R.id.email_sign_in_button);
        // A refusal shows the server's own text in an alert.
        assertEquals("Wrong email or password", awaitAlert());
        assertFalse(MyApp.userIsLogin());

        // Without users the stub fails, which shows as a serverError toast rather than an alert.
        JSONArray users = (JSONArray) backend.data().remove("users");
        try {
            click(login, R.id.email_sign_in_button);
            assertEquals(login.getString(R.string.serverError), awaitToast());
        } finally {
            backend.data().put("users", users);
        }
        // Neither failure closes the login screen.
        assertFalse(login.isFinishing());
    }

    @Test
    public void badFieldsShowTheirErrorAndSendNothing() {
        LoginActivity login = launch();
        // An address with nothing after the @ fails the email check.
        type(login, R.id.txt_email, "mona@");
        type(login, R.id.txt_password, "secret1");
        click(login, R.id.email_sign_in_button);
        assertEquals(login.getString(R.string.error_field_invalidEmail),
                String.valueOf(((EditText) login.findViewById(R.id.txt_email)).getError()));

        type(login, R.id.txt_email, "mona@example.com");
        // A three-character password fails the password check.
        type(login, R.id.txt_password, "abc");
        click(login, R.id.email_sign_in_button);
        assertEquals(login.getString(R.string.error_field_invalidPassword),
                String.valueOf(((EditText) login.findViewById(R.id.txt_password)).getError()));
        // No alert after either bad form means neither produced a server answer.
        assertNull(shownAlertDialog());
    }

    @Test
    public void offlineATapDoesNothing() {
        // While offline, both the sign-in tap and the create-account tap are ignored: no alert
        // appears and no activity starts.
        offline();
        LoginActivity login = launch();
        type(login, R.id.txt_email, "mona@example.com");
        type(login, R.id.txt_password, "secret1");
        click(login, R.id.email_sign_in_button);
        click(login, R.id.txt_create);
        assertNull(shownAlertDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void facebookStandInErrorShowsAnAlert() {
        LoginActivity login = launch();
        click(login, R.id.login_button);
        // The failure of the login_button sign-in is shown as an alert carrying its message.
        assertEquals("Facebook sign-in is not available here", alert());
    }

    private static RegisterActivity register(String name, String email, String address, String password) {
        LoginActivity login = launch();
        click(login, R.id.txt_create);
        // The create link starts RegisterActivity, which is then brought up for the form.
        RegisterActivity register = startNext(login, RegisterActivity.class);
        type(register, R.id.edt_username, name);
        type(register, R.id.edt_Email, email);
        // The phone is fixed, while the other fields come from each test.
        type(register, R.id.edt_phone, "01098765432");
        type(register, R.id.edt_address, address);
        type(register, R.id.edt_password, password);
        click(register, R.id.btn_register);
        return register;
    }

    @Test
    public void registerCreatesAnAccountThatCanSignIn() throws Exception {
        RegisterActivity register = register("Karim Nabil", "karim@example.com", "5 Tahrir Square, Giza", "karim-pass");
        assertEquals(register.getString(R.string.registrationSuccessful), awaitAlert());
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        // Confirming the success alert closes the registration screen.
        assertTrue(register.isFinishing());

        // The new account then signs in through the normal email path.
        signIn("karim@example.com", "karim-pass");
        assertEquals("Karim Nabil", MyApp.getShared().getString(KeyShared.userName));
    }

    @Test
    public void registerWithATakenEmailListsTheServersLines() throws Exception {
        RegisterActivity register = register("Mona Again", "mona@example.com", "12 Nile Street, Cairo", "secret2");
        // Each server error line is followed by a newline, so a single message ends in \n.
        assertEquals("The email has already been taken.\n", awaitAlert());

        // Local checks still run after a server refusal: a five-letter address is rejected on its
        // field.
        type(register, R.id.edt_address, "short");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.error_field_invalidAddress),
                String.valueOf(((EditText) register.findViewById(R.id.edt_address)).getError()));
    }

    @Test
    public void forgotPasswordResetsAKnownEmailAndRefusesAnUnknownOne() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.txt_forgot);
        ForgetPasswordActivity forget = startNext(login, ForgetPasswordActivity.class);
        type(forget, R.id.edt_mail, "nobody@example.com");
        click(forget, R.id.btn_confirm);
        assertEquals("No account has this email", awaitAlert());
        answerAlert(AlertDialog.BUTTON_POSITIVE);

        // The user at index 1 is the one other tests sign in as; its email is temporarily changed
        // to one containing a plus sign.
        JSONObject mona = backend.data().getJSONArray("users").getJSONObject(1);
        mona.put("email", "mona+shop@example.com");
        try {
            type(forget, R.id.edt_mail, "mona+shop@example.com");
            click(forget, R.id.btn_confirm);
            assertEquals(forget.getString(R.string.passwordSent), awaitAlert());
            answerAlert(AlertDialog.BUTTON_POSITIVE);
            assertTrue(forget.isFinishing());
            // A successful reset replaces the stored password.
            assertFalse("secret1".equals(mona.getString("password")));
        } finally {
            // Both the email and the password are restored so that later sign-ins work.
            mona.put("email", "mona@example.com").put("password", "secret1");
        }
    }

    private static AlertDialog shownAlertDialog() {
        AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog can still be the latest alert, so only one that is still showing is
        // returned.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
