/*
 * Reads the bundled villages.json asset into a list of Village, shows each as one line of text,
 * and hands the tapped one back to the caller as the "village" result. The rows are built in the
 * same order as the list, so a row's position indexes straight into the list.
 */
package com.galrono.jinhhhcccrrr.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrono.jinhhhcccrrr.R;
import com.galrono.jinhhhcccrrr.model.entity.Village;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：列出 assets/villages.json 中的地区，点击返回 "village"
 */
public class ProvincesCityActivity extends BaseViewActivity {

    private ListView lvVillage;
    /**
     * Starts empty so that, if the asset can't be read, the loop in initData builds no rows
     * instead of failing.
     */
    private List<Village> villages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.activity_provinces_city);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitle("选择地区");
        lvVillage = findViewById(R.id.lv_village);
    }

    @Override
    public void initData() {
        // The asset is read as UTF-8 and Gson parses it as a JSON array of Village.
        // Try-with-resources closes the reader. On IOException the list keeps its empty starting
        // value.
        try (Reader reader = new InputStreamReader(getAssets().open("villages.json"), "UTF-8")) {
            villages = new Gson().fromJson(reader, new TypeToken<List<Village>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<String> names = new ArrayList<>();
        for (Village v : villages) {
            // Each row joins province, city, county and region name with single spaces.
            names.add(v.getProvince() + " " + v.getCity() + " " + v.getCounty() + " " + v.getRegion_name());
        }
        lvVillage.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void initListener() {
        lvVillage.setOnItemClickListener((parent, view, position, id) -> {
            // Village goes into the Intent extras, so this putExtra overload only applies because
            // Village is Serializable or Parcelable.
            setResult(RESULT_OK, new Intent().putExtra("village", villages.get(position)));
            finish();
        });
    }
}
