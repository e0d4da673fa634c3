/*
 * The picker always shows just a province wheel and a city wheel, filled in its constructor from a
 * plain-text asset file. Picking reports the chosen province, the chosen city and a null county,
 * whereas AndroidPicker's AddressPicker can also show a county wheel, chosen through
 * setAddressMode.
 */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.NumberWheel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidPicker (com.github.gzuliyujiang:wheelpicker, not served by the registry): picks a province and
 * one of its cities from assets/wheelpicker/china_address.txt (lines "省:市,市,..."). */
public class AddressPicker extends ModalDialog {
    private final List<ProvinceEntity> provinces = new ArrayList<>();
    private final NumberWheel provinceWheel, cityWheel;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                activity.getAssets().open("wheelpicker/china_address.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.trim().split(":", 2);
                if (parts.length < 2 || parts[0].startsWith("#")) continue;
                List<CityEntity> cities = new ArrayList<>();
                for (String city : parts[1].split(",")) if (!city.trim().isEmpty()) cities.add(new CityEntity(city.trim()));
                provinces.add(new ProvinceEntity(parts[0], cities));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        provinceWheel = new NumberWheel(activity);
        cityWheel = new NumberWheel(activity);
        LinearLayout wheels = new LinearLayout(activity);
        wheels.addView(provinceWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(cityWheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        addWheels(wheels);
        provinceWheel.onChange = this::showCities;
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) names[i] = provinces.get(i).getName();
        provinceWheel.setItems(names);
    }

    /** Only mode 1 (province and city) is used, which is what this shows; the data holds no counties. */
    public void setAddressMode(int mode) {
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    private List<CityEntity> cities() {
        return provinces.get(provinceWheel.getValue()).getCityList();
    }

    private void showCities() {
        List<CityEntity> cities = cities();
        String[] names = new String[Math.max(1, cities.size())];
        names[0] = "";
        for (int i = 0; i < cities.size(); i++) names[i] = cities.get(i).getName();
        cityWheel.setItems(names);
    }

    @Override
    protected void onOk() {
        List<CityEntity> cities = cities();
        CityEntity city = cities.isEmpty() ? null : cities.get(cityWheel.getValue());
        if (listener != null) listener.onAddressPicked(provinces.get(provinceWheel.getValue()), city, null);
    }
}
