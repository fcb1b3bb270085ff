/*
 * A Bukkit plugin that lets players toggle automatic flight with /fly and keeps that flight
 * switched on while they move in configured worlds. onEnable saves the config and keeps only the
 * world names that match loaded worlds. The move handler reads both the world list and the toggle
 * list. The join and world-change handlers only send the configured FlyMessage.
 */
package com.lorvelio.autofly;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
    FileConfiguration config;
    File cfile;
    private main menu;

    public static main instance;
    /**
     * World names from "worldsenableautofly" that resolved when the plugin was enabled; the
     * world-change and move handlers act only inside these worlds.
     */
    List<String> worlds = new ArrayList<String>();

    public void registerListeners() {
        getServer().getPluginManager();

    }

    public void onEnable() {
        // Empties the toggle list, so no /fly choice carries over into a new enable.
        autofly.clear();

        this.getServer().getPluginManager().registerEvents(this, this);
        this.getLogger().info("AutoFly by ExampleAuthor (ExampleDev)");
        File file = new File(this.getDataFolder(), "config.yml");
        // Defaults are copied only when no config file exists; saveConfig then writes them out.
        if (!file.exists()) {
            this.getConfig().options().copyDefaults(true);
        }
        this.saveConfig();

        for (String name : getConfig().getStringList("worldsenableautofly"))
        {
            World w = Bukkit.getWorld(name);
            // Bukkit.getWorld returns null for a world that is not loaded, so such a name is
            // logged and left out of the list.
            if(w == null)
            {
                this.getLogger().info("Invalid world in config: " + name);
            }
            else
            {
                worlds.add(name);
            }
        }
    }

    @EventHandler
    public void OnJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Sent on every join to holders of AutoFly.lobby, whatever their world.
        if(player.hasPermission("AutoFly.lobby")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("FlyMessage")));
        }
    }

    @EventHandler
    public void OnChangeWorld(PlayerChangedWorldEvent e)
    {
        Player player = e.getPlayer();
        if(worlds.contains(player.getWorld().getName())) {
            if(player.hasPermission("AutoFly.lobby")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("FlyMessage")));
            }
        }
    }

    @EventHandler
    public void OnMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if(worlds.contains(player.getWorld().getName())) {
            if (player.hasPermission("AutoFly.lobby")) {
                // Runs on every movement, so a toggled player who lands is put back into flight on
                // their next move. Turning flight off happens only in the /fly branch.
                if (autofly.contains(player.getName())) {
                    player.setAllowFlight(true);
                    player.setFlying(true);
                }
            }
        }
    }
        /**
         * Names of players who switched /fly on; an entry is removed only by a second /fly.
         */
        List<String> autofly = new ArrayList<String>();
        public boolean onCommand(CommandSender sender, Command cmd, String label,String[] args) {
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.RED + "Not Found. your are a player?");
                return true;
            }
            Player p = (Player) sender;

            if (cmd.getName().equalsIgnoreCase("aflyreload")) {
            if(p.hasPermission("autofly.admin")){
            // This rereads the messages, but the world list is built only in onEnable and is not
            // rebuilt here.
            reloadConfig();
            p.sendMessage(ChatColor.GOLD + "Configuration Reloaded!");
            return true;
            }
                // Without autofly.admin, returning false makes Bukkit show the command's usage
                // text.
                return false;
            }


        if (cmd.getName().equalsIgnoreCase("aflyversion")) {
            sender.sendMessage(ChatColor.GOLD + "SimpleAutoFly version 2.2 §8-§c By ExampleAuthor");

        }

            if (cmd.getName().equalsIgnoreCase("fly")) {
                // The first /fly only records the name, and flight starts on the next move in a
                // listed world. The second /fly removes it and stops flight at once.
                if (!autofly.contains(p.getName())) {
                    autofly.add(p.getName());
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Enable")));
                } else {
                    p.sendMessage(ChatColor.translateAlternateColorCodes('&', this.getConfig().getString("Disable")));
                    autofly.remove(p.getName());
                    p.setFlying(false);
                    p.setAllowFlight(false);
                }
            }
            return true;
        }
    }
