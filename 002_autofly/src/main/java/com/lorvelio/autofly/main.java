/*
 * Gives permitted players automatic flight in a configured set of worlds. onEnable builds the
 * world list from config, skipping worlds that are not loaded. /fly toggles the player's name in
 * the autofly list, and the move handler turns flight on for listed, permitted players in those
 * worlds. The join and world-change handlers only send the configured message.
 */
package com.lorvelio.autofly;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
	  * World names from worldsenableautofly, filled once in onEnable and read by the world-change
	  * and move handlers.
	  */
	 List<String> worlds = new ArrayList<>();

	public void registerListeners() {
	    getServer().getPluginManager();
	}

	/**
	 * Implemento el Enable().
	 */
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("AutoFly by ExampleDev");
		// Defaults are copied only when config.yml is absent, so an edited file is kept.
		if(!new File(getDataFolder(), "config.yml").exists()){
            getConfig().options().copyDefaults(true);
        }
        this.saveConfig();

		// A world not loaded at enable time is logged and left out, so it never grants flight even
		// if it is loaded later.
		for (String world : getConfig().getStringList("worldsenableautofly")) {
	
            if (Bukkit.getWorld(world) == null) {
                getLogger().info("Invalid world in config: " + world);
                continue;
            }

            worlds.add(world);
        }
	}

	@EventHandler
	public void OnJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("doricrafters.fly.lobby"))
			player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("FlyMessage")));

	}
	
	
	@EventHandler
    public void OnChangeWorld(PlayerChangedWorldEvent e) {

		Player player = e.getPlayer();
        	if (worlds.contains(player.getWorld().getName())) {

            	if (player.hasPermission("doricrafters.fly.lobby")) {

            		player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("FlyMessage")));

            	}
				
        	}
	}
	
	 @EventHandler
	    public void OnMove(PlayerMoveEvent event) {
			Player player = event.getPlayer();
			// Runs on every movement, so flight is applied again each time while the player stays
			// toggled on.
			if (worlds.contains(player.getWorld().getName())) {

				if (player.hasPermission("doricrafters.fly.lobby")) {
					
					if(autofly.contains(player.getName())) {

				player.setAllowFlight(true);
				player.setFlying(true);

					}
				}
			}
	 }
	
	/**
	 * Names of players with flight toggled on, kept in memory only.
	 */
	List<String> autofly = new ArrayList<>();
	

	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + "Not Found. your are a player?");
			return true;
		}
		Player p = (Player) sender;
		
		if(cmd.getName().equalsIgnoreCase("aflyreload")) {

			if(p.hasPermission("autofly.admin")) {
			reloadConfig();
			p.sendMessage(ChatColor.GOLD + "Configuration Reloaded!"); 
			return true;
			}
			return false;
			}
		
		if(cmd.getName().equalsIgnoreCase("aflyversion")) {
			// No return here, so control falls through the fly check and ends at return true.
			sender.sendMessage(ChatColor.GOLD + "SimpleAutoFly version 1.4 §8-§c By ExampleDev");
	
		}
		
		if(cmd.getName().equalsIgnoreCase("fly")) {
			
			// The contains check keeps each name at most once; a second /fly removes it and turns
			// flight off in any world.
			if(!autofly.contains(p.getName())) {
		
	
				autofly.add(p.getName());
	
		}else {
			autofly.remove(p.getName());
			p.setFlying(false);
			p.setAllowFlight(false);
		}
		}
		return true;
	}
}
