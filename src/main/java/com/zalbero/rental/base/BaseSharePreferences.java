/*
 * Wraps one private SharedPreferences file named "rental" in paired save and read methods, one
 * pair per key, all routed through the private save and read helpers. init is the only place sp is
 * assigned, so it must run before any other call; a save or read before it dereferences null.
 * Every value is a string, so flags such as is_vip or certified are stored in whatever text form
 * the caller passes and must be compared as text.
 */
package com.zalbero.rental.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and user profile: strings in one SharedPreferences file, "" when unset.
 */
public class BaseSharePreferences {
    /**
     * Set only by init and shared by every accessor, so a read on one instance sees what that
     * instance saved.
     */
    private SharedPreferences sp;

    public void init(Context context) {
        // MODE_PRIVATE keeps the file to this app, and asking again for the same name returns the
        // same file, so values survive restarts and repeated init calls.
        sp = context.getSharedPreferences("rental", Context.MODE_PRIVATE);
    }

    private void save(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // read right after a save sees the new value, but no success or failure is reported.
        sp.edit().putString(key, value).apply();
    }

    private String read(String key) {
        // A key never saved reads as "", so callers cannot tell unset from a saved empty string.
        return sp.getString(key, "");
    }

    public void saveUserId(String value) {
        save("uid", value);
    }

    /**
     * Z_RequestParams.userParams sends this with readUUId on each request for the logged-in user,
     * so clearing it logs the user out for those requests.
     */
    public String readUserId() {
        return read("uid");
    }

    public void saveUUId(String value) {
        save("uuid", value);
    }

    public String readUUId() {
        return read("uuid");
    }

    public void saveUsername(String value) {
        save("username", value);
    }

    public String readUsername() {
        return read("username");
    }

    public void saveAvatar(String value) {
        save("avatar", value);
    }

    public String readAvatar() {
        return read("avatar");
    }

    public void saveRealname(String value) {
        save("realname", value);
    }

    public String readRealname() {
        return read("realname");
    }

    /**
     * Stored under "sex"; readUsersex reads the same key despite the different spelling of the
     * method.
     */
    public void saveUserSex(String value) {
        save("sex", value);
    }

    public String readUsersex() {
        return read("sex");
    }

    public void saveUserBirthday(String value) {
        save("birthday", value);
    }

    public String readUserBirthday() {
        return read("birthday");
    }

    public void saveVipStatus(String value) {
        save("is_vip", value);
    }

    public String readVipStatus() {
        return read("is_vip");
    }

    public void saveCertified(String value) {
        save("certified", value);
    }

    public String readCertified() {
        return read("certified");
    }

    public void saveIsDriver(String value) {
        save("isdriver", value);
    }

    public String readIsDriver() {
        return read("isdriver");
    }

    public void saveConsultNumber(String value) {
        save("consult_number", value);
    }

    public String readConsultNumber() {
        return read("consult_number");
    }

    /**
     * The located city and the selected city (select_city) are separate keys; saving one never
     * changes the other.
     */
    public void saveLocationCity(String value) {
        save("location_city", value);
    }

    public String readLocationCity() {
        return read("location_city");
    }

    public void saveLocationCityId(String value) {
        save("location_city_id", value);
    }

    public String readLocationCityId() {
        return read("location_city_id");
    }

    public void saveLocationProvId(String value) {
        save("location_prov_id", value);
    }

    public String readLocationProvId() {
        return read("location_prov_id");
    }

    public void saveSelectCity(String value) {
        save("select_city", value);
    }

    public String readSelectCity() {
        return read("select_city");
    }

    public void saveSelectCityID(String value) {
        save("select_city_id", value);
    }

    public String readSelectCityID() {
        return read("select_city_id");
    }

    public void saveMyAddress(String value) {
        save("my_address", value);
    }

    public String readMyAddress() {
        return read("my_address");
    }

    public void saveRegion(String value) {
        save("region", value);
    }

    public String readRegion() {
        return read("region");
    }

    /**
     * error_file and is_error_file are saved independently, so keeping the pair consistent is up
     * to the caller.
     */
    public void saveErrorFile(String value) {
        save("error_file", value);
    }

    public String readErrorFile() {
        return read("error_file");
    }

    public void saveIsErrorFile(String value) {
        save("is_error_file", value);
    }

    public String readIsErrorFile() {
        return read("is_error_file");
    }
}
