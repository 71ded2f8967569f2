/*
 * Opens the route screen with a fixed current location, picks the walking route and taps its first
 * result row, then starts the result screen from the intent that tap produced. The result map must
 * hold exactly two markers and one polyline. The first marker sits at a fixed start coordinate and
 * the second at the LAT and LNG values that VenueMapMainActivityTest uses. The location comes from
 * the amap.location system property, so it is set before the route screen opens.
 */
package com.evlelio.concert.activity.venuemap;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlelio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The chosen route on the map, opened by a tap on a row of the route screen. */
@RunWith(RobolectricTestRunner.class)
public class VenueMapRouteResultActivityTest {

    @After
    public void tearDown() {
        // Clears the property so later tests do not inherit the fixed location.
        System.clearProperty("amap.location");
    }

    @Test
    public void drawsTheChosenRoute() throws Exception {
        System.setProperty("amap.location", VenueMapRouteActivityTest.HERE);
        VenueMapRouteActivity route = VenueMapRouteActivityTest.open();
        route.findViewById(R.id.venue_map_route_by_walk_rb).performClick();
        // Runs the posted work so the walking results fill the list before row 0 is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) route.findViewById(R.id.venue_map_route_result_list);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Intent intent = shadowOf(route).getNextStartedActivity();

        VenueMapRouteResultActivity screen = Robolectric.buildActivity(VenueMapRouteResultActivity.class, intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        MapView map = (MapView) screen.findViewById(R.id.venue_map_route_result_view);
        List<Marker> markers = VenueMapMainActivityTest.markers(map);
        assertEquals(2, markers.size());
        assertEquals("起点", markers.get(0).getTitle());
        assertEquals(new LatLng(39.9335, 116.454), VenueMapMainActivityTest.position(markers.get(0)));
        assertEquals("终点", markers.get(1).getTitle());
        assertEquals(new LatLng(VenueMapMainActivityTest.LAT, VenueMapMainActivityTest.LNG),
                VenueMapMainActivityTest.position(markers.get(1)));
        // Counts the drawn lines through the map's mPolylines list, read with the field helper
        // from VenueMapMainActivityTest.
        List<?> lines = VenueMapMainActivityTest.field(map.getMap(), "mPolylines");
        assertEquals(1, lines.size());
    }
}
