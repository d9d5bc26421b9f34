// Stand-in for Minecraft, written for this project: en_us translations read from each namespace's lang file.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    public static void load(String namespace) throws IOException {
        String path = "assets/" + namespace + "/lang/en_us.json";
        for (URL url : Collections.list(Language.class.getClassLoader().getResources(path))) {
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                ENTRIES.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
            }
        }
    }

    /** A key with no translation stands for itself. */
    public static String get(String key) {
        return ENTRIES.getOrDefault(key, key);
    }
}
