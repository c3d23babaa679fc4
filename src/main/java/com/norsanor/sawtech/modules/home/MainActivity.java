/*
 * Runs the drawer-based home screen. onCreate sets up the toolbar, the drawer toggle and the
 * navigation header, then takes one of two paths. A normal launch shows the main fragment and
 * starts a background sync; a launch carrying the notification extra shows offers instead. Drawer
 * taps and the back button route content changes through fragmentManager via Navigator, and the
 * shared `exit` flag gives a two-press exit at the root. Logout asks for confirmation, clears
 * shared storage, schedules deletion of stored products and orders, then opens LoginActivity and
 * finishes.
 */
package com.norsanor.sawtech.modules.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.API.SyncData;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.app.ExtraKey;
import com.norsanor.sawtech.modules.app.Navigator;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.Product;
import com.norsanor.sawtech.utils.CheckNetwork;
import com.norsanor.sawtech.utils.Exe;
import com.google.firebase.messaging.FirebaseMessaging;

import io.realm.Realm;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private Toolbar toolbar;
    /**
     * Set true by the first back press at the root and reset by a runnable 2000 ms later; a back
     * press while it is true sends the task to the background.
     */
    boolean exit = false;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The extra defaults to false when absent, so a normal launch takes the home-fragment
        // branch.
        boolean isNotification = getIntent().getBooleanExtra(ExtraKey.isNotification, false);
        Log.d("MainActivity", "isNotification " + isNotification);

        // ini must run first: setTitle, setActionBarDrawerToggle, setNavigationView and the
        // fragment navigation all read toolbar, drawer or fragmentManager, which ini assigns, so
        // calling them earlier would throw NullPointerException.
        ini();
        // On the normal path goToMainFrgment replaces this title with the home title; only the
        // notification path keeps it.
        setTitle(getString(R.string.products));
        setActionBarDrawerToggle();
        setNavigationView();
        if (!isNotification) {
            goToMainFrgment();
            silentReloadData();
        } else {
            goToOffersFrgment();
        }

        // Subscribes to the FCM topic "offers" on every creation of the activity, on both launch
        // paths.
        FirebaseMessaging.getInstance().subscribeToTopic("offers");

    }

    private void goToOffersFrgment() {
        Navigator.offers(fragmentManager);
    }

    private void silentReloadData() {
        // Syncs only when a connection is reported; any exception from the SyncData constructor is
        // swallowed so startup continues with the stored data.
        if (CheckNetwork.isConnected(this))
            try {
                new SyncData(this, null, true);
            } catch (Exception e) {
            }
    }

    private void goToMainFrgment() {
        setTitle(getString(R.string.home));
        Navigator.main(fragmentManager);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void setActionBarDrawerToggle() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // syncState aligns the toolbar's drawer indicator with the drawer's current open or closed
        // state.
        toggle.syncState();
    }

    private void setNavigationView() {
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // set user name
        TextView txt_userName = (TextView) navigationView.getHeaderView(0).findViewById(R.id.txt_userName);
        // The user name is read from shared storage and written into header view 0 of the
        // navigation view.
        txt_userName.setText(MyApp.getShared().getString(KeyShared.userName));
    }

    private void ini() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        fragmentManager = getSupportFragmentManager();
    }


    void setTitle(String title) {
        toolbar.setTitle(title);
    }


    @Override
    public void onBackPressed() {

        // An open drawer consumes the back press by closing; fragment popping and the exit logic
        // only run when it is closed.
        if (drawer.isDrawerOpen(GravityCompat.START))
            drawer.closeDrawer(GravityCompat.START);
        else
            back();

    }

    private void back() {

        // With two or more entries the framework pops one; with one or zero the exit logic runs
        // instead, so the last remaining entry is never popped here.
        if (fragmentManager.getBackStackEntryCount() > 1) {
            try {
                super.onBackPressed();
            } catch (IllegalStateException e) {
                finish();
            }
        } else
            exit();
    }

    private void exit() {
        if (exit) {
            // moveTaskToBack(true) backgrounds the task instead of finishing, so the activity and
            // its fragments stay alive.
            moveTaskToBack(true);
        } else {
            exit = true;
            Toast.makeText(this, getString(R.string.goExit), Toast.LENGTH_SHORT).show();
            // Example: a press at 0 s shows the toast and sets exit; a press at 1.5 s backgrounds
            // the task; a press at 2.5 s would see exit reset and show the toast again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exit = false;
                }
            }, 2000);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each item except logout swaps the content through Navigator. Logout only opens the
        // confirmation dialog. The drawer closes for every item, and returning true marks the item
        // as selected.
        if (id == R.id.nav_home) {
            Navigator.main(fragmentManager);

        } else if (id == R.id.nav_offers) {
            Navigator.offers(fragmentManager);

        } else if (id == R.id.nav_products) {
            Navigator.products(fragmentManager);

        } else if (id == R.id.nav_yourOrders) {
            Navigator.lastOrders(fragmentManager);

        } else if (id == R.id.nav_setting) {
            Navigator.setting(fragmentManager);

        } else if (id == R.id.nav_contactUs) {
            Navigator.contactUs(fragmentManager);

        } else if (id == R.id.nav_about) {
            Navigator.aboutUs(fragmentManager);

        } else if (id == R.id.nav_logout) {
            logOut();
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void logOut() {
        // The listener passed to Exe.alertDialog is what calls doLogOut, so nothing is cleared
        // until the user confirms.
        Exe.alertDialog(this, getString(R.string.logout), getString(R.string.areYouSure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doLogOut();
            }
        });

    }

    private void doLogOut() {
        // Shared storage is cleared at once, but the database wipe is only posted. LoginActivity
        // is started and this activity finished before the wipe runs 70 ms later.
        emptyShard();
        emptyDataBase();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void emptyShard() {
        MyApp.getShared().clear();
    }

    private void emptyDataBase() {
        // The runnable uses no views of this activity, so it can still run after finish() has been
        // called.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // realm starts null so the cleanup only touches an instance that was actually
                // obtained. On failure an open transaction is cancelled before the instance is
                // closed in finally.
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    realm.where(Product.class).findAll().deleteAllFromRealm();
                    realm.where(Order.class).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (realm != null && realm.isInTransaction()) realm.cancelTransaction();
                } finally {
                    if (realm != null) realm.close();
                }
            }
        }, 70);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy applies its font handling to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
