/*
 * Checks MyShipActivity's ship list and its search. After a wallet login, the screen is opened
 * from the intent the host recorded, and its adapter data is read through ShipListAdapter.
 * Searches are run by typing into the search box and firing the keyboard's search action. The
 * search condition starts as ship name and is switched to MMSI through a popup before the last
 * search.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.WalletScreens.row;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.text;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.ShipItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapter.ShipListAdapter;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MyShipActivityTest {

    private ScreenHost host;

    @Before
    public void setUp() {
        TestBackend.start();
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        WalletScreens.login(host);
    }

    @After
    public void tearDown() {
        WalletScreens.logout();
    }

    private static List<ShipItem> ships(MyShipActivity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // Cast to ShipListAdapter so the test can read its data list directly rather than the
        // views on screen.
        return ((ShipListAdapter) list.getAdapter()).getData();
    }

    private static void search(MyShipActivity screen, String keyword) {
        EditText input = screen.findViewById(R.id.et_search);
        input.setText(keyword);
        // Firing IME_ACTION_SEARCH triggers the search as the keyboard's search key would, once
        // the keyword is in place.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listsMyShipsAndSearchesByNameAndMmsi() {
        host.startActivity(MyShipActivity.class);
        MyShipActivity screen = Robolectric.buildActivity(MyShipActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        waitUntil(() -> ships(screen).size() == 3);
        assertEquals("海运一号", text(row(list, 0), R.id.tv_ship_name));
        assertEquals("MMSI: 413000001", text(row(list, 0), R.id.tv_ship_mmsi));
        assertEquals("发布船舶", text(row(list, 0), R.id.btn_ship_publish));
        WalletScreens.settle();

        // By name, the default condition.
        search(screen, "海运");
        // Of the three ships, the two whose names contain 海运 remain, with 海运二号 second.
        waitUntil(() -> ships(screen).size() == 2);
        assertEquals("海运二号", ships(screen).get(1).name);
        WalletScreens.settle();

        // By MMSI, picked from the condition popup.
        screen.findViewById(R.id.tv_select_function).performClick();
        WalletScreens.tapInDialog("MMSI");
        // The chosen condition's label replaces the selector text, which is how the screen shows
        // that MMSI is now in use.
        assertEquals("MMSI", text(screen.getWindow().getDecorView(), R.id.tv_select_function));
        search(screen, "413000002");
        // Searching by MMSI narrows the list to the single ship with that number.
        waitUntil(() -> ships(screen).size() == 1);
        assertEquals("长江之星", text(row(list, 0), R.id.tv_ship_name));
    }
}
