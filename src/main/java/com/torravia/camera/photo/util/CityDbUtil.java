/*
 * Loads the asset table into a static map on the first query and answers later queries from it;
 * names pass through shortName on both sides.
 */
package com.torravia.camera.photo.util;

import com.torravia.camera.photo.App;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** City name to weather city number, from assets/city_num.txt (lines "name,number", names without 市). */
public class CityDbUtil {
    /**
     * Assigned only after the whole file is read, so a failed read leaves it null and the next
     * query tries again.
     */
    private static Map<String, String> cityNums;

    /** The city number, or "" when the city is unknown; "广州" and "广州市" both match. */
    public static synchronized String queryCityNumByName(String name) {
        if (cityNums == null) {
            Map<String, String> nums = new HashMap<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    App.getContext().getAssets().open("city_num.txt"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] parts = line.split(",");
                    // Lines without exactly two comma fields are skipped, and a repeated name
                    // keeps the last line's number.
                    if (parts.length == 2) nums.put(shortName(parts[0]), parts[1].trim());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            cityNums = nums;
        }
        String num = name == null ? null : cityNums.get(shortName(name));
        return num == null ? "" : num;
    }

    private static String shortName(String name) {
        name = name.trim();
        // Trims first and strips one trailing 市, e.g. " 广州市 " becomes "广州".
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }
}
