/*
 * Runs a flight plugin, compiled under each of two folders, inside the stub Server and drives it
 * with script lines: joins, moves, world changes and slash commands. Enabling the plugin writes
 * plugins/AutoFly/config.yml, so clean deletes that file and the captured log before each test.
 * start builds a new Server on a folder's classes, and run replays more lines on that same server.
 * Tests then check the player Steve's messages and flight flags, the logged messages and the
 * config file.
 */
package com.lorvelio.autofly;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.lang.annotation.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class AutoFlyTest {
	/**
	 * Each test runs once per CSV row, which gives the folder, the lobby permission and a version
	 * suffix; methods that take fewer parameters leave the later columns unused.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@ParameterizedTest
	@CsvSource({"001_autofly, AutoFly.lobby, 2.2 §8-§c By ExampleAuthor", "002_autofly, doricrafters.fly.lobby, 1.4 §8-§c By ExampleDev"})
	@interface BothParts {
	}

	static final Path CONFIG = Path.of("plugins/AutoFly/config.yml");
	static final String GREETING = "§aFly here with §6/fly";
	static final Logger LOGGER = Logger.getLogger("AutoFly");
	static final List<String> log = new ArrayList<>();
	Server server;

	@BeforeEach
	void clean() throws IOException {
		Files.deleteIfExists(CONFIG);
		log.clear();
		// log.add returns true, so every record is both captured and still logged; the plugin's
		// logger is this same named logger.
		LOGGER.setFilter(record -> log.add(record.getMessage()));
	}

	Player start(String part, String... lines) throws Exception {
		// The relative path expects the tests to run from the tests folder, with both plugin
		// folders compiled first.
		server = new Server(new File("../" + part + "/target/classes"), List.of("world", "world_nether"));
		return run(lines);
	}

	Player run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
		return server.players.get("Steve");
	}

	@BothParts
	void enableWritesDefaultsKeepsEditsAndSkipsUnloadedWorlds(String part, String lobby) throws Exception {
		start(part);
		assertTrue(Files.readString(CONFIG).startsWith("worldsenableautofly: [world]\n"));
		// The second start rereads this edited file. Only world and world_nether are loaded, so
		// moon must be reported.
		Files.writeString(CONFIG, "worldsenableautofly: [moon, world_nether]\nFlyMessage: Hi\n");
		Player steve = start(part, "join Steve world_nether " + lobby, "Steve /fly", "move Steve");
		// log is not cleared between the two starts, so this index also counts messages from the
		// first enable.
		assertEquals("Invalid world in config: moon", log.get(2));
		assertEquals("Hi", steve.messages.get(0));
		assertTrue(steve.flying);
	}

	@BothParts
	void joinGreetsWithTheLobbyPermission(String part, String lobby) throws Exception {
		// Steve is greeted even in world_nether, which the default config does not list. Alex,
		// without the lobby permission, gets nothing.
		assertEquals(List.of(GREETING), start(part, "join Steve world_nether " + lobby, "join Alex world").messages);
		assertEquals(List.of(), server.players.get("Alex").messages);
	}

	@BothParts
	void worldChangeGreetsInListedWorlds(String part, String lobby) throws Exception {
		Player steve = start(part, "join Steve world_nether " + lobby, "world Steve world", "world Steve world_nether");
		assertEquals(List.of(GREETING, GREETING), steve.messages);
	}

	@BothParts
	void toggledPlayersFlyOnMovingInListedWorldsWithThePermission(String part, String lobby) throws Exception {
		Player steve = start(part, "join Steve world " + lobby, "join Alex world_nether " + lobby, "join Bob world",
				"Steve /fly", "Alex /fly", "Bob /fly", "move Steve", "move Alex", "move Bob");
		assertTrue(steve.allowFlight && steve.flying);
		assertEquals(1, server.players.values().stream().filter(player -> player.allowFlight).count());
	}

	@BothParts
	void flyAnswersIn001AndTurningItOffGrounds(String part, String lobby) throws Exception {
		Player steve = start(part, "join Steve world " + lobby, "Steve /fly", "move Steve", "Steve /fly");
		// Only the 001 folder answers /fly with text, but both must ground Steve once it is
		// toggled off.
		assertEquals(part.startsWith("001") ? List.of(GREETING, "§aAutoFly enabled", "§cAutoFly disabled") : List.of(GREETING), steve.messages);
		assertFalse(steve.allowFlight || steve.flying);
	}

	@BothParts
	void reloadRereadsTheConfigForAdmins(String part, String lobby) throws Exception {
		// All words after the world in a join line are permissions, so Steve also gets
		// autofly.admin.
		Player steve = start(part, "join Steve world " + lobby + " autofly.admin", "join Alex world");
		Files.writeString(CONFIG, "FlyMessage: New\n");
		// Editing the file alone changes nothing: the world change before Steve's reload still
		// greets with the old text. Only after the reload does the greeting become New.
		run("Alex /aflyreload", "world Steve world", "Steve /aflyreload", "world Steve world");
		assertEquals(List.of(GREETING, GREETING, "§6Configuration Reloaded!", "New"), steve.messages);
	}

	@BothParts
	void versionAnswersAndUndeclaredCommandsAreUnknown(String part, String lobby, String version) throws Exception {
		// /flyoff is not declared in plugin.yml, so the stub answers before the plugin sees it.
		Player steve = start(part, "join Steve world", "Steve /aflyversion", "Steve /flyoff");
		assertEquals(List.of("§6SimpleAutoFly version " + version, "Unknown command"), steve.messages);
	}

	@BothParts
	void consoleCommandsAreRefused(String part) throws Exception {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The redirect must come before start, because the console sender binds System.out when
		// the Server is built, and nothing else may print there meanwhile.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		start(part, "console /aflyversion");
		System.setOut(stdout);
		assertEquals("§cNot Found. your are a player?\n", out.toString("UTF-8"));
	}
}
