// Stand-in data behind the AMap search services: the POIs of the file named by system property amap.poi.file (default stubs/amap/pois.json).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class PoiData {
    public static final String FILE_PROPERTY = "amap.poi.file";
    public static final String DEFAULT_FILE = "stubs/amap/pois.json";

    private PoiData() {
    }

    /** One place of the data file. */
    public static final class Poi {
        public final String name;
        /** Category path, e.g. "餐饮服务;中餐厅". */
        public final String type;
        public final String address;
        public final LatLonPoint point;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;

        Poi(JSONObject o) throws JSONException {
            name = o.getString("name");
            type = o.optString("type", "");
            address = o.optString("address", "");
            point = new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"));
            city = o.optString("city", "");
            cityCode = o.optString("citycode", "");
            adCode = o.optString("adcode", "");
            district = o.optString("district", "");
        }

        /** True for an empty city; else when city names this place's city (by name, with or without 市), city code or ad code. */
        public boolean inCity(String query) {
            if (query == null || query.trim().length() == 0) {
                return true;
            }
            String q = query.trim();
            String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
            return q.equals(city) || q.equals(bare) || q.equals(cityCode) || q.equals(adCode);
        }
    }

    /** Reads the data file anew on each call (a query to the service). */
    public static List<Poi> load() throws IOException {
        String path = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
            List<Poi> pois = new ArrayList<Poi>();
            for (int i = 0; i < array.length(); i++) {
                pois.add(new Poi(array.getJSONObject(i)));
            }
            return pois;
        } catch (JSONException e) {
            throw new IOException("bad POI file " + path + ": " + e.getMessage());
        } finally {
            in.close();
        }
    }
}
