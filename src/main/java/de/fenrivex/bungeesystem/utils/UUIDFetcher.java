package de.fenrivex.bungeesystem.utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Asks Mojang's profile API for the UUID of an account name. The base URL can be changed with the
 * system property uuidfetcher.url.
 */
public class UUIDFetcher {

    /**
     * Returns the UUID of the account, or null when there is no such account or the lookup fails.
     */
    public static UUID getUUID(String Name) {
        String url = System.getProperty("uuidfetcher.url", "https://api.mojang.com") + "/users/profiles/minecraft/" + Name;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                return null;
            }
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject profile = JsonParser.parseReader(reader).getAsJsonObject();
                // The API gives the 32 hex digits without dashes.
                String id = profile.get("id").getAsString();
                return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

}
