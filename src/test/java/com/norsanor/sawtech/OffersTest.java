/*
 * Checks the offers list: its rows, the zoom screen a picture opens, and how an empty list, an
 * HTTP failure and a stopped backend appear in the error view, with and without a retry button.
 * The helpers chain together. openOffers signs in and taps the home tile, then either awaitRows or
 * awaitError waits for the outcome of the fragment's load and hands back the rows or the error
 * text.
 */
package com.norsanor.sawtech;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsanor.sawtech.modules.app.ExtraKey;
import com.norsanor.sawtech.modules.home.MainActivity;
import com.norsanor.sawtech.modules.offers.OffersFragment;
import com.norsanor.sawtech.modules.offers.ZoomActivity;

import backend.BackendStub;

import org.json.JSONArray;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends AppTest {

    private static MainActivity openOffers() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        click(main, R.id.img_ic_offers);
        MainScreenTest.awaitScreen(main, OffersFragment.class);
        return main;
    }

    private static RecyclerView awaitRows(MainActivity main) throws Exception {
        final RecyclerView rows = main.findViewById(R.id.rec_offers);
        // Requiring a holder at position 1 means at least two offers are bound, not merely that an
        // adapter has been set.
        waitFor(() -> rows.getAdapter() != null && rows.findViewHolderForAdapterPosition(1) != null);
        // Once rows exist, both the loading view and the error view must be hidden.
        assertFalse(shown(main.findViewById(R.id.loadingView)));
        assertFalse(shown(main.findViewById(R.id.error_view)));
        return rows;
    }

    private static String awaitError(final MainActivity main) throws Exception {
        waitFor(() -> shown(main.findViewById(R.id.error_view)));
        return text(main.findViewById(R.id.txt_error_msg));
    }

    @Test
    public void offersShowTheirRowsAndAPictureOpensZoomed() throws Exception {
        MainActivity main = openOffers();
        RecyclerView rows = awaitRows(main);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Blade week", text(first.findViewById(R.id.txt_offerTitle)));
        assertEquals("Two saw blades for the price of one.", text(first.findViewById(R.id.txt_offerDescription)));
        first.findViewById(R.id.img_offerPhoto).performClick();
        // peek leaves the intent in place so that startNext below can still launch ZoomActivity
        // from it.
        Intent zoom = shadowOf(main).peekNextStartedActivity();
        // The expected picture URL is the backend URL with its api/ segment replaced by the image
        // path, so a base ending in /api/ becomes the same host with /img/offer1.png.
        assertEquals(backend.url().replace("api/", "img/offer1.png"), zoom.getStringExtra(ExtraKey.img_offerPhoto));
        assertTrue(shown(startNext(main, ZoomActivity.class).findViewById(R.id.img_zoom)));
    }

    @Test
    public void noOffersShowTheServersMessage() throws Exception {
        JSONArray offers = (JSONArray) backend.data().remove("offers");
        // An empty array, unlike a missing key, is a normal reply: the server's message is shown
        // and no retry button is offered.
        backend.data().put("offers", new JSONArray());
        try {
            MainActivity main = openOffers();
            assertEquals("There are no offers this week", awaitError(main));
            assertFalse(shown(main.findViewById(R.id.btn_tryAgain)));
        } finally {
            backend.data().put("offers", offers);
        }
    }

    @Test
    public void anHttpErrorShowsServerErrorAndRetryLoadsAgain() throws Exception {
        // Removing the key makes the stub fail the request, which the screen reports as
        // serverError.
        JSONArray offers = (JSONArray) backend.data().remove("offers");
        MainActivity main;
        try {
            main = openOffers();
            assertEquals(main.getString(R.string.serverError), awaitError(main));
        } finally {
            // Restored before the retry so that the second load succeeds.
            backend.data().put("offers", offers);
        }
        main.findViewById(R.id.btn_tryAgain).performClick();
        // The retry shows the loading view right after the click, before any reply arrives.
        assertTrue(shown(main.findViewById(R.id.loadingView)));
        awaitRows(main);
    }

    @Test
    public void noConnectionShowsConnectionErrorAndRetryLoadsAgain() throws Exception {
        MainActivity main = signIn("mona@example.com", "secret1");
        // Takes the digits between the last colon and the following slash, so a URL ending in
        // :8080/api/ yields 8080. The new stub reuses that port so that requests to the same URL
        // reach it again.
        int port = Integer.parseInt(backend.url().replaceAll(".*:(\\d+)/.*", "$1"));
        backend.stop();
        // With the stub stopped the request cannot connect, which gives connectionError rather
        // than serverError.
        click(main, R.id.img_ic_offers);
        assertEquals(main.getString(R.string.connectionError), awaitError(main));
        backend = new BackendStub(port);
        main.findViewById(R.id.btn_tryAgain).performClick();
        awaitRows(main);
    }
}
