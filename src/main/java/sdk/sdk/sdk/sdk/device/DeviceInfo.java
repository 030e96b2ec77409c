/*
 * Builds the parameter maps that the SDK's requests send, mixing app identity from BasisTask's
 * builder with device identifiers from this class's getters. The getters return an empty string
 * whenever Config.isEnabled() is false. Otherwise the MAC, Android ID and did getters first read a
 * value cached in MMKV under a resource-string key, compute it from the system on a miss, and
 * cache only non-empty results. The builders call these getters afresh on every call, so each map
 * reflects the current cache. Several builders also add a fingerprint read from MMKV; when it is
 * absent they start Remote.fetchFingerprint and return the map without it.
 */
package sdk.sdk.sdk.sdk.device;

import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.androidx.basis.BasisTask;
import com.androidx.basis.R;
import com.androidx.basis.fore.linser.NetListener;
import com.androidx.utils.PlateDeviceUtils;
import com.androidx.utils.PlateMD5Utils;
import com.androidx.utils.PlateMmkvUtils;
import com.androidx.utils.PlateStringUtils;

import java.util.HashMap;
import java.util.Map;

import sdk.sdk.sdk.sdk.account.Account;
import sdk.sdk.sdk.sdk.app.AppHolder;
import sdk.sdk.sdk.sdk.config.Config;
import sdk.sdk.sdk.sdk.session.Session;

public class DeviceInfo {

    /**
     * Despite the name, the value is an MD5 of the account token, not of any hardware value. It is
     * empty when disabled, when the session is not logged in, or when the token is empty.
     */
    public static String getHashedImei() {
        String hashedImei = "";
        if (!Config.isEnabled()) return hashedImei;
        if (Session.getSession().isLoggedIn()) {
            if (!PlateStringUtils.isEmpty(Account.getToken())) {
                hashedImei = PlateMD5Utils.stringToMD5(Account.getToken());
            }
        }
        return hashedImei;
    }

    /**
     * Each value is computed on this call; "od" goes through toMd5, so a null or empty oaid yields
     * "" rather than a digest.
     */
    public static Map<String, Object> buildBaseParams(String oaid) {
        Map<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        params.put("did", getDeviceId());
        params.put("azem", getHashedImei());
        params.put("od", toMd5(oaid));
        params.put("mcm", getMacHash());
        return params;
    }

    /**
     * The caller's params are copied in last, so any key present in both maps keeps the caller's
     * value; a caller-supplied "oaid", for example, replaces the hashed one. The fingerprint is
     * added only when cached, and unlike the other builders no fetch is started here.
     */
    public static Map<String, Object> buildExtendedParams(String oaid, Map<String, Object> params) {
        Map<String, Object> param = new HashMap<>();
        param.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        param.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        param.put("appver", BasisTask.obBasisBuilder().getApp_version());
        param.put("globalBlack", BasisTask.getBlobalBlack());
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""))){
            param.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""));
        }
        // WebSettings.getDefaultUserAgent needs a Context, so AppHolder.context must be set before
        // any builder that sends "uua" runs.
        param.put("uua", WebSettings.getDefaultUserAgent(AppHolder.context));
        param.put("oaid", toMd5(oaid));
        param.put("mac", getMacHash());
        param.put("androidid", getAndroidId());
        param.put("imei", getHashedImei());
        param.put("ml", PlateDeviceUtils.getModel());
        param.put("deviceId", getDeviceId());
        param.putAll(params);
        return param;
    }

    public static String getMacHash() {
        String macHash = "";
        if (!Config.isEnabled()) return macHash;
        // A non-empty cached hash is returned as is, and the system MAC address is read only on a
        // cache miss.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.xopv), ""))){
            macHash=PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.xopv), "");
        }else {
            String mac = PlateDeviceUtils.getMacAddress();
            // An empty address or the fixed 02:00:00:00:00:00 value yields "" and is not cached,
            // so the next call queries the system again.
            if (!PlateStringUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                // Colons are stripped and the address is upper-cased before hashing, so
                // "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" both hash "AABBCCDDEEFF" and give
                // the same digest.
                macHash = PlateMD5Utils.stringToMD5(mac.replace(":", "").toUpperCase());
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.xopv),macHash);
            }
        }
        return macHash;
    }

    /**
     * Returns "" for null or empty input and an MD5 digest otherwise; the builders route oaid
     * values through it.
     */
    public static String toMd5(String str) {
        if (PlateStringUtils.isEmpty(str)) return "";
        return PlateMD5Utils.stringToMD5(str);
    }

    public static HashMap<String, Object> buildHeaderParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        map.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        // Dots are stripped and the rest is parsed as an int, so "2.1.0" becomes 210. A version
        // with any other non-digit character makes parseInt throw NumberFormatException, and no
        // header map is returned.
        map.put("appVersion", Integer.parseInt(BasisTask.obBasisBuilder().getApp_version().replace(".","")));
        map.put("deviceId", DeviceInfo.getDeviceId());
        map.put("os","0");
        // The fingerprint comes only from the MMKV cache. On a miss a fetch starts with an empty
        // callback, and this map is returned at once without the key instead of waiting for the
        // result.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""))){
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""));
        }else {
            Remote.fetchFingerprint(new NetListener() {
                @Override
                public void onFinish() {

                }
            });
        }
        // aidReportChannel is added only when a non-empty value is cached under its key.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.fpbekk), ""))){
            map.put("aidReportChannel", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.fpbekk), ""));
        }
        return map;
    }

    /**
     * "od" is stored as passed, without hashing, unlike the builders that run it through toMd5;
     * "ts" is the current time in milliseconds.
     */
    public static Map<String, Object> buildReportParams(String od) {
        Map<String, Object> params = new HashMap<>();
        params.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("od", od);
        params.put("azid", getAndroidId());
        // The raw did from getDid is added only for these four channel values; for any other
        // channel the key is omitted.
        if (BasisTask.obBasisBuilder().getApp_channel().equals("xxl")||BasisTask.obBasisBuilder().getApp_channel().equals("honorlm")||BasisTask.obBasisBuilder().getApp_channel().equals("opposd")||BasisTask.obBasisBuilder().getApp_channel().equals("vivosd")) {
            params.put("did", getDid());
        }
        params.put("azem", getHashedImei());
        params.put("os", "0");
        params.put("uua", WebSettings.getDefaultUserAgent(AppHolder.context));
        params.put("ml", PlateDeviceUtils.getModel());
        params.put("ts", System.currentTimeMillis());
        params.put("mc", getMacHash());
        params.put("muid", getDeviceId());
        if (PlateStringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""))){
            params.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""));
        }else {
            Remote.fetchFingerprint(new NetListener() {
                @Override
                public void onFinish() {

                }
            });
        }
        return params;
    }

    public static String getAndroidId() {
        String androidId = "";
        if (!Config.isEnabled()) return androidId;
        // A non-empty cached value short-circuits the system lookup.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lkqzux_qpcama), ""))){
            androidId=PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.lkqzux_qpcama), "");
        }else {
            // The ANDROID_ID read here is hashed with MD5 before it is cached and returned, so
            // this getter never hands out the raw value.
            String id = Settings.System.getString(AppHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (PlateStringUtils.isNotEmpty(id)) {
                androidId = PlateMD5Utils.stringToMD5(id);
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.lkqzux_qpcama),androidId);
            }
        }
        return androidId;
    }

    /**
     * Same pattern as the other builders; "od" is the hashed oaid, and the Android ID is sent
     * under "azidm".
     */
    public static HashMap<String, Object> buildAzidParams(String odoaid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        map.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        map.put("appver", BasisTask.obBasisBuilder().getApp_version());
        map.put("os", "0");
        map.put("azem", getHashedImei());
        map.put("od", toMd5(odoaid));
        map.put("azidm", getAndroidId());
        map.put("mcm", getMacHash());
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        map.put("ml", PlateDeviceUtils.getModel());
        map.put("uua", WebSettings.getDefaultUserAgent(AppHolder.context));
        return map;
    }

    /**
     * Lower-cases the id from PlateDeviceUtils.getUniqueDeviceId on every call; nothing is cached
     * at this level.
     */
    public static String getDeviceId() {
        if (!Config.isEnabled()) return "";
        String deviceId = PlateDeviceUtils.getUniqueDeviceId();
        return deviceId.toLowerCase();
    }

    /**
     * Sends both the hashed oaid as "od" and the unhashed one as "orgOd", along with the package
     * name from the builder.
     */
    public static HashMap<String, Object> buildUidParams(String odoaid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appSource", BasisTask.obBasisBuilder().getApp_source());
        map.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        map.put("appver", BasisTask.obBasisBuilder().getApp_version());
        map.put("od", toMd5(odoaid));
        map.put("orgOd", odoaid);
        map.put("azidm", getAndroidId());
        // As in buildReportParams, did is included only for the same four channel values.
        if (BasisTask.obBasisBuilder().getApp_channel().equals("xxl")||BasisTask.obBasisBuilder().getApp_channel().equals("honorlm")||BasisTask.obBasisBuilder().getApp_channel().equals("opposd")||BasisTask.obBasisBuilder().getApp_channel().equals("vivosd")) {
            map.put("did", getDid());
        }
        map.put("azem", getHashedImei());
        map.put("os", "0");
        map.put("uua", WebSettings.getDefaultUserAgent(AppHolder.context));
        map.put("ts", System.currentTimeMillis());
        map.put("ml", PlateDeviceUtils.getModel());
        map.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        map.put("mcm", getMacHash());
        map.put("pkg", BasisTask.obBasisBuilder().getApp_package());
        map.put("muid", getDeviceId());
        if (PlateStringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            map.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""))){
            map.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""));
        }else {
            Remote.fetchFingerprint(new NetListener() {
                @Override
                public void onFinish() {

                }
            });
        }
        return map;
    }

    /**
     * Unlike getAndroidId, this caches and returns the raw Settings.Secure ANDROID_ID without
     * hashing, under its own MMKV key.
     */
    public static String getDid() {
        String did = "";
        if (!Config.isEnabled()) return did;
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.znds_qpshpk), ""))){
            did=PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.znds_qpshpk), "");
        }else {
            String id = Settings.Secure.getString(AppHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (PlateStringUtils.isNotEmpty(id)) {
                did = id;
                PlateMmkvUtils.set(PlateStringUtils.getString(R.string.znds_qpshpk),did);
            }
        }
        return did;
    }

    /**
     * Uses the key "app_source" where the other builders use "appSource", and adds the OS release
     * from Build.VERSION.RELEASE.
     */
    public static Map<String, Object> buildSimpleParams(String od) {
        Map<String, Object> params = new HashMap<>();
        params.put("app_source", BasisTask.obBasisBuilder().getApp_source());
        params.put("channel", BasisTask.obBasisBuilder().getApp_channel());
        params.put("appver", BasisTask.obBasisBuilder().getApp_version());
        params.put("brand", PlateDeviceUtils.getManufacturer().toLowerCase());
        params.put("os", "0");
        params.put("osver", Build.VERSION.RELEASE);
        params.put("azem", getHashedImei());
        params.put("od", toMd5(od));
        params.put("azidm", getAndroidId());
        params.put("did", getDeviceId());
        params.put("mcm", getMacHash());
        params.put("ml", PlateDeviceUtils.getModel());
        params.put("ts", System.currentTimeMillis());
        // Each optional attribution value is added only when the single-argument MMKV read returns
        // a non-empty string; otherwise the key is left out.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.dackphw)))){
            params.put("aid",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.dackphw)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.sdoc)))){
            params.put("adv_id",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.sdoc)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.grwi_ohet)))){
            params.put("ca_id",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.grwi_ohet)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.fjts_eesj)))){
            params.put("cid",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.fjts_eesj)));
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rtpolip_zsrieq)))){
            params.put("agency",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rtpolip_zsrieq)));
        }
        params.put("uua", WebSettings.getDefaultUserAgent(AppHolder.context));
        if (PlateStringUtils.isNotEmpty(BasisTask.obBasisBuilder().getApp_uid())) {
            params.put("uid", BasisTask.obBasisBuilder().getApp_uid());
        }
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""))){
            params.put("fingerprint", PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.rthswv), ""));
        }else {
            Remote.fetchFingerprint(new NetListener() {
                @Override
                public void onFinish() {

                }
            });
        }
        // This second read also targets "aid", and put replaces the earlier entry, so when both
        // keys hold values this one is sent; if only the first is cached, the first stays.
        if (PlateStringUtils.isNotEmpty(PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.eittv_odkt)))){
            params.put("aid",PlateMmkvUtils.getString(PlateStringUtils.getString(R.string.eittv_odkt)));
        }
        return params;
    }

}
