/*
 * Reads area.properties through PropertiesUtil, whose keys are region codes and whose values are
 * names. Each returned map is flattened to code=name using its zddm and zdz entries. The region
 * lookups pick provinces, cities or districts relative to a given code.
 */
package com.xm.mingshservice.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertiesUtilTest {

    private static final String FILE = "area.properties";
    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> entries(List<Map<String, String>> list) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> map : list) {
            out.add(map.get("zddm") + "=" + map.get("zdz"));
        }
        return out;
    }

    /**
     * Sorts the entries so the checks do not depend on the order the lookup returns them in.
     */
    private List<String> regions(String code, int type) {
        List<String> out = entries(PropertiesUtil.loadPrperties(context, FILE, code, type));
        Collections.sort(out);
        return out;
    }

    @Test
    public void loadsEntriesInFileOrder() {
        // Without a code, every entry is returned in file order.
        assertEquals(asList("350000=Fujian", "350100=Fuzhou", "350102=Gulou", "350103=Taijiang",
                "350200=Xiamen", "360000=Jiangxi", "360100=Nanchang"),
                entries(PropertiesUtil.loadPrperties(context, FILE)));
    }

    @Test
    public void looksUpKeysValuesAndRegions() {
        assertEquals("350200", PropertiesUtil.getKeyForPrperties(context, FILE, "Xiamen"));
        assertEquals("Gulou", PropertiesUtil.getValueForPrperties(context, FILE, "350102"));
        // Type 1 returns the entries whose code ends in 0000, here both provinces.
        assertEquals(asList("350000=Fujian", "360000=Jiangxi"), regions("350100", 1));
        // Type 2 returns the cities in the province of the given code: for 350102 that is Fuzhou
        // and Xiamen, but not Nanchang.
        assertEquals(asList("350100=Fuzhou", "350200=Xiamen"), regions("350102", 2));
        // Type 3 returns the districts under the given city: for 350100, Gulou and Taijiang.
        assertEquals(asList("350102=Gulou", "350103=Taijiang"), regions("350100", 3));
        // A file that does not exist gives null, not an empty list.
        assertNull(PropertiesUtil.loadPrperties(context, "none.properties"));
    }
}
