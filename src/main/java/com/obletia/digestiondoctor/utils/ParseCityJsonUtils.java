/*
 * Reads the province.json asset once, in the constructor, parses it with Gson and spreads it into
 * three lists that share indexes for a three-level picker: options1Items holds province i,
 * options2Items at i holds that province's cities, and options3Items at i holds one area list per
 * city. The getters hand out these same lists, so callers see and can change the stored objects.
 */
package com.obletia.digestiondoctor.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.bean.JsonBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析 assets/province.json 中的省市数据，供选择器使用
 */
public class ParseCityJsonUtils {
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityListBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    public ParseCityJsonUtils(Context context) {
        List<JsonBean> provinces = new Gson().fromJson(readAsset(context, "province.json"),
                new TypeToken<List<JsonBean>>() {
                }.getType());
        for (JsonBean province : provinces) {
            options1Items.add(province);
            ArrayList<JsonBean.CityListBean> cities = new ArrayList<>();
            ArrayList<ArrayList<String>> areas = new ArrayList<>();
            // A province without a city list still gets empty entries at its index, keeping all
            // three lists aligned; a province with three cities adds three cities and three empty
            // area lists.
            if (province.getCityList() != null) {
                for (JsonBean.CityListBean city : province.getCityList()) {
                    cities.add(city);
                    areas.add(new ArrayList<String>());
                }
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }

    private static String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        // Lines are joined without line breaks, which JSON tolerates; on an IOException whatever
        // was read so far is returned, possibly an empty string.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public ArrayList<JsonBean> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<ArrayList<JsonBean.CityListBean>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }
}
