// Stand-in for Baidu Search SDK: the remote place service that GeoCoder, PoiSearch and the location SDK's address
// lookup ask (not an SDK class; the real SDK asks Baidu's servers). It answers from the small place list below.
// Coordinates are BD09LL and only approximate.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceServer {

    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final int cityCode;
        public final String district;
        /** Street and number, without city and district. */
        public final String address;
        /** Baidu-style category, "industry;kind". */
        public final String tag;
        public final LatLng location;

        Place(String name, String province, String city, int cityCode, String district, String address, String tag,
              double latitude, double longitude) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.cityCode = cityCode;
            this.district = district;
            this.address = address;
            this.tag = tag;
            this.location = new LatLng(latitude, longitude);
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = district + address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static final List<Place> PLACES = Arrays.asList(
            new Place("龙湖紫都城", "重庆市", "重庆市", 132, "渝北区", "龙山大道111号", "购物;购物中心", 29.6210, 106.5110),
            new Place("星光时代广场", "重庆市", "重庆市", 132, "渝北区", "星光大道62号", "房地产;写字楼", 29.6280, 106.5050),
            new Place("新牌坊商圈", "重庆市", "重庆市", 132, "渝北区", "新牌坊一路", "购物;商圈", 29.6160, 106.5120),
            new Place("嘉州协信中心", "重庆市", "重庆市", 132, "渝北区", "嘉州路36号", "房地产;写字楼", 29.6070, 106.5200),
            new Place("照母山森林公园", "重庆市", "重庆市", 132, "渝北区", "金山大道", "旅游景点;公园", 29.6450, 106.5040),
            new Place("重庆北站", "重庆市", "重庆市", 132, "渝北区", "昆仑大道", "交通设施;火车站", 29.6140, 106.5580),
            new Place("观音桥步行街", "重庆市", "重庆市", 132, "江北区", "建新北路", "购物;商圈", 29.5810, 106.5380),
            new Place("解放碑步行街", "重庆市", "重庆市", 132, "渝中区", "民族路", "购物;商圈", 29.5630, 106.5840),
            new Place("重庆来福士", "重庆市", "重庆市", 132, "渝中区", "朝东路1号", "房地产;写字楼", 29.5700, 106.5930),
            new Place("天府广场", "四川省", "成都市", 75, "青羊区", "人民南路一段", "旅游景点;广场", 30.6630, 104.0720),
            new Place("春熙路步行街", "四川省", "成都市", 75, "锦江区", "春熙路", "购物;商圈", 30.6620, 104.0870),
            new Place("成都国际金融中心", "四川省", "成都市", 75, "锦江区", "红星路三段1号", "购物;购物中心", 30.6600, 104.0890),
            new Place("天府软件园", "四川省", "成都市", 75, "武侯区", "天府大道中段1268号", "房地产;写字楼", 30.5500, 104.0730),
            new Place("成都东站", "四川省", "成都市", 75, "成华区", "邛崃山路", "交通设施;火车站", 30.6350, 104.1480),
            new Place("人民广场", "上海市", "上海市", 289, "黄浦区", "人民大道", "旅游景点;广场", 31.2370, 121.4820),
            new Place("南京东路步行街", "上海市", "上海市", 289, "黄浦区", "南京东路", "购物;商圈", 31.2420, 121.4920),
            new Place("上海中心大厦", "上海市", "上海市", 289, "浦东新区", "银城中路501号", "房地产;写字楼", 31.2410, 121.5120),
            new Place("上海环球金融中心", "上海市", "上海市", 289, "浦东新区", "世纪大道100号", "房地产;写字楼", 31.2410, 121.5150),
            new Place("上海虹桥站", "上海市", "上海市", 289, "闵行区", "申贵路1500号", "交通设施;火车站", 31.2000, 121.3270)
    );

    private PlaceServer() {
    }

    /** Places in the city ("重庆" and "重庆市" are the same city); null means every city. */
    public static List<Place> inCity(String city) {
        List<Place> result = new ArrayList<>();
        for (Place place : PLACES) {
            if (city == null || cityName(place.city).equals(cityName(city))) {
                result.add(place);
            }
        }
        return result;
    }

    /**
     * Places whose name, address, district or category contains one of the '$'-separated words, name hits first.
     * A keyword with no words matches nothing.
     */
    public static List<Place> matching(List<Place> places, String keyword) {
        List<Place> nameHits = new ArrayList<>();
        List<Place> otherHits = new ArrayList<>();
        for (Place place : places) {
            boolean inName = false;
            boolean inOther = false;
            for (String word : keyword.split("\\$")) {
                String trimmed = word.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                inName |= place.name.contains(trimmed);
                inOther |= place.address.contains(trimmed) || place.district.contains(trimmed)
                        || place.tag.contains(trimmed);
            }
            if (inName) {
                nameHits.add(place);
            } else if (inOther) {
                otherHits.add(place);
            }
        }
        nameHits.addAll(otherHits);
        return nameHits;
    }

    /** Places within radius metres of the centre, nearest first. */
    public static List<Place> within(List<Place> places, LatLng centre, int radius) {
        List<Place> result = new ArrayList<>();
        for (Place place : places) {
            if (distance(centre, place.location) <= radius) {
                result.add(place);
            }
        }
        Collections.sort(result, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(distance(centre, a.location), distance(centre, b.location));
            }
        });
        return result;
    }

    /** The known place nearest to the point, or null when none lies within maxDistance metres. */
    public static Place nearest(LatLng point, double maxDistance) {
        Place best = null;
        double bestDistance = maxDistance;
        for (Place place : PLACES) {
            double d = distance(point, place.location);
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    /** The mean point of the places (they lie close together, so averaging degrees is fine). */
    public static LatLng centre(List<Place> places) {
        double latitude = 0;
        double longitude = 0;
        for (Place place : places) {
            latitude += place.location.latitude;
            longitude += place.location.longitude;
        }
        return new LatLng(latitude / places.size(), longitude / places.size());
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String cityName(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
