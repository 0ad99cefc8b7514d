/*
 * Lazily parses the raw address JSON with Gson into a province-city-district tree and caches it in
 * a singleton. loadProvinces hands the parse to RxUtils.subscribeAsync. readProvinces is
 * synchronized, so concurrent first loads parse the file once, and later calls return the same
 * cached list object.
 */
package com.oblafen.widget.picker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oblafen.app.BaseApp;
import com.oblafen.http.R;
import com.oblafen.util.RxUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 省市区数据: reads res/raw/address.json (provinces, their cities and districts, each with a
 * numeric code) once, off the main thread, and keeps it.
 */
public class AddressDataLoader {

    private static final AddressDataLoader INSTANCE = new AddressDataLoader();

    private List<Province> provinces;

    public static AddressDataLoader getInstance() {
        return INSTANCE;
    }

    /**
     * onNext or onError is called on the main thread.
     */
    public void loadProvinces(Action1<List<Province>> onNext, Action1<Throwable> onError) {
        RxUtils.subscribeAsync(Observable.fromCallable(this::readProvinces), onNext, onError);
    }

    private synchronized List<Province> readProvinces() throws Exception {
        if (provinces == null) {
            // try-with-resources closes the reader and the raw stream even when parsing throws; in
            // that case provinces stays null and the next load retries.
            try (Reader reader = new InputStreamReader(
                    BaseApp.getInstance().getResources().openRawResource(R.raw.address), "UTF-8")) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // Province objects instead of maps.
                provinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
            }
        }
        return provinces;
    }

    /**
     * Gson fills these private fields from JSON keys of the same name; a key missing from the file
     * leaves its field null.
     */
    public static class Area {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Province extends Area {
        private List<City> cities;

        public List<City> getCities() {
            return cities;
        }
    }

    public static class City extends Area {
        private List<Area> districts;

        public List<Area> getDistricts() {
            return districts;
        }
    }
}
