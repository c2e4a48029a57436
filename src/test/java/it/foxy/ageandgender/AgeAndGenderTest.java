/*
 * Tests the plug-in end to end by feeding input lines to the stub server and checking what it
 * prints and what it saves. Each input line starts with a sender (a player name, CONSOLE, or "op"
 * followed by a name) and then chat text or a slash command. One call to run covers a whole server
 * start and stop, so the plug-in is enabled and disabled on every call. The temporary plugins
 * folder stays the same across calls within one test, so a later run reads the config.yml that an
 * earlier run saved.
 */
package it.foxy.ageandgender;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Scanner;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AgeAndGenderTest {
	@TempDir
	File plugins;

	// Runs the stand-in server on these lines and returns what it printed.
	private String run(String... lines) throws Exception {
		// System.out is global, so the real console is kept here and put back in the finally block
		// even if Server.run throws; otherwise later tests would print into a dead buffer.
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream uses UTF-8 with autoflush so that the § and ♂/♀ characters decode intact at
		// the return.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		try {
			Server.run(plugins, new Scanner(String.join("\n", lines)));
		} finally {
			System.setOut(console);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	private String config() throws Exception {
		return Files.readString(configFile());
	}

	private Path configFile() {
		return plugins.toPath().resolve("AgeAndGender/config.yml");
	}

	@Test
	void startWritesDefaultsAndKeepsAnEditedConfig() throws Exception {
		String out = run();
		assertTrue(out.contains("[CONSOLE] §aSuccess! §fAge&Gender is now enabled!"));
		assertTrue(out.contains("[CONSOLE] §cDone! §fAge&Gender is now disabled!"));
		// Editing the saved file and starting again checks that an existing config.yml is not
		// overwritten by the defaults and that messages are read from it.
		Files.writeString(configFile(), config().replace("yearsold: §fyears old", "yearsold: anni"));
		assertTrue(run("Steve /age 25").contains("[Steve] §a§lAGE §8» §fYou are now §a25§f anni!"));
	}

	@Test
	void ageTakesFiveToEighty() throws Exception {
		String out = run("Steve /age 5", "Steve /age 80", "Steve /age 4", "Steve /age 81", "Steve /age x", "Steve /age",
				"Steve /age 25");
		assertTrue(out.contains("now §a5§f") && out.contains("now §a80§f"));
		// Four pieces means exactly three occurrences, because output from the last /age 25 always
		// follows the final one.
		assertEquals(4, out.split("Your age must be from 5-80 years!").length);
		assertTrue(out.contains("[Steve] §c§lError! §cPlease use: /age <5-80>\n[Steve] sound ENTITY_VILLAGER_NO"));
		assertTrue(out.contains("now §a25§f §fyears old!\n[Steve] sound ENTITY_PLAYER_LEVELUP"));
		assertTrue(config().contains("age:\n    Steve: 25"));
	}

	@Test
	void genderIsMaleOrFemaleInAnyCase() throws Exception {
		String out = run("Steve /gender MALE", "Alex /gender female", "Bob /gender robot", "Bob /gender");
		assertTrue(out.contains("now §dMALE§f!") && out.contains("now §dfemale§f!"));
		assertTrue(out.contains("[Bob] §c§lError! §cYour gender must be female or male!"));
		assertTrue(out.contains("[Bob] §c§lError! §cPlease use: /gender <male/female>"));
		assertTrue(config().contains("gender:\n    Steve: MALE\n    Alex: female"));
	}

	@Test
	void changeNeedsAnOperatorAndAnOnlinePlayer() throws Exception {
		String out = run("Steve /age 20", "Alex /change Steve age 30", "op Alex", "Alex /change Bob age 30",
				"Alex /change Steve height 2", "Alex /change Steve age", "Alex /change Steve gender robot",
				"Alex /change Steve age old", "CONSOLE /change Steve age 200",
				"Alex /change Steve age 300", "Alex /change Steve gender Female");
		assertTrue(out.contains("You don't have permission") && out.contains("That player is not online!"));
		// Three pieces means the usage message appeared exactly twice.
		assertEquals(3, out.split("Please use /change <player> <gender/age> <genders or age>").length);
		assertTrue(out.contains("correct gender!") && out.contains("§nold§c is not a number!"));
		assertTrue(out.contains("[Alex] §a§lAGE §8» §fYou changed §f§lSteve§f's age!"));
		assertTrue(out.contains("[CONSOLE] §a§lAGE"));
		assertTrue(out.contains("[Alex] §d§lGENDER §8» §fYou changed §f§lSteve§f's gender!"));
		// Steve ends at 300 even though /age only accepts 5-80, so /change from an operator is not
		// held to that range.
		assertTrue(config().contains("age:\n    Steve: 300\n  gender:\n    Steve: Female"));
	}

	@Test
	void chatNeedsAgeAndGenderAndShowsThem() throws Exception {
		String out = run("Steve hi", "Steve /age 25", "Steve hi", "Steve /gender male", "Steve hello", "Alex /age 30",
				"Alex /gender female");
		assertTrue(out.contains("set your age before chatting!") && out.contains("set your gender before chatting!"));
		// No "» §fhi" line means both chats sent before age and gender were set were cancelled
		// rather than printed.
		assertFalse(out.contains("» §fhi"));
		assertTrue(out.contains("[CONSOLE] §b§o♂ §a25 §fSteve §8» §fhello"));
		// A fresh run in the same folder still shows Alex's age and gender, so they were kept in
		// config.yml between runs.
		assertTrue(run("Alex hey").contains("[CONSOLE] §d§o♀ §a30 §fAlex §8» §fhey"));
	}
}
