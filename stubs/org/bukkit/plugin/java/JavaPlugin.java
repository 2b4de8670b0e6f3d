package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin: a plug-in's main class. */
public abstract class JavaPlugin implements CommandExecutor {

    /** The server that runs it. */
    private Server server;
    /** The plug-in's config.yml. */
    private Path configFile;
    /** The values of configFile, read on first use. */
    private FileConfiguration config;

    public void init(Server server, Path dataFolder) {

        this.server = server;
        this.configFile = dataFolder.resolve("config.yml");
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public Server getServer() {

        return server;
    }

    public void saveDefaultConfig() {

        try {
            if (Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public FileConfiguration getConfig() {

        if (config == null)
            reloadConfig();
        return config;
    }

    public void reloadConfig() {

        try {
            // A missing or unreadable file throws here, and no defaults come from the jar's
            // config.yml, unlike Bukkit, which loads an empty config with those defaults.
            config = new Yaml().loadAs(Files.readString(configFile), FileConfiguration.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
