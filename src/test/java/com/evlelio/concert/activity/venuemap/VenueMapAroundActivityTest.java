/*
 * Tests the list of places around the venue: paging with pull gestures, switching the kind of
 * place, and showing a tapped place on the map. setUp opens the screen with
 * VenueMapMainActivityTest's venue intent, switches to the list and lets 500 ms of main-looper
 * time pass. pull performs a real drag, so the pull-to-refresh view decides the page change
 * itself. assertPlaceShown reads the map's markers through reflection.
 */
package com.evlelio.concert.activity.venuemap;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlelio.R;
import com.evlelio.concert.view.pulltorefreshview.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places around the venue (AMap POI search stand-in over stubs/amap/pois.json), opened from the venue map's around button. */
@RunWith(RobolectricTestRunner.class)
public class VenueMapAroundActivityTest {

    private VenueMapAroundActivity mScreen;
    private PullToRefreshListView mList;

    @Before
    public void setUp() {
        mScreen = Robolectric.buildActivity(VenueMapAroundActivity.class,
                VenueMapMainActivityTest.venueIntent(VenueMapAroundActivity.class)).setup().get();
        mScreen.findViewById(R.id.titlebar_btn_right).performClick(); // list instead of map
        settle();
        mList = (PullToRefreshListView) mScreen.findViewById(R.id.venue_map_around_poi_result_lv);
    }

    private static void settle() {
        // Advances the main looper's clock by 500 ms and runs every post that falls due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Rows of the page shown (list position 0 is the empty header). */
    private int rows() {
        // A full first page of 10 rows means the list count is 11.
        return mList.getRefreshableView().getCount() - 1;
    }

    private String text(int position, int id) {
        ListView lv = mList.getRefreshableView();
        // getChildAt indexes only the views on screen, so the adapter position is shifted by the
        // first visible one. A row that is off screen gives null and a NullPointerException.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drag over most of the list's height, down (previous page) or up (next page), then release. */
    private void pull(boolean down) {
        ListView lv = mList.getRefreshableView();
        // Puts the list at the end the pull starts from: the top for a down-pull, the bottom for
        // an up-pull.
        lv.setSelection(down ? 0 : lv.getCount() - 1);
        settle();
        float x = mList.getWidth() / 2f;
        // Drags between 5% and 95% of the view's height. For a height of 800, a down-pull runs
        // from 40 to 760.
        float from = down ? mList.getHeight() * 0.05f : mList.getHeight() * 0.95f;
        float to = down ? mList.getHeight() * 0.95f : mList.getHeight() * 0.05f;
        long t = SystemClock.uptimeMillis();
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Makes ten moves 10 ms apart, each covering a tenth of the way, then releases at 110 ms.
        // With the numbers above, move 5 sits at 400.
        for (int i = 1; i <= 10; i++) {
            mList.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        mList.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        settle();
        // Scrolls back to the top, so rows() and text() read the new page from its first row.
        lv.setSelection(0);
        settle();
    }

    private void tap(int position) {
        ListView lv = mList.getRefreshableView();
        lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
    }

    /** The marker of the place shown: the last one put on the map, with its info window open. */
    private void assertPlaceShown(String title, LatLng at) throws Exception {
        List<Marker> markers = VenueMapMainActivityTest.markers((MapView) mScreen.findViewById(R.id.venue_map_around_view));
        // The venue is the first marker and the place the last, so at least two are expected. With
        // only one, both indexes hit the venue and the title check fails.
        Marker place = markers.get(markers.size() - 1);
        assertEquals(VenueMapMainActivityTest.NAME, markers.get(0).getTitle());
        assertEquals(title, place.getTitle());
        assertEquals(at, VenueMapMainActivityTest.position(place));
        assertTrue(place.isInfoWindowShown());
        // Showing a place hides the list, so only the map is seen.
        assertEquals(View.GONE, mList.getVisibility());
    }

    @Test
    public void pagesPlacesByKindNearestFirstAndShowsATappedOne() throws Exception {
        // The first page has 10 rows, nearest first at 299 m. An up-pull then gives the last page
        // of 2 rows, ending at 1573 m.
        assertEquals(10, rows());
        assertEquals("工体南路甜品店", text(1, R.id.around_list_item_title_tv));
        assertEquals("北京市朝阳区工人体育场南路4号", text(1, R.id.around_list_item_address_tv));
        assertEquals("299米", text(1, R.id.around_list_item_distance_tv));
        pull(false);
        assertEquals(2, rows());
        assertEquals("1573米", text(2, R.id.around_list_item_distance_tv));

        // Switching the kind to hotels restarts the paging, here at a page of 3 rows.
        mScreen.findViewById(R.id.venue_map_around_hotel_rb).performClick();
        settle();
        assertEquals(3, rows());
        assertEquals("工体宾馆", text(1, R.id.around_list_item_title_tv));
        // Tapping row 2 must put that hotel on the map at its coordinates, with its info window
        // open.
        tap(2);
        assertPlaceShown("东大桥快捷酒店", new LatLng(39.924, 116.453));
    }

    @Test
    public void aPagePastTheLastKeepsThePageShown() throws Exception {
        // The second up-pull goes past the last page: a toast appears and the 2-row page stays.
        pull(false);
        pull(false);
        assertEquals("没有结果", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows());
        tap(2);
        assertPlaceShown("团结湖火锅店", new LatLng(39.932, 116.465));

        // The title button brings the hidden list back.
        mScreen.findViewById(R.id.titlebar_btn_right).performClick();
        settle();
        // A down-pull from the last page returns to the first page of 10 rows.
        pull(true);
        assertEquals(10, rows());
        assertEquals("工体南路甜品店", text(1, R.id.around_list_item_title_tv));
    }
}
