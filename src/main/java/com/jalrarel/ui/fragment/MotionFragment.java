/*
 * Shows a sport-mode screen with four tabs, where tab position 0 to 3 becomes mode 1 to 4 for
 * every lookup and launch. Switching tabs swaps the labels and icons and reloads the total
 * distance summed from the stored path records of that mode. An embedded MapView receives the
 * fragment's lifecycle calls; once the map is ready it centres on the stored phone position, drawn
 * with translucent circles, or on a default point. The start button runs a login check, then an
 * explanation dialog, then a location permission request, before opening one of two map activities
 * chosen by a preference.
 */
package com.jalrarel.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.eventbus.SportUpdateEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.Gps;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.motion.SportAMapActivity;
import com.jalrarel.ui.motion.SportGMapActivity;
import com.jalrarel.ui.motion.SportHistoryActivity;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.utils.AppPermissionUtil;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.UnitConvertUtils;

import java.util.List;

/**
 * Butterknife fills the bound fields before onActivityCreated reads them.
 */
public class MotionFragment extends NewBaseFragment implements OnMapReadyCallback {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_sport_result)
    VertiBigSmallTextView mTvSportResult;
    @BindView(R.id.card_history)
    CardView mCardHistory;
    @BindView(R.id.tv_start_sport)
    RxRunTextView mTvStartSport;
    @BindView(R.id.frm_start_sport)
    FrameLayout mFrmStartSport;
    @BindView(R.id.frm_container)
    FrameLayout mFrmContainer;
    @BindView(R.id.img_sport_mode)
    ImageView mImgSportMode;
    @BindView(R.id.mapview)
    MapView mapview;

    /**
     * Filled in onCreate and read at indices 0 to 3, so the string array must hold at least four
     * titles.
     */
    private String[] mTitles;

    /**
     * Stays null until onMapReady, which is why moveMap checks it before touching the map or the
     * marker.
     */
    private GoogleMap mGoogleMap;
    private Marker mMarker;

    // 默认悉尼
    LatLng mDefPos = new LatLng(-33.87365, 151.20689);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here because onCreate runs before onActivityCreated, which builds the tabs from
        // these titles.
        mTitles = getResources().getStringArray(R.array.sport_tab_titles);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_motion;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The MapView needs onCreate forwarded before getMapAsync; onMapReady arrives later
        // through this fragment as the callback.
        mapview.onCreate(savedInstanceState);
        mapview.getMapAsync(this);

        //init tabs
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[3]));

        // TabLayout selects the first tab while the tabs are added, before this listener exists,
        // so that initial selection does not reach switchSportMode.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switchSportMode(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Loads the walk total directly because the initial tab selection produced no listener
        // callback.
        showTotalKm(1);
    }

    /**
     * Starts from the walk values for mode 1 and overrides them per mode; mode 2 keeps the default
     * mode image. For example, index 2 gives mode 3, which selects the bike strings, the cycling
     * icon and mem_br3. Any mode outside 2 to 4 keeps the walk values.
     */
    private void switchSportMode(int index) {
        int smallStringId = R.string.walk_total_steps;
        int startSportText = R.string.start_walk;
        int iconId = R.mipmap.mem_healthy;
        int modeId = R.mipmap.mem_br;

        int mode = index + 1;
        switch (mode) {
            case 2:
                smallStringId = R.string.run_total_steps;
                startSportText = R.string.start_run;
                iconId = R.mipmap.mem_run;
                break;
            case 3:
                smallStringId = R.string.bike_total_steps;
                startSportText = R.string.start_bike;
                iconId = R.mipmap.mem_cycling;
                modeId = R.mipmap.mem_br3;
                break;
            case 4:
                smallStringId = R.string.climb_total_steps;
                startSportText = R.string.start_climb;
                iconId = R.mipmap.mem_mte;
                modeId = R.mipmap.mem_br4;
                break;
        }

        mTvSportResult.setSmallFontText(getString(smallStringId));

        showTotalKm(mode);

        mTvStartSport.setText(startSportText);

        // setCompoundDrawables draws nothing useful without bounds, so the bounds are copied from
        // a bitmap decoded from the same resource, giving its pixel size.
        Drawable drawable = getResources().getDrawable(iconId);
        Bitmap bitmap = ImageUtils.getBitmap(iconId);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mTvStartSport.setCompoundDrawables(null, drawable, null, null);

        mImgSportMode.setImageResource(modeId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded for the map to render and release resources.
        mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before super so the view is still intact when MapView tears down.
        mapview.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapview.onSaveInstanceState(outState);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        //缩放控件
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        //指南针
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        //定位按钮
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // The built-in location layer stays off; the position is shown by the custom marker and
        // circles below.
        mGoogleMap.setMyLocationEnabled(false);

        // The marker starts at the default point and moveMap later shifts it to the real position.
        mMarker = mGoogleMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory
                        .fromBitmap(ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.shape_map_maker)))).position(mDefPos));

        // Null when no phone position is stored, which leads to the default point.
        Gps phonePosition = LitepalHelper.getPhonePosition();

        if (phonePosition != null) {
            LatLng pos = new LatLng(phonePosition.getLatitude(), phonePosition.getLongitude());

            // Alpha 60 of 255, used for both stroke and fill so each circle is a flat translucent
            // disc.
            int colors = Color.argb(60, 248, 68, 23);

            // Three concentric circles, radii in metres: 40, 20 and 20 / 1.5, about 13.33, the
            // last with alpha 90. The overlapping fills darken toward the centre.
            mGoogleMap.addCircle(new CircleOptions()
                    .center(pos)
                    .radius(40)
                    .strokeColor(colors)
                    .fillColor(colors)
                    .strokeWidth(1));

            mGoogleMap.addCircle(new CircleOptions()
                    .center(pos)
                    .radius(20)
                    .strokeColor(colors)
                    .fillColor(colors)
                    .strokeWidth(1));

            mGoogleMap.addCircle(new CircleOptions()
                    .center(pos)
                    .radius(20 / 1.5)
                    .strokeColor(Color.argb(90, 248, 68, 23))
                    .fillColor(Color.argb(90, 248, 68, 23))
                    .strokeWidth(1));

            moveMap(pos);
        } else {
            moveMap(mDefPos);
        }

    }

    /**
     * Animates the camera to zoom 17 on the point and moves the marker there; before the map is
     * ready it does nothing.
     */
    private void moveMap(LatLng pos) {
        if (mGoogleMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(pos).zoom(17).build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            mMarker.setPosition(pos);
        }
    }

    /**
     * Opens the history screen only when the login check returns true, passing the selected mode 1
     * to 4 as "mode".
     */
    @OnClick(R.id.card_history)
    public void onMCardHistoryClicked() {
        if (CommonUtils.isLoginTips()) {
            Intent intent = new Intent(mContext, SportHistoryActivity.class);
            intent.putExtra("mode", mTabLayout.getSelectedTabPosition() + 1);
            startActivity(intent);
        }
    }


    /**
     * The permission dialog appears only when the login check returns true.
     */
    @OnClick(R.id.frm_start_sport)
    public void onMFrmStartSportClicked() {

        if (CommonUtils.isLoginTips()) {
            showLocatioinPermissionTIps();
        }

    }

    /**
     * A saved sport refreshes the total of the selected mode.
     */
    @Override
    public void onMessageEvent(Object event) {
        // Reloads the total only while isCreate() reports true, using the mode of the tab
        // currently selected.
        if (event instanceof SportUpdateEvent && isCreate()) {
            showTotalKm(mTabLayout.getSelectedTabPosition() + 1);
        }
    }

    /**
     * Sums getDistance of every record of the mode into totalMeter; a null or empty list leaves 0.
     * For example, records of 1500 and 2250 give 3750, which becomes 3.75 before the unit
     * conversion.
     */
    private void showTotalKm(int mode){

        List<PathRecord> runBeans = DBHelper.getAllSportRecordForMode(mode);

        int totalMeter = 0;

        if (!CollectionUtils.isEmpty(runBeans)) {
            for (PathRecord runBean : runBeans) {
                totalMeter += runBean.getDistance();
            }
        }

        // The value is divided by 1000f to get kilometres, converted by the unit setting and kept
        // to two decimals; + "" turns the number into text.
        String disKm = NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(totalMeter / 1000f), 2) + "";

        mTvSportResult.setBigFontText(disKm);
    }

    private void startSportPage() {
        // The map chosen in SportSettingsActivity
        Intent intent = new Intent(mContext, MySPUtils.isGoogleMap() ? SportGMapActivity.class : SportAMapActivity.class);
        // The mode 1 to 4 goes as "sport_type", a key different from the "mode" key the history
        // screen receives.
        intent.putExtra("sport_type", mTabLayout.getSelectedTabPosition() + 1);
        startActivity(intent);
    }

    /**
     * Cancel only dismisses the dialog; OK dismisses it and then requests the LOCATION permission
     * group.
     */
    private void showLocatioinPermissionTIps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.tips_txt);
        builder.setMessage(getString(R.string.app_name) + getString(R.string.hiwatch_collect_location_message));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.dismiss();

            // A grant leads straight to the sport page; a denial is re-checked first.
            PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    startSportPage();
                }

                @Override
                public void onDenied() {
                    // the request can report denied although location access is granted
                    if (AppPermissionUtil.isGrantedOfLocation()) {
                        startSportPage();
                    } else {
                        ToastUtils.showShort(R.string.permission_deny);
                    }
                }
            }).request();

        });
        builder.create().show();
    }

}
