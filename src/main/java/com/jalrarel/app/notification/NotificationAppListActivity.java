/*
 * Shows every installed app except this one as a multiple-choice list and checks the ones not in
 * IgnoreList. Each tap becomes an add to or a removal from IgnoreList, followed by an immediate
 * save.
 */
package com.jalrarel.app.notification;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知应用列表：勾选的应用的通知会转发到手表，未勾选的在 IgnoreList 中
 */
public class NotificationAppListActivity extends NewBaseActivity {
    private ListView mAppList;
    /**
     * Package names in list order, so index i here is row i of the list.
     */
    private final List<String> mPackages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_notification_app_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.notification_apps);
        mAppList = findViewById(R.id.app_list);
        mAppList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo == null || getPackageName().equals(info.packageName)) {
                continue;
            }
            mPackages.add(info.packageName);
            labels.add(String.valueOf(info.applicationInfo.loadLabel(pm)));
        }
        mAppList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < mPackages.size(); i++) {
            // Depends on the multiple-choice mode set earlier, because ListView ignores
            // setItemChecked in the default no-choice mode.
            mAppList.setItemChecked(i, !IgnoreList.getInstance().getIgnoreList().contains(mPackages.get(i)));
        }
    }

    @Override
    public void initListener() {
        // Relies on initData having already assigned mAppList. In multiple-choice mode ListView
        // toggles the row before calling this listener, so isItemChecked already shows the new
        // state. For example, unchecking a row adds its package to IgnoreList and saves the list.
        mAppList.setOnItemClickListener((parent, view, position, id) -> {
            String packageName = mPackages.get(position);
            if (mAppList.isItemChecked(position)) {
                IgnoreList.getInstance().removeIgnoreItem(packageName);
            } else {
                IgnoreList.getInstance().addIgnoreItem(packageName);
            }
            IgnoreList.getInstance().saveIgnoreList();
        });
    }
}
