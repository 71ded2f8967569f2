/*
 * Tests the route screen's searches: from the device location or a typed place, with no start
 * point, and from an input suggestion picked after its list has narrowed. The tests control the
 * AMap classes through the system properties amap.location and amap.poi.file. tearDown clears
 * both, so no location or data file carries over into the next test. open builds the screen with
 * the venue intent, gives it window focus and drains the main looper.
 */
package com.evlelio.concert.activity.venuemap;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.evlelio.Backend;
import com.evlelio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Routes to the venue (AMap location, input-tips and route stand-ins), opened from the venue map's route button. */
@RunWith(RobolectricTestRunner.class)
public class VenueMapRouteActivityTest {

    /** Where the location stand-in puts the device: 753 m from the venue. */
    static final String HERE = "39.9335,116.454";

    @After
    public void tearDown() {
        System.clearProperty("amap.location");
        System.clearProperty("amap.poi.file");
    }

    static VenueMapRouteActivity open() {
        VenueMapRouteActivity screen = Robolectric.buildActivity(VenueMapRouteActivity.class,
                VenueMapMainActivityTest.venueIntent(VenueMapRouteActivity.class)).setup()
                .windowFocusChanged(true).get();
        // Drains the main looper so the first search's result is already in the list when open
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Title and subtitle of a result row. */
    static String row(VenueMapRouteActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.venue_map_route_result_list);
        // Shifts the adapter position by the first visible row, because getChildAt counts only
        // views on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return ((TextView) row.findViewById(R.id.route_list_item_title_tv)).getText() + " / "
                + ((TextView) row.findViewById(R.id.route_list_item_subtitle_tv)).getText();
    }

    private static void choose(VenueMapRouteActivity screen, int mode) {
        screen.findViewById(mode).performClick();
        // Runs what the mode click posted, so the list shows the result for the new mode.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routesFromMyLocationOrATypedPlaceShowTimeAndDistance() {
        // Set before open, because the next test shows the location is looked up while the screen
        // starts.
        System.setProperty("amap.location", HERE);
        VenueMapRouteActivity screen = open();
        // By default the first row is a bus result over the 753 m from HERE. Car mode then gives 1
        // minute over the same distance.
        assertEquals("直达公交 / 2分钟 | 753米 | 步行0米", row(screen, 0));
        choose(screen, R.id.venue_map_route_by_car_rb);
        assertEquals("1分钟 / 753米", row(screen, 0));

        AutoCompleteTextView from = (AutoCompleteTextView) screen.findViewById(R.id.venue_map_route_from_et);
        from.setText("团结湖火锅");
        // The keyboard's search action plans again from the typed place instead of the location: 2
        // minutes over 1.6 km.
        from.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2分钟 / 1.6公里", row(screen, 0));
    }

    @Test
    public void withNoStartPointNoRouteIsSearched() {
        VenueMapRouteActivity screen = open();
        // Without amap.location, locating fails when the screen opens. Walk mode then has no start
        // point, so a second toast asks for one and the list stays empty.
        assertEquals("定位失败,无法规划路线12", ShadowToast.getTextOfLatestToast());
        choose(screen, R.id.venue_map_route_by_walk_rb);
        assertEquals("没有起点,请输入出发地", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) screen.findViewById(R.id.venue_map_route_result_list)).getCount());
    }

    /** Tips for "体育" are shown narrowed to "体育西" while the tips for "体育西" fail: the row picked is the one shown. */
    @Test
    public void aPickedSuggestionIsTheRowShownAfterFiltering() throws Exception {
        System.setProperty("amap.location", HERE);
        VenueMapRouteActivity screen = open();
        final AutoCompleteTextView from = (AutoCompleteTextView) screen.findViewById(R.id.venue_map_route_from_et);
        // The box is given focus, as it would have while a user types into it.
        from.requestFocus();
        from.setText("体育");
        // Lets the tips for 体育 arrive before the data file is switched to a path that does not
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("amap.poi.file", "target/no-such-pois.json");
        from.setText("体育西");
        // Waits until the filtering has left a single suggestion.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return from.getAdapter().getCount() == 1;
            }
        });
        from.showDropDown(); // as the box does once filtered (Robolectric's window counts as not visible)
        shadowOf(Looper.getMainLooper()).idle();
        ((ListPopupWindow) ReflectionHelpers.getField(from, "mPopup")).performItemClick(0); // a tap on the row shown
        // The box must take the text of the one row shown after filtering, 体育西路粤菜馆.
        assertEquals("体育西路粤菜馆", from.getText().toString());
        choose(screen, R.id.venue_map_route_by_walk_rb);
        // The walk is planned from the picked place, so the figures differ from a route planned
        // from HERE.
        assertEquals("378小时0分钟 / 1890.0公里", row(screen, 0));
    }
}
