package com.calnotor.auto.http;

import com.calnotor.auto.model.BackupInfo;
import com.calnotor.auto.model.UserInfo;
import com.calnotor.auto.model.VipData;
import com.calnotor.auto.model.latlng;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's API. Every call posts one form whose "method" field names the action (for
 * example "get.about", "backup.xml"); the methods here differ only in the type the reply's result
 * is read as. A null key or value in the map fails the request, which then reaches onError.
 */
public interface APIFunction {
    /**
     * Any action whose result is read as plain JSON (a LinkedTreeMap for an object).
     */
    @FormUrlEncoded
    @POST(ApiConstant.ACTION_PATH)
    Observable<BaseEntity<Object>> postData(@FieldMap Map<String, String> params);

    /**
     * get.user.info, check.login and submit.user.device.unbinding: the result is the user.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ACTION_PATH)
    Observable<BaseEntity<UserInfo>> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * get.backup.list: the account's cloud backups.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ACTION_PATH)
    Observable<BaseEntity<List<BackupInfo>>> getBackupList(@FieldMap Map<String, String> params);

    /**
     * get.vip.list: the membership plans.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ACTION_PATH)
    Observable<BaseEntity<List<VipData>>> getVipList(@FieldMap Map<String, String> params);

    /**
     * get.fz: the recorded points that still need place names.
     */
    @FormUrlEncoded
    @POST(ApiConstant.ACTION_PATH)
    Observable<BaseEntity<List<latlng>>> getLatLng(@FieldMap Map<String, String> params);
}
