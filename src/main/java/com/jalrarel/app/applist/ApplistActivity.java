/*
 * Builds a plain list of installed app names, leaves out any package found in the shared
 * IgnoreList, and shows it without any click handling.
 */
package com.jalrarel.app.applist;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrarel.app.notification.IgnoreList;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 手表上的应用：写入手表应用配置的应用，即不在 IgnoreList 中的已安装应用
 */
public class ApplistActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.my_watch_apps);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        // Flag 0 asks only for basic package info, and entries without applicationInfo are skipped
        // before their label is loaded.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && !IgnoreList.getInstance().getIgnoreList().contains(info.packageName)) {
                labels.add(String.valueOf(info.applicationInfo.loadLabel(pm)));
            }
        }
        ListView appList = findViewById(R.id.app_list);
        // Only labels reach the adapter, so two apps with the same label show twice and rows
        // cannot be mapped back to their packages.
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    public void initListener() {
    }
}
