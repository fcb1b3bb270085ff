/* Stand-in for the Minecraft server, and the start: loads a plugin jar, then takes console lines. */
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final List<String> worlds;
	final List<Listener> listeners = new ArrayList<>();
	public final Map<String, Player> players = new HashMap<>();
	final CommandSender console = System.out::println;
	final Map<String, Object> commands;
	final JavaPlugin plugin;

	public Server(File jar, List<String> worlds) throws Exception {
		Bukkit.server = this;
		this.worlds = worlds;
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> description = new Yaml().load(loader.findResource("plugin.yml").openStream());
		commands = (Map<String, Object>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(this, (String) description.get("name"));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), Arrays.asList(args).subList(1, args.length));
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			try {
				server.run(in.nextLine());
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}

	public void run(String line) throws Exception {
		String[] words = line.trim().split("\\s+");
		if (words.length > 1 && words[1].startsWith("/")) {
			CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
			String name = words[1].substring(1);
			if (commands.containsKey(name)) {
				// Bukkit checks the command's permission first and sends the usage from
				// plugin.yml; this stub does neither and sends /name.
				if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 2, words.length))) {
					sender.sendMessage("/" + name);
				}
			} else {
				sender.sendMessage("Unknown command");
			}
			return;
		}
		switch (words[0]) {
			case "join" -> {
				Player player = new Player(words[1], new World(words[2]), Arrays.asList(words).subList(3, words.length));
				players.put(words[1], player);
				fire(new PlayerJoinEvent(player));
			}
			case "move" -> fire(new PlayerMoveEvent(players.get(words[1])));
			case "world" -> {
				Player player = players.get(words[1]);
				player.world = new World(words[2]);
				fire(new PlayerChangedWorldEvent(player));
			}
			default -> System.out.println("Unknown line: " + line);
		}
	}

	void fire(Object event) throws Exception {
		for (Listener listener : listeners) {
			// Only public methods are scanned, while Bukkit also registers non-public handlers
			// declared on the listener's class.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public World getWorld(String name) {
		return worlds.contains(name) ? new World(name) : null;
	}
}
