/*
 * Checks that the venue screen shows the venue's name and address and one marker with its info
 * window open, and that the navigate button starts a map app only once one is installed. The
 * constants and static helpers are shared with the around and route tests. venueIntent builds the
 * launch intent, and field, markers and position read private fields of the map objects through
 * reflection to see what the map holds.
 */
package com.evlelio.concert.activity.venuemap;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evlelio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The venue on the map, opened as the concert detail's venue-map button opens it (venue v1 of the stand-in's data). */
@RunWith(RobolectricTestRunner.class)
public class VenueMapMainActivityTest {

    static final double LNG = 116.446837;
    static final double LAT = 39.929537;
    static final String NAME = "北京工人体育馆";

    /** The extras ConcertDetailActivity puts for its venue-map button. */
    static Intent venueIntent(Class<?> screen) {
        // The latitude and longitude are put as doubles, so they must be read as doubles;
        // Intent.getDoubleExtra returns its default for an extra of another type.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("CONCERT_LNG", LNG).putExtra("CONCERT_LAT", LAT)
                .putExtra("CONCERT_VENUE_NAME", NAME).putExtra("CONCERT_VENUE_CITY", "北京")
                .putExtra("CONCERT_VENUE_ADDRESS", "北京市朝阳区工人体育场北路");
    }

    /** A private field of a map stand-in object (what the map would draw). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, not its superclasses. A name
        // declared elsewhere, or misspelt, throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // The cast is unchecked, so a wrong expected type shows up only as a ClassCastException
        // where the caller uses the value.
        return (T) f.get(o);
    }

    static List<Marker> markers(MapView view) throws Exception {
        return field(view.getMap(), "mMarkers");
    }

    static LatLng position(Marker marker) throws Exception {
        // The position is two reflective steps deep: first the marker's options object, then its
        // position field.
        Object options = field(marker, "mOptions");
        return field(options, "mPosition");
    }

    @Test
    public void showsTheVenueAndHandsItToAMapApp() throws Exception {
        VenueMapMainActivity screen = Robolectric.buildActivity(VenueMapMainActivity.class,
                venueIntent(VenueMapMainActivity.class)).setup().get();
        assertEquals(NAME, ((TextView) screen.findViewById(R.id.venue_map_main_name_tv)).getText().toString());
        assertEquals("地址：北京市朝阳区工人体育场北路",
                ((TextView) screen.findViewById(R.id.venue_map_main_address_tv)).getText().toString());
        MapView map = (MapView) screen.findViewById(R.id.venue_map_main_view);
        Marker venue = markers(map).get(0);
        // Exactly one marker, the venue, must be on the map.
        assertEquals(1, markers(map).size());
        assertEquals(new LatLng(LAT, LNG), position(venue));
        assertTrue(venue.isInfoWindowShown());
        // The info window view held by the map must show the venue name.
        View window = field(map.getMap(), "mInfoWindowView");
        assertEquals(NAME, ((TextView) window.findViewById(R.id.venue_map_main_mark_info_tv)).getText().toString());

        screen.findViewById(R.id.venue_map_main_navigate_btn).performClick();
        // With no map app installed, the button shows this toast.
        assertEquals("请先安装高德地图或百度地图", ShadowToast.getTextOfLatestToast());

        // Once a package with this name is installed, the button starts navigation aimed at that
        // package.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(screen.getPackageManager()).installPackage(gaode);
        screen.findViewById(R.id.venue_map_main_navigate_btn).performClick();
        Intent nav = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // The URI carries the venue name, then latitude, then longitude. With the constants above
        // it ends in lat=39.929537&lon=116.446837&dev=1&style=2.
        assertEquals("androidamap://navi?sourceApplication=evlelio&poiname=" + NAME + "&lat=" + LAT
                + "&lon=" + LNG + "&dev=1&style=2", nav.getData().toString());
    }
}
