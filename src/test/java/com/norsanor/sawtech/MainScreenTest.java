/*
 * Drives the signed-in main screen under Robolectric. Each test signs the seeded user in through
 * AppTest helpers, then checks which fragment fills fragment_container after drawer picks, home
 * tiles, back presses, a notification start or logout. screen and awaitScreen are static so that
 * OffersTest and ProductsTest can reuse them to wait for their own screens. Tests that edit the
 * backend stub's data put the old value back in a finally block, because later tests read the same
 * records.
 */
package com.norsanor.sawtech;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.comapny.AboutUsFragment;
import com.norsanor.sawtech.modules.comapny.ContactUsFragment;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.home.MainFragmentSaw;
import com.norsanor.sawtech.modules.lastOrders.LastOrdersFragment;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.offers.OffersFragment;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.Product;
import com.norsanor.sawtech.modules.products.ProductsFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    /**
     * Returns whatever fragment currently fills the container, or null before any transaction has
     * put one there. Callers compare its class rather than looking it up by tag.
     */
    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static void awaitScreen(final MainActivity main, final Class<? extends Fragment> expected) throws Exception {
        // The check is evaluated again inside waitFor because the fragment change is not asserted
        // to be in place by the time the click or back press returns.
        waitFor(() -> expected.isInstance(screen(main)));
    }

    @Test
    public void mainScreenShowsHomeTheDrawerAndTheUserAndSubscribesToOffers() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        awaitScreen(main, MainFragmentSaw.class);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // Eight is the seven screen items that drawerItemsOpenTheirScreens walks plus nav_logout.
        assertEquals(8, navigation.getMenu().size());
        assertEquals("Mona Adel", text(navigation.getHeaderView(0).findViewById(R.id.txt_userName)));
        // Signing in alone must already have subscribed the app to the offers topic.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("offers"));
    }

    @Test
    public void startingSignedInSyncsSilently() throws Exception {
        // Signing in first leaves the login flag set, so the relaunch below passes the login form
        // without typing anything.
        signIn("mona@example.com", "secret1");
        // The phone is changed only on the server. Seeing it arrive in shared preferences shows
        // that the relaunch fetched company data again without any screen asking for it.
        backend.data().getJSONObject("companyData").put("phone", "01000000009");
        try {
            startNext(launch(), MainActivity.class);
            waitFor(() -> "01000000009".equals(MyApp.getShared().getString(KeyShared.Company.phone)));
        } finally {
            // Restored because SignInTest expects the seeded phone and ProductsTest dials it.
            backend.data().getJSONObject("companyData").put("phone", "01000000001");
        }
    }

    @Test
    public void aNotificationOpensOffersInsteadOfHome() throws Exception {
        signIn("mona@example.com", "secret1");
        MainActivity main = start(MainActivity.class,
                new Intent(MyApp.getAppContext(), MainActivity.class).putExtra("isNotification", true));
        awaitScreen(main, OffersFragment.class);
        // No home fragment was added under its tag, so the notification start skips home entirely.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("MainFragmentSaw"));
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        awaitScreen(main, MainFragmentSaw.class);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // items and screens are parallel arrays: index i pairs a menu id with the simple class
        // name that must then fill the container. Home comes last, so the loop ends on the screen
        // it started from.
        int[] items = {R.id.nav_products, R.id.nav_offers, R.id.nav_yourOrders, R.id.nav_setting,
                R.id.nav_contactUs, R.id.nav_about, R.id.nav_home};
        String[] screens = {"ProductsFragment", "OffersFragment", "LastOrdersFragment", "UserSettingFragment",
                "ContactUsFragment", "AboutUsFragment", "MainFragmentSaw"};
        for (int i = 0; i < items.length; i++) {
            main.onNavigationItemSelected(menu.findItem(items[i]));
            // Copied into a final local so the lambda compares against this iteration's name.
            final String name = screens[i];
            waitFor(() -> screen(main).getClass().getSimpleName().equals(name));
        }
    }

    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        // img_ic_account opens LastOrdersFragment, as the matching last entry in screens records.
        int[] tiles = {R.id.img_ic_products, R.id.img_ic_offers, R.id.img_ic_contact, R.id.img_ic_aboutUs,
                R.id.img_ic_account};
        // asSubclass later narrows each Class<?> to the Fragment type that awaitScreen accepts.
        Class<?>[] screens = {ProductsFragment.class, OffersFragment.class, ContactUsFragment.class,
                AboutUsFragment.class, LastOrdersFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            // Each tile is clicked from home. The back press at the end of each iteration pops the
            // opened screen, so the next iteration starts on home again.
            awaitScreen(main, MainFragmentSaw.class);
            click(main, tiles[i]);
            awaitScreen(main, screens[i].asSubclass(Fragment.class));
            main.onBackPressed();
        }
        awaitScreen(main, MainFragmentSaw.class);
        // Only the confirmation text is checked; the alert is left unanswered, so nothing is
        // cleared here.
        click(main, R.id.img_ic_logout);
        assertEquals(main.getString(R.string.areYouSure), alert());
    }

    @Test
    public void backClosesTheDrawerPopsAScreenAndOnHomeAsksForASecondPress() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        awaitScreen(main, MainFragmentSaw.class);
        click(main, R.id.img_ic_products);
        awaitScreen(main, ProductsFragment.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is fully open before the back press.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and leaves the products screen in place.
        main.onBackPressed();
        waitFor(() -> {
            drawer.computeScroll(); // what drawing frames do on a device
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        assertTrue(screen(main) instanceof ProductsFragment);

        // Back on a pushed screen pops it and returns to home.
        main.onBackPressed();
        awaitScreen(main, MainFragmentSaw.class);
        // The first back press on home shows the goExit toast instead of leaving.
        main.onBackPressed();
        assertEquals(main.getString(R.string.goExit), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        // A count of one means the second press raised no further toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void logoutAsksThenClearsTheUserAndTheStoreAndShowsSignIn() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        awaitScreen(main, MainFragmentSaw.class);
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_logout));
        assertEquals(main.getString(R.string.areYouSure), alert());
        // Confirming is what starts the clearing and the switch to LoginActivity.
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(MyApp.userIsLogin());
        assertNull(MyApp.getShared().getString(KeyShared.userName));
        // Waited for rather than asserted at once, so the emptying of both Realm tables may finish
        // after the activity is already finishing.
        waitFor(() -> Realm.getDefaultInstance().where(Product.class).findAll().isEmpty()
                && Realm.getDefaultInstance().where(Order.class).findAll().isEmpty());
    }
}
