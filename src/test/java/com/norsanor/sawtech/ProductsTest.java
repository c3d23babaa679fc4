/*
 * Exercises the products grid, the basket dialog built from it, and order sending, for signed-in
 * users and for guests, against the backend stub and the Realm store. openProducts records the
 * activity in the main field, so badge, makeOrder and the tests' own clicks depend on it being
 * called first. add sets a row's quantity and taps its add button, makeOrder opens the basket, and
 * guestForm with fillGuestForm carries a guest's order up to the email intent. Orders that a test
 * sends are removed from the stub's orders array afterwards, so that later tests still find the
 * two seeded orders.
 */
package com.norsanor.sawtech;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norsanor.sawtech.modules.MyApp;
import com.norsanor.sawtech.modules.base.KeyShared;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.login.LoginActivity;
import com.norsanor.sawtech.modules.order.Order;
import com.norsanor.sawtech.modules.products.ProductsFragment;

import io.realm.Realm;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsTest extends AppTest {

    /**
     * Set by openProducts and null until it runs.
     */
    private MainActivity main;

    private RecyclerView openProducts(MainActivity main) throws Exception {
        this.main = main;
        click(main, R.id.img_ic_products);
        MainScreenTest.awaitScreen(main, ProductsFragment.class);
        final RecyclerView grid = main.findViewById(R.id.product_recycler_view);
        // A bound holder at position 1 means at least two products are laid out, which row and add
        // rely on for positions 0 and 1.
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        return grid;
    }

    private static View row(RecyclerView grid, int position) {
        // Assumes the position is bound, because findViewHolderForAdapterPosition gives null for
        // rows that are not laid out.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String badge() {
        View badge = main.findViewById(R.id.txt_basketQuantity);
        // A hidden badge reads as an empty string, which is how these tests express an empty
        // basket.
        return shown(badge) ? text(badge) : "";
    }

    private void add(RecyclerView grid, int position, int quantity) {
        ((EditText) row(grid, position).findViewById(R.id.edt_quantityNumber)).setText("" + quantity);
        row(grid, position).findViewById(R.id.btn_addToBasket).performClick();
        // idle runs before returning so that callers can read the badge straight away.
        idle();
    }

    private Dialog makeOrder() {
        click(main, R.id.btn_MakeOrder);
        // The basket opens as a dialog, fetched here as the latest dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void gridShowsTheProductsAndAddCountsTheBasket() throws Exception {
        RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        // The stub serves three products.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Circular saw", text(row(grid, 0).findViewById(R.id.txt_productName)));
        assertEquals("25.0 LE", text(row(grid, 0).findViewById(R.id.txt_productPrice)));
        View quantity = row(grid, 0).findViewById(R.id.edt_quantityNumber);
        row(grid, 0).findViewById(R.id.btn_numberUp).performClick();
        row(grid, 0).findViewById(R.id.btn_numberUp).performClick();
        row(grid, 0).findViewById(R.id.btn_numberDown).performClick();
        // Up, up, down is a net change of one, so the field started at 1 and ends at 2.
        assertEquals("2", text(quantity));
        row(grid, 0).findViewById(R.id.btn_addToBasket).performClick();
        idle();
        // The badge counts basket rows, not units: adding 4 of a second product below makes it 2,
        // not 6.
        assertEquals("1", badge());
        add(grid, 1, 4);
        assertEquals("2", badge());
    }

    @Test
    public void anEmptyQuantityRefusesTheAddAndAnEmptyBasketMakesNoOrder() throws Exception {
        RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        EditText quantity = row(grid, 0).findViewById(R.id.edt_quantityNumber);
        quantity.setText("");
        row(grid, 0).findViewById(R.id.btn_addToBasket).performClick();
        // An empty quantity is refused on the field itself, and nothing reaches the basket.
        assertEquals("Enter number", String.valueOf(quantity.getError()));
        assertEquals("", badge());
        click(main, R.id.btn_MakeOrder);
        assertEquals(main.getString(R.string.selectOrderItem), awaitToast());
    }

    @Test
    public void aConfirmedOrderIsSentStoredAndCleared() throws Exception {
        RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        add(grid, 0, 2);
        add(grid, 1, 1);
        final Dialog basket = makeOrder();
        LinearLayout rows = basket.findViewById(R.id.basketContainer);
        // One basket row per product added.
        assertEquals(2, rows.getChildCount());
        // Each subtotal is quantity times price: 2 × 25.0 = 50.0 for the first product, and one of
        // the second gives 12.5, so that product costs 12.5.
        assertEquals("50.0 LE", text(rows.getChildAt(0).findViewById(R.id.txt_subTotal)));
        assertEquals("12.5 LE", text(rows.getChildAt(1).findViewById(R.id.txt_subTotal)));

        basket.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shown(basket.findViewById(R.id.sendingSucceedContainer)));
        // The cost is the sum of the subtotals, 50.0 + 12.5 = 62.5, and the badge empties once the
        // order has been sent.
        assertEquals("cost: 62.5 LE", text(basket.findViewById(R.id.txt_Cost)));
        assertEquals("", badge());
        // Index 2 comes after the two orders stored at sign-in, and the new order takes id 3.
        Order stored = Realm.getDefaultInstance().where(Order.class).findAll().get(2);
        assertEquals(3, stored.getId());
        assertEquals(2, stored.getOrderItem().size());
        assertEquals(3, backend.data().getJSONArray("orders").length());

        basket.findViewById(R.id.imgBtn_callUs).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button dials the company phone that was saved at sign-in.
        assertEquals("tel:01000000001", dial.getDataString());
        // Drops the sent order so that later tests see only the two seeded orders again.
        backend.data().getJSONArray("orders").remove(2);
    }

    @Test
    public void deletingRowsLowersTheCostAndTheLastClosesTheBasket() throws Exception {
        RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        add(grid, 0, 1);
        Dialog basket = makeOrder();
        ((LinearLayout) basket.findViewById(R.id.basketContainer)).getChildAt(0)
                .findViewById(R.id.imgBtn_deleteRow).performClick();
        // Deleting the only row closes the basket and empties the badge.
        assertFalse(basket.isShowing());
        assertEquals("", badge());
        click(main, R.id.btn_MakeOrder);
        // Make order then refuses again, showing that the basket is empty and not merely hidden.
        assertEquals(main.getString(R.string.selectOrderItem), awaitToast());

        add(grid, 0, 1);
        add(grid, 1, 3);
        final Dialog order = makeOrder();
        LinearLayout rows = order.findViewById(R.id.basketContainer);
        // Removing the first row shifts the second row up to index 0.
        rows.getChildAt(0).findViewById(R.id.imgBtn_deleteRow).performClick();
        assertEquals("Saw blade", text(rows.getChildAt(0).findViewById(R.id.txt_productName)));
        assertEquals("1", badge());
        order.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shown(order.findViewById(R.id.sendingSucceedContainer)));
        // Only the remaining row is charged, 3 × 12.5 = 37.5, and the server receives the same
        // totalCost.
        assertEquals("cost: 37.5 LE", text(order.findViewById(R.id.txt_Cost)));
        assertEquals(37.5, backend.data().getJSONArray("orders").getJSONObject(2).getDouble("totalCost"), 0);
        backend.data().getJSONArray("orders").remove(2);
    }

    @Test
    public void aRefusedOrderOffersARetryThatSucceeds() throws Exception {
        RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        add(grid, 0, 1);
        final Dialog basket = makeOrder();
        // Products are removed from the stub only after the dialog is open, so that just the send
        // fails.
        JSONArray products = (JSONArray) backend.data().remove("products");
        basket.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Please Try Again", awaitAlert());
        // Restored before answering, so the retry started by the positive button can succeed.
        backend.data().put("products", products);
        answerAlert(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shown(basket.findViewById(R.id.sendingSucceedContainer)));
        // Three orders means the two seeded ones plus the retried one, stored once.
        assertEquals(3, Realm.getDefaultInstance().where(Order.class).findAll().size());
        backend.data().getJSONArray("orders").remove(2);
    }

    private Dialog guestForm() throws Exception {
        LoginActivity login = launch();
        // The guest path finishes the login activity without any credentials being typed.
        click(login, R.id.email_sign_in_Guest);
        waitFor(login::isFinishing);
        RecyclerView grid = openProducts(startNext(login, MainActivity.class));
        add(grid, 0, 2);
        // For a guest, confirm opens a details form instead of sending. idle lets the form appear
        // before it is fetched as the latest dialog.
        makeOrder().findViewById(R.id.btn_confirm).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void fillGuestForm(Dialog form) {
        ((EditText) form.findViewById(R.id.edt_guestName)).setText("Samir Fawzy");
        ((EditText) form.findViewById(R.id.edt_phone)).setText("01011112222");
        ((EditText) form.findViewById(R.id.edt_address)).setText("3 Harbour Road, Alexandria");
        form.findViewById(R.id.btn_followPurchase).performClick();
    }

    @Test
    public void aGuestsOrderGoesByEmailToTheCompany() throws Exception {
        Dialog form = guestForm();
        ((EditText) form.findViewById(R.id.edt_guestName)).setText("Sam");
        form.findViewById(R.id.btn_followPurchase).performClick();
        assertEquals(main.getString(R.string.error_field_fullname),
                String.valueOf(((EditText) form.findViewById(R.id.edt_guestName)).getError()));
        fillGuestForm(form);

        // A complete form hands the order to an email app through a SENDTO intent.
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The data string is URL-encoded, so it is decoded before its text is matched.
        String mail = Uri.decode(email.getDataString());
        assertTrue(mail.startsWith("mailto:orders@sawtech.example"));
        assertTrue(mail.contains("From : Samir Fawzy"));
        // Each order line reads quantity X price = subtotal, here 2 X 25.0 = 50.0.
        assertTrue(mail.contains("2 X 25.0 = 50.0 E.L"));
        assertTrue(mail.contains("TotalCost : 50.0 E.L"));
        assertFalse(form.isShowing());
    }

    @Test
    public void aGuestOrderWithNoCompanyEmailShowsAnAlert() throws Exception {
        Dialog form = guestForm();
        // The company email is cleared only after the form has opened, so the send fails at its
        // last step.
        MyApp.getShared().putString(KeyShared.Company.email, null);
        fillGuestForm(form);
        assertEquals("There are no email clients installed.", alert());
        // The form stays open, so the guest keeps the details already entered.
        assertTrue(form.isShowing());
    }

    @Test
    public void reloadReplacesTheProductsAndAFailureOrOfflineSaysSo() throws Exception {
        final RecyclerView grid = openProducts(signIn("mona@example.com", "secret1"));
        // Renaming a product only on the server shows that reload replaces the local rows, not
        // just that it shows a toast.
        backend.data().getJSONArray("products").getJSONObject(0).put("productName", "Table saw");
        try {
            click(main, R.id.imgBtn_reloadData);
            assertEquals(main.getString(R.string.dataUpdated), awaitToast());
            waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null
                    && "Table saw".equals(text(row(grid, 0).findViewById(R.id.txt_productName))));
        } finally {
            backend.data().getJSONArray("products").getJSONObject(0).put("productName", "Circular saw");
        }
        // Without the users key the reload fails, and this shows as a serverError toast.
        JSONArray users = (JSONArray) backend.data().remove("users");
        try {
            click(main, R.id.imgBtn_reloadData);
            waitFor(() -> main.getString(R.string.serverError).equals(ShadowToast.getTextOfLatestToast()));
            // Idling and then checking again shows that no later toast replaced the error.
            idle();
            assertEquals(main.getString(R.string.serverError), ShadowToast.getTextOfLatestToast());
        } finally {
            backend.data().put("users", users);
        }
        // When offline, the reload reports errorNotConnect instead.
        offline();
        click(main, R.id.imgBtn_reloadData);
        assertEquals(main.getString(R.string.errorNotConnect), awaitToast());
    }
}
