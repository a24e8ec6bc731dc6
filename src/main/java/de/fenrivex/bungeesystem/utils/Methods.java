/*
 * Reads single display strings from config.yml under plugins/BungeeConfig; PartyManager fetches
 * the prefix this way for every message it sends. Each call loads the file, reads one key, saves
 * the configuration back and returns the value, or null after printing an IOException.
 */
package de.fenrivex.bungeesystem.utils;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

public class Methods {

    public static String getPrefix() {
        File file = new File("plugins//BungeeConfig//config.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            String Prefix = cfg.getString("Prefix");

            // The save writes back what was just loaded, so the file is rewritten on every call.
            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
            return Prefix;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads NetzwerkName from config.yml, the same way getPrefix reads the prefix.
     */
    public static String getServerName() {
        File file = new File("plugins//BungeeConfig//config.yml");
        try {
            Configuration cfg = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);

            String NetzwerkName = cfg.getString("NetzwerkName");

            ConfigurationProvider.getProvider(YamlConfiguration.class).save(cfg, file);
            return NetzwerkName;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
