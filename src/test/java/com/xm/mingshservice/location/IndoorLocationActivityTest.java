/*
 * Checks the place-picking screen: where the map is centred, which places are listed for a city, a
 * typed keyword or the map centre, and what a tap returns. Each test stores a position and a city
 * in preferences, builds the activity, then idles the main looper so posted work runs before the
 * list is read. With create() alone the map is never laid out, so only the city list appears.
 * setup() lays it out, which fires the map-loaded callback. Moving the map calls the status
 * listener, and the list is then rebuilt around the new centre.
 */
package com.xm.mingshservice.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.raldavel.baselibs.utils.SPUtils;
import com.xm.mingshservice.R;
import com.xm.mingshservice.home.LocationWrap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndoorLocationActivityTest {

    /**
     * Collects every LocationWrap posted on the default EventBus while registered, so a test can
     * count and inspect them.
     */
    public static class Subscriber {
        final List<LocationWrap> events = new ArrayList<>();

        @Subscribe
        public void on(LocationWrap wrap) {
            events.add(wrap);
        }
    }

    // Stores a GCJ-02 position near BD-09 (26.08, 119.30) in 福州市.
    private static void storeFuzhou() {
        // The coordinates are GCJ-02 and kept as strings. The first test expects the map centre to
        // be this point converted to BD-09.
        SPUtils.getInstance().putString("latitude", "26.073723688");
        SPUtils.getInstance().putString("longitude", "119.293540368");
        SPUtils.getInstance().putString("city", "福州市");
    }

    /**
     * Runs every task queued on the main looper, so posted search results and map callbacks are
     * applied before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the adapter's data rather than the visible rows, so it also works when the list has
     * not been laid out. Each entry is the name, province and district joined by spaces.
     */
    private static List<String> names(IndoorLocationActivity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView rcv = activity.findViewById(R.id.rcv_poi);
        for (PoiInfo info : ((AdapterPoi) rcv.getAdapter()).getData()) {
            names.add(info.name + " " + info.province + " " + info.area);
        }
        return names;
    }

    @Test
    public void centresOnStoredPositionAndSearchesCityByKeyword() {
        storeFuzhou();
        // Created only: the map is not laid out, so no nearby lookup replaces the city list.
        IndoorLocationActivity activity =
                Robolectric.buildActivity(IndoorLocationActivity.class, new Intent()).create().get();
        idle();

        LatLng target = ((MapView) activity.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        // Takes longitude first, then latitude. The result comes to 26.08 and 119.30.
        Utils.Gps bd = Utils.gcj02_To_Bd09(119.293540368, 26.073723688);
        assertEquals(bd.lat, target.latitude, 1e-9);
        assertEquals(bd.lon, target.longitude, 1e-9);
        assertEquals(26.0800, bd.lat, 1e-6);
        assertEquals(119.3000, bd.lon, 1e-6);
        // Round trip: BD-09 (24.46, 118.09) to GCJ-02 and back lands within 1e-5 degrees, so the
        // two conversions are near inverses.
        Utils.Gps gcj = Utils.bd09_To_Gcj02(118.09, 24.46);
        Utils.Gps back = Utils.gcj02_To_Bd09(gcj.lon, gcj.lat);
        assertEquals(24.46, back.lat, 1e-5);
        assertEquals(118.09, back.lon, 1e-5);

        // With no keyword, the stored city's places are listed: eleven for 福州市.
        assertEquals(11, names(activity).size());
        assertTrue(names(activity).get(10).startsWith("江滨万象城"));

        EditText et = activity.findViewById(R.id.et_content);
        // The search runs when the text changes, and idle lets its result reach the list.
        et.setText("医院");
        idle();
        assertEquals(Arrays.asList("鼓楼区人民医院 福建省 鼓楼区", "台江区中医院 福建省 台江区"), names(activity));
        // A keyword that matches nothing empties the list instead of keeping the previous results.
        et.setText("没有这个地方");
        idle();
        assertEquals(0, names(activity).size());

        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cityExtraWinsOverStoredCity() {
        storeFuzhou();
        // The extra wins over the stored city: 厦门市 gives six places, and 中山路步行街 comes first.
        Intent intent = new Intent().putExtra("city", "厦门市");
        IndoorLocationActivity activity =
                Robolectric.buildActivity(IndoorLocationActivity.class, intent).create().get();
        idle();
        assertEquals(6, names(activity).size());
        assertTrue(names(activity).get(0).startsWith("中山路步行街"));
    }

    @Test
    public void listsPlacesNearMapCentreWhenLoadedAndMoved() {
        storeFuzhou();
        IndoorLocationActivity activity =
                Robolectric.buildActivity(IndoorLocationActivity.class, new Intent()).setup().get();
        idle();
        assertEquals(Arrays.asList("东街口百货大楼 福建省 鼓楼区", "三坊七巷游客中心 福建省 鼓楼区",
                "鼓楼区人民医院 福建省 鼓楼区", "聚春园大酒店 福建省 鼓楼区", "鼓楼区图书馆 福建省 鼓楼区"),
                names(activity));

        MapView mapView = activity.findViewById(R.id.bmapView);
        // The map reports this move to its status listener at once, which starts a new nearby
        // lookup around 24.46, 118.09.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(24.46, 118.09), 16f));
        idle();
        // 鼓浪屿轮渡码头 is 506 m away, outside the 500 m radius; 厦门市第一医院 (湖里区) takes the district of the spot.
        assertEquals(Arrays.asList("中山路步行街 福建省 思明区", "厦门市第一医院 福建省 思明区"), names(activity));

        // No known place within 50 km: the lookup finds no address and the list stays.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(39.91, 116.40), 16f));
        idle();
        assertEquals(Arrays.asList("中山路步行街 福建省 思明区", "厦门市第一医院 福建省 思明区"), names(activity));
    }

    @Test
    public void tappingPlaceReturnsAndPostsIt() throws Exception {
        storeFuzhou();
        Subscriber subscriber = new Subscriber();
        // Registered before the activity starts so the event posted on tap is caught. It is
        // unregistered in finally so it cannot leak into other tests.
        EventBus.getDefault().register(subscriber);
        try {
            IndoorLocationActivity activity =
                    Robolectric.buildActivity(IndoorLocationActivity.class, new Intent()).setup().get();
            idle();
            RecyclerView rcv = activity.findViewById(R.id.rcv_poi);
            // Taps the first listed place, 东街口百货大楼.
            rcv.getChildAt(0).performClick();
            idle();

            // The result holds the place's own BD-09 coordinates. The area is province, city and
            // district joined by spaces, and the district is also given under the key distrct.
            assertEquals(200, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(26.0803, result.getDoubleExtra("latitude", 0), 1e-9);
            assertEquals(119.3004, result.getDoubleExtra("longitude", 0), 1e-9);
            assertEquals("福建省 福州市 鼓楼区", result.getStringExtra("area"));
            assertEquals("东街口百货大楼", result.getStringExtra("detail"));
            assertEquals("鼓楼区", result.getStringExtra("distrct"));
            assertEquals(1, subscriber.events.size());
            // Exactly one event, tagged location, is posted per tap.
            assertEquals("location", subscriber.events.get(0).tag);
            // The posted Location is in GCJ-02: back in BD-09 it is the tapped place.
            JSONObject posted = new JSONObject(subscriber.events.get(0).json);
            // remove takes the coordinates out, so the rest of the object can be compared as one
            // string.
            Utils.Gps bd = Utils.gcj02_To_Bd09((Double) posted.remove("longitude"), (Double) posted.remove("latitude"));
            assertEquals(26.0803, bd.lat, 1e-5);
            assertEquals(119.3004, bd.lon, 1e-5);
            // The whole serialised string is compared, so key order matters. The key decribe holds
            // the place name.
            assertEquals("{\"province\":\"福建省\",\"city\":\"福州市\",\"district\":\"鼓楼区\","
                    + "\"decribe\":\"东街口百货大楼\"}", posted.toString());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
