/*
 * Keeps ban and chat-ban records in the data.yml file under plugins/BungeeConfig, under
 * GebannteSpieler.<id>, where the id is what UUIDFetcher.getUUID returns for the given name. Every
 * method loads the whole file afresh, and the writing methods set their fields and save it back,
 * so nothing is held in memory between calls. An IOException is only printed, and the reading
 * methods then return false or null.
 */
package de.fenrivex.bungeesystem.utils;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class BanManager {

    /**
     * Clears both the Gebannt and ChatBan flags but leaves Ende and Grund as stored, so getEnde
     * and getGrund still return the old values afterwards.
     */
    public static void resetUnbanBoolean(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);


            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike resetUnbanBoolean, this also moves Ende to one millisecond before now, so
     * getVerbleibendeZeit called right after finds a negative difference and reports all zeros.
     */
    public static void Unban(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            long current = System.currentTimeMillis();

            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", current - 1);

            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Records a chat ban with ChatBan true and Gebannt false, so a chat ban replaces a full ban in
     * the same record. A minuten of -1 stores Ende as -1; any other value is an offset from now,
     * e.g. minuten 30 gives Ende = now + 1,800,000 ms.
     */
    public static void ChatBan(String Name, long minuten, String Grund) {
        long current = System.currentTimeMillis();
        long end = current + (1000L * 60 * minuten);
        // -1 overrides the product above, which would otherwise be now minus one minute.
        if (minuten == -1) {
            end = -1;
        }


        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", false);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", true);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", end);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund", Grund);

            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Same as ChatBan with the flags swapped: Gebannt true and ChatBan false, so a ban clears a
     * chat ban. Ende is computed the same way, with -1 kept as is.
     */
    public static void Ban(String Name, long minuten, String Grund) {
        long current = System.currentTimeMillis();
        long end = current + (1000L * 60 * minuten);
        if (minuten == -1) {
            end = -1;
        }


        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt", true);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan", false);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende", end);
            cfg.set("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund", Grund);

            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    public static boolean isBanned(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            // A missing entry reads as false through getBoolean's default, so a name never banned
            // is not banned; a failed load also gives false.
            if (cfg.getBoolean("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Gebannt") == false) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isChatBanned(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
            if (cfg.getBoolean("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".ChatBan") == false) {
                return false;
            } else {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Returns a boxed Long so that a failed load can return null.
     */
    public static Long getEnde(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            // A missing Ende reads as 0.
            long ende = cfg.getLong("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Ende");
            return ende;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getGrund(String Name) {
        File file = new File("plugins//BungeeConfig//data.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            return (String) cfg.get("GebannteSpieler." + UUIDFetcher.getUUID(Name) + ".Grund");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Splits Ende minus now into days, hours, minutes and seconds by repeated subtraction,
     * dropping leftover milliseconds. For example, 90,061,000 ms becomes 90,061 s, then 1,501 min
     * 1 s, then 25 h 1 min, and finally 1 day 1 h 1 min 1 s. A past end or -1 gives a negative
     * difference, so every loop is skipped and all four parts read 0.
     */
    public static String getVerbleibendeZeit(String Name) {

        long current = System.currentTimeMillis();
        long end = getEnde(Name);
        long millis = end - current;

        long sekunden = 0;
        long minuten = 0;
        long stunden = 0;
        long tage = 0;

        while (millis >= 1000) {
            millis -= 1000;
            sekunden++;
        }
        while (sekunden >= 60) {
            sekunden -= 60;
            minuten++;
        }
        while (minuten >= 60) {
            minuten -= 60;
            stunden++;
        }
        while (stunden >= 24) {
            stunden -= 24;
            tage++;
        }

        return "§4" + tage + " §cTag(e) §4" + stunden + " §cStunde(n) §4" + minuten + " §cMinute(n) §4" + sekunden + " §cSekunde(n)";
    }


}
