/*
 * Holds a static, process-wide map from a key to a list of asset paths. putList stores a copy, so
 * later edits to the caller's list do not reach the map. getList returns null for an unknown key;
 * otherwise it returns the stored list itself.
 */
package com.lorlera.music.real.piano.beethoven.activities.piano.fragments.picksong;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetsFilesIndex {
    private static HashMap<String, ArrayList<String>> assetsPathsLists = new HashMap<>();

    public static void putList(String key, ArrayList<String> list) {
        assetsPathsLists.put(key, new ArrayList<>(list));
    }

    public static ArrayList<String> getList(String key) {
        if(containsList(key)) {
            return assetsPathsLists.get(key);
        }

        return null;
    }

    public static boolean containsList(String key) {
        return assetsPathsLists.containsKey(key);
    }
}
