/*
 * Wraps one private SharedPreferences file named after this class, storing a sound name and two
 * JSON-object maps from package id to a waiting flag. The receiver reads and updates these maps
 * when a package is installed.
 */
package com.ralberel.girls.skins.jwp.girl.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {

    /**
     * Static but reassigned by every constructor, so all instances use the preferences bound most
     * recently.
     */
    static SharedPreferences sPref;
    private static final String APP_SHARED_PREFS = SharedPrefs.class.getSimpleName();
    private static final String MUSIC_NAME = "MUSIC_NAME";
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";

    public SharedPrefs(Context context) {
        this.sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void setSoundID(String soundID) {
        SharedPreferences.Editor ed = sPref.edit();
        // commit writes synchronously, unlike the package maps below, which use apply.
        ed.putString(MUSIC_NAME, soundID).commit();
    }

    public String getSoundID() {
        return sPref.getString(MUSIC_NAME,"");
    }

    public void setPackages4Install(String packageId, boolean waiting) {
        try {
            // Read-modify-write: a stored {"a":true} with put("b",false) becomes
            // {"a":true,"b":false}. Any parse failure drops the write silently.
            JSONObject object =  new JSONObject(getPackages4Install());
            object.put(packageId,waiting);
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES, object.toString()).apply();
        }catch (Exception ignored){}
    }

    public String getPackages4Install() {
        // Defaults to "{}" so callers can always parse the result as a JSON object.
        return sPref.getString(PACKAGES,"{}");
    }
    public void setPackages4InstallPromo(String packageId, boolean waiting) {
        try {
            JSONObject object =  new JSONObject(getPackages4InstallPromo());
            object.put(packageId,waiting);
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, object.toString()).apply();
        }catch (Exception ignored){}
    }

    public String getPackages4InstallPromo() {
        return sPref.getString(PACKAGES_PROMO,"{}");
    }

}
