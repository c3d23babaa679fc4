/*
 * Handles logout and fragment navigation. Logout asks for confirmation through a dialog, then
 * clears MyApp's shared store and schedules deletion of every Product and Order row in Realm. It
 * then starts LoginActivity and finishes the current activity. Each navigation method lazily
 * stores one fragment per screen in a static field and hands it to move. move either pops the back
 * stack to an entry with that fragment's class name or replaces the contents of
 * fragment_container. The static fields live as long as the process, so later calls receive the
 * same fragment instances.
 */
package com.norsanor.sawtech.modules.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.norsanor.sawtech.R;
import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.comapny.AboutUsFragment;
import com.norsanor.sawtech.modules.comapny.ContactUsFragment;
import com.norsanor.sawtech.modules.home.MainFragmentSaw;
import com.norsanor.sawtech.modules.lastOrders.LastOrdersFragment;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.offers.OffersFragment;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.Product;
import com.norsanor.sawtech.modules.products.ProductsFragment;
import com.norsanor.sawtech.modules.setting.UserSettingFragment;
import com.norsanor.sawtech.utils.Exe;

import io.realm.Realm;

public class Navigator {

    /**
     * Static caches shared by all callers, filled on first navigation to each screen.
     */
    private static ProductsFragment productsFragment = null;
    private static LastOrdersFragment lastOrdersFragment = null;
    private static UserSettingFragment userSettingFragment = null;
    private static ContactUsFragment contactUsFragment = null;
    private static AboutUsFragment aboutUsFragment = null;
    private static MainFragmentSaw mainFragmentSaw = null;
    private static OffersFragment offersFragment = null;

    /**
     * Shows a confirmation dialog through Exe.alertDialog. The logout itself runs only from the
     * click listener passed to it.
     */
    public void logOut(final Activity activity) {
        Exe.alertDialog(activity, activity.getString(R.string.logout), activity.getString(R.string.areYouSure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Navigator.this.doLogOut(activity);

            }
        });
    }

    /**
     * The order of steps is: clear shared storage, schedule the database wipe, open the login
     * screen, then finish the current activity.
     */
    private void doLogOut(Activity activity) {
        MyApp.getShared().clear();
        emptyDataBase();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();

    }


    private void emptyDataBase() {
        // The Handler binds to the calling thread's Looper, so this needs a looper thread. The
        // wipe runs 70 ms later, after startActivity and finish have returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // Both deletions happen in one transaction. On an exception, cancelTransaction
                    // discards them together, so neither table is left half-cleared.
                    realm.beginTransaction();
                    realm.where(Product.class).findAll().deleteAllFromRealm();
                    realm.where(Order.class).findAll().deleteAllFromRealm();
                    realm.commitTransaction();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (realm != null && realm.isInTransaction()) realm.cancelTransaction();
                } finally {
                    // Closing in finally releases the Realm instance on success and on failure.
                    if (realm != null) realm.close();
                }
            }
        }, 70);
    }


    /**
     * The tag is the fragment's simple class name, e.g. "ProductsFragment". With flag 0,
     * popBackStackImmediate pops the entries above the one with that tag and keeps it on top,
     * returning true if anything was popped. If nothing was popped but a fragment with that tag
     * already exists, nothing happens.
     */
    public static void move(final FragmentManager fragmentManager, final Fragment fragment) {
        final String fragmentTag = fragment.getClass().getSimpleName();
        boolean fragmentPopped = fragmentManager.popBackStackImmediate(fragmentTag, 0);
        Fragment currentFragment = fragmentManager.findFragmentByTag(fragmentTag);

        if (!fragmentPopped && currentFragment == null) {
            // The replace is posted 1 ms later, so it commits on a later pass of the looper rather
            // than inside this call.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Pushing with the same tag lets a later move pop back to this entry instead
                    // of adding a second copy.
                    fragmentManager.beginTransaction()
                            .addToBackStack(fragmentTag)
                            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
                            .replace(R.id.fragment_container, fragment, fragmentTag)
                            .commit();
                }
            }, 1);

        }
    }

    /**
     * Unlike the other screens, this passes the result of a new OffersFragment.getInstance() call
     * to move rather than the cached field.
     */
    public static void offers(FragmentManager mFragmentManager) {
        if (offersFragment == null)
            offersFragment = OffersFragment.getInstance();
        move(mFragmentManager, OffersFragment.getInstance());
    }

    /**
     * Creates the fragment on first use only, then reuses the cached instance; the screen methods
     * below follow the same pattern.
     */
    public static void main(FragmentManager mFragmentManager) {
        if (mainFragmentSaw == null)
            mainFragmentSaw = MainFragmentSaw.getInstance();
        move(mFragmentManager, mainFragmentSaw);
    }

    public static void aboutUs(FragmentManager mFragmentManager) {
        if (aboutUsFragment == null)
            aboutUsFragment = AboutUsFragment.getInstance();
        move(mFragmentManager, aboutUsFragment);
    }

    public static void products(FragmentManager mFragmentManager) {
        if (productsFragment == null)
            productsFragment = ProductsFragment.getInstance();
        move(mFragmentManager, productsFragment);
    }

    public static void lastOrders(FragmentManager fragmentManager) {
        if (lastOrdersFragment == null)
            lastOrdersFragment = LastOrdersFragment.getInstance();
        move(fragmentManager, lastOrdersFragment);
    }

    public static void setting(FragmentManager fragmentManager) {
        if (userSettingFragment == null)
            userSettingFragment = UserSettingFragment.getInstance();
        move(fragmentManager, userSettingFragment);
    }

    public static void contactUs(FragmentManager fragmentManager) {
        if (contactUsFragment == null)
            contactUsFragment = ContactUsFragment.getInstance();
        move(fragmentManager, contactUsFragment);
    }


    /**
     * Commits the removal directly, without adding a back-stack entry.
     */
    public static void remove(FragmentManager fragmentManager, Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commit();
    }
}
