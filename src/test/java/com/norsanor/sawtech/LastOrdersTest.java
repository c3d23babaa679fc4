/*
 * Tests the last-orders screen against the backend stub. The cases cover listing, order details
 * and status tracking, the empty state for a user with no orders, reloads that finish after the
 * device has turned, and an order just placed from the products screen. Tests that change the
 * stub's shared data change it back, so the next test sees the same orders.
 */
package com.norsanor.sawtech;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.home.MainFragmentSaw;
import com.norsanor.sawtech.modules.lastOrders.LastOrdersFragment;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.products.ProductsFragment;
import com.norsanor.sawtech.utils.DataUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LastOrdersTest extends AppTest {

    private static RecyclerView openLastOrders(MainActivity main, final int rows) throws Exception {
        click(main, R.id.img_ic_account);
        MainScreenTest.awaitScreen(main, LastOrdersFragment.class);
        final RecyclerView list = main.findViewById(R.id.orders_recycler_view);
        // Waits until the adapter is set and the row at position rows - 1 is bound, so the
        // expected number of rows is laid out; passing 2 waits for the second row.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private static RecyclerView tracking(View row) throws Exception {
        // The row's container opens the details dialog. Its tracking button then opens another
        // dialog, which is why the latest dialog is looked up again.
        row.findViewById(R.id.lastOrder_container).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        details.findViewById(R.id.btn_tracking).performClick();
        final RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.orderStatus_recycler_view);
        // All status groups are laid out once the child count equals the adapter's count, so each
        // getChildAt index matches a group.
        waitFor(() -> groups.getAdapter() != null && groups.getChildCount() == groups.getAdapter().getItemCount());
        return groups;
    }

    @Test
    public void ordersShowNewestFirstAndOpenTheirDetailsAndStatusesByDate() throws Exception {
        RecyclerView list = openLastOrders(signIn("mona@example.com", "secret1"), 2);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        // The expected date goes through the app's own helper from the same seconds value, so the
        // check does not depend on the machine's time zone.
        assertEquals(DataUtils.getDateStringUnixTime(1765000000L), text(newest.findViewById(R.id.txt_OrderDate)));
        assertEquals("37.5 LE", text(newest.findViewById(R.id.txt_orderTotalCost)));

        newest.findViewById(R.id.imgBtn_go).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("1765000000002", text(details.findViewById(R.id.txt_orderNumber)));
        LinearLayout items = details.findViewById(R.id.lin_containerOrderItems);
        assertEquals("EGP 12.5 X 3", text(items.getChildAt(0).findViewById(R.id.txt_productPrice)));
        details.findViewById(R.id.imgBtn_close).performClick();
        assertFalse(details.isShowing());

        RecyclerView groups = tracking(list.findViewHolderForAdapterPosition(1).itemView);
        // The second order has two groups. The first lists creation and then receipt; the second
        // has two entries, the second being the delivery.
        assertEquals(2, groups.getAdapter().getItemCount());
        LinearLayout first = groups.getChildAt(0).findViewById(R.id.lin_statusNames);
        assertEquals("Order created", text(first.getChildAt(0)));
        assertEquals("Received", text(first.getChildAt(1)));
        LinearLayout second = groups.getChildAt(1).findViewById(R.id.lin_statusNames);
        assertEquals(2, second.getChildCount());
        assertEquals("Delivered", text(second.getChildAt(1)));
    }

    @Test
    public void withNoOrdersTheEmptyMessageShowsUntilAReloadBringsSome() throws Exception {
        LoginActivity login = launch();
        // Guest sign-in starts with no orders, so the empty message must show and the list
        // container must stay hidden.
        click(login, R.id.email_sign_in_Guest);
        waitFor(login::isFinishing);
        final MainActivity main = startNext(login, MainActivity.class);
        click(main, R.id.img_ic_account);
        waitFor(() -> shown(main.findViewById(R.id.txt_orderEmptyMsg)));
        assertFalse(shown(main.findViewById(R.id.lin_containerOrders)));

        // Moves the stub's first order to user id 1 so the guest's reload finds exactly one. The
        // finally block gives it back to user 2 even if the wait fails, keeping the shared data
        // intact for other tests.
        JSONObject order = backend.data().getJSONArray("orders").getJSONObject(0).put("userId", 1);
        try {
            click(main, R.id.imgBtn_reloadData);
            final RecyclerView list = main.findViewById(R.id.orders_recycler_view);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        } finally {
            order.put("userId", 2);
        }
        assertTrue(shown(main.findViewById(R.id.lin_containerOrders)));
        assertFalse(shown(main.findViewById(R.id.txt_orderEmptyMsg)));
    }

    @Test
    public void aReloadEndingAfterTheDeviceTurnedLeavesTheNewScreenWorking() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        openLastOrders(main, 2);
        // The reload request goes out while the test holds the stub's monitor, and the turn
        // happens before the monitor is released. The answer must then reach the recreated screen.
        synchronized (backend) {
            click(main, R.id.imgBtn_reloadData);
            main = turn(main);
        }
        assertEquals(main.getString(R.string.dataUpdated), awaitToast());

        // Clears the first toast, so the next awaitToast waits for the second reload's own
        // message.
        ShadowToast.reset();
        final MainActivity turned = main;
        // The turned activity must come back on the home fragment. The test then opens products
        // and repeats the reload-and-turn check from there.
        MainScreenTest.awaitScreen(turned, MainFragmentSaw.class);
        click(turned, R.id.img_ic_products);
        waitFor(() -> shown(turned.findViewById(R.id.imgBtn_reloadData)));
        synchronized (backend) {
            click(turned, R.id.imgBtn_reloadData);
            main = turn(turned);
        }
        assertEquals(main.getString(R.string.dataUpdated), awaitToast());
    }

    @Test
    public void anOrderJustSentIsListedWithOnlyItsCreation() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        click(main, R.id.img_ic_products);
        MainScreenTest.awaitScreen(main, ProductsFragment.class);
        final RecyclerView grid = main.findViewById(R.id.product_recycler_view);
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Adds the first product to the basket, then makes and confirms the order. The success
        // view in the basket dialog shows that the stub accepted it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_addToBasket).performClick();
        click(main, R.id.btn_MakeOrder);
        final Dialog basket = ShadowDialog.getLatestDialog();
        basket.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shown(basket.findViewById(R.id.sendingSucceedContainer)));
        basket.findViewById(R.id.imgBtn_closeSendingSucceed).performClick();
        main.onBackPressed();

        // Three rows now: the two seeded orders plus the new one, which is at position 0.
        RecyclerView list = openLastOrders(main, 3);
        assertEquals("25.0 LE", text(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_orderTotalCost)));
        RecyclerView groups = tracking(list.findViewHolderForAdapterPosition(0).itemView);
        // A just-sent order has a single status group.
        assertEquals(1, groups.getAdapter().getItemCount());
        // Removes the order this test added, the third in the stub's list, so other tests again
        // see two orders for this user.
        assertTrue(backend.data().getJSONArray("orders").remove(2) != null);
    }
}
