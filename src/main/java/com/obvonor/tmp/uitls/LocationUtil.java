/*
 * Fetches the device position through LocationManager, writes each fix into Contants.lat and
 * Contants.lng, and reports it to the ILocation callback as "lat,lng". requestLocation picks a
 * provider, pushes the last known fix and registers the listener ll. removeLocation must later
 * unregister that listener, or updates keep arriving. lm is only set inside requestLocation, so
 * calling removeLocation before it does nothing.
 */
package com.obvonor.tmp.uitls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.obvonor.tmp.constans.Contants;

public class LocationUtil {
    private Context context;
    /**
     * 1、创建定位管理器
     */
    LocationManager lm;
    /**
     * May be null; saveLocation then only updates the shared coordinates.
     */
    ILocation ilocation;

    public interface ILocation {
        void onSuccess(String location);
    }

    public LocationUtil(Context context, ILocation ilocation) {
        this.context = context;
        this.ilocation = ilocation;
    }

    /**
     * 在Activity中调用该方法，请求用户的当前位置
     */
    public void requestLocation() {
        //2、获取Location Provider
        //可以用Criteria 自定义条件，大多数情况使用默认，所以 传入null也可以
        /**
         * 判断是否具有权限
         */
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Without fine-location permission the call returns silently, with no fix and no
            // callback, and lm stays null.
            return;
        } else {
            lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The true flag limits the choice to enabled providers. Null means none is on, and
            // then nothing is registered.
            String provider = lm.getBestProvider(getCriteria(), true);
            if (provider != null) {
                //3、获取最近的定位信息
                Location lc = lm.getLastKnownLocation(provider);
                // getLastKnownLocation may return null, which saveLocation ignores, so the first
                // callback may only come with a later update.
                saveLocation(lc);
                //4、设置监听器，自动更新的最小时间为间隔N秒(1秒为1*1000，这样写主要为了方便)或最小位移变化超过N米
                lm.requestLocationUpdates(provider, 0, 0, ll);
            }
            //判断GPS是否正常启动
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The warning is logged whenever GPS is off, even if another provider was chosen
                // above.
                Log.e("location", "location error: 未打开位置开关，可能导致定位失败或定位不准");
            }
        }

    }

    /**
     * 在Activity销毁时调用该方法，停止位置更新
     */
    public void removeLocation() {
        if (lm != null) {
            // Unregisters ll so the listener, and the context it holds, stop receiving updates.
            lm.removeUpdates(ll);
        }
    }

    /**
     * 返回查询条件
     *
     * @return
     */
    private Criteria getCriteria() {
        // These limits are only matching hints for getBestProvider; coarse accuracy and low power
        // allow a non-GPS provider to be chosen.
        Criteria criteria = new Criteria();
        //设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        //设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        //设置是否需要方位信息
        criteria.setBearingRequired(false);
        //设置是否需要海拔信息
        criteria.setAltitudeRequired(false);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    //位置监听
    private LocationListener ll = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            saveLocation(location);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            // Unlike requestLocation, either fine or coarse permission is enough here.
            if (ActivityCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat
                    .checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED) {
                return;
            }
            Location location = lm.getLastKnownLocation(provider);
            saveLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Passing null changes nothing because saveLocation skips null, so the last
            // coordinates stay in Contants.
            saveLocation(null);

        }
    };

    /**
     * 保存获取的GPS数据 以及相关处理
     *
     * @param location 地点
     */
    private void saveLocation(Location location) {
        if (location != null) {
            Contants.lat = location.getLatitude();
            Contants.lng = location.getLongitude();
            if (ilocation != null) {
                // For example, latitude 39.9 and longitude 116.4 are sent as "39.9,116.4".
                ilocation.onSuccess(Contants.lat + "," + Contants.lng);
            }
        }
    }

}
