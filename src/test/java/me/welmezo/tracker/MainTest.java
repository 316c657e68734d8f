package me.welmezo.tracker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in server on a new plugins folder, so Main is loaded from plugin.yml,
 * types console lines, and reads what the players were sent and the blocks the lines print.
 */
class MainTest {

	@TempDir
	File plugins;

	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush, and UTF-8 both ways, so the buffer holds every printed line and non-ASCII
		// text decodes intact.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Server(this.plugins).run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			// Restored in finally so that a failing run does not leave later output captured.
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	private String config() throws Exception {
		return Files.readString(new File(this.plugins, "DrawWithMe/config.yml").toPath());
	}

	@Test
	void startWritesConfigAndStopDisables() throws Exception {
		final List<String> logged = new ArrayList<String>();
		Logger minecraft = Logger.getLogger("Minecraft");
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		minecraft.addHandler(handler);
		// stop is read first, so the join never runs.
		run("stop", "join al");
		minecraft.removeHandler(handler);
		assertEquals("[[DrawWithMe] DrawWithMe V1.0 has been enabled!, "
				+ "[DrawWithMe] DrawWithMe V1.0 has been disabled!]", logged.toString());
		assertEquals("{}\n", config());
	}

	@Test
	void drawTurnsDrawingOnAndOffWithPermission() throws Exception {
		// Without op, the stub player has no permission.
		assertTrue(run("join al", "al /draw").contains("You don't have permission to draw"));
		assertTrue(Main.plugin.track.isEmpty());
		assertTrue(run("join al", "op al", "al /draw").contains("You are now Drawing."));
		assertEquals("[WHITE]", Main.plugin.track.values().toString());
		// Command names match in any case, and the extra x still turns drawing off.
		assertTrue(run("join al", "op al", "al /draw", "al /DRAW x").contains("no longer Drawing.."));
		assertTrue(Main.plugin.track.isEmpty());
	}

	@Test
	void drawHelpSendsHelpLines() throws Exception {
		String sent = run("join al", "op al", "al /draw help");
		assertTrue(sent.contains("DrawWithMe Help") && sent.contains("Changes your Draw Type."));
		assertTrue(Main.plugin.track.isEmpty());
	}

	@Test
	void drawColorChangesColorWhileDrawing() throws Exception {
		assertTrue(run("join al", "op al", "al /draw", "al /drawcolor Red").contains("Color changed to Red"));
		assertEquals("[Red]", Main.plugin.track.values().toString());
		String usage = "Usage: /drawcolor white|";
		// blue is not a colour name here (lightBlue and darkblue are), so usage is sent and WHITE
		// stays.
		assertTrue(run("join al", "op al", "al /draw", "al /drawcolor blue").contains(usage));
		assertEquals("[WHITE]", Main.plugin.track.values().toString());
		assertTrue(run("join al", "op al", "al /drawcolor").contains(usage));
		assertTrue(run("join al", "op al", "al /drawcolor red").contains("You must be drawing"));
		assertTrue(run("join al", "al /drawcolor red").contains("permission to change your draw color"));
	}

	@Test
	void drawColorListNeedsNoDrawing() throws Exception {
		assertTrue(run("join al", "op al", "al /drawcolor LIST").contains("Light Blue"));
	}

	@Test
	void drawTypeIsSavedUnderThePlayersName() throws Exception {
		run("join al", "op al", "al /drawtype LOOK");
		assertEquals("al:\n  DrawType: Look\n", config());
		String usage = "Usage: /drawtype move|look";
		assertTrue(run("join al", "op al", "al /drawtype up").contains(usage));
		assertTrue(run("join al", "op al", "al /drawtype").contains(usage));
		assertTrue(run("join al", "al /drawtype look").contains("permission to change your draw type"));
		// The last run's join reset the type to Move, and its refused look changed nothing.
		assertEquals("al:\n  DrawType: Move\n", config());
	}

	@Test
	void moveTypePaintsFirstBlockBelowWhileDrawing() throws Exception {
		// At 2.5 5 -2.5 the column is 2,-3, and the first non-AIR block below is the grass at y 0,
		// which becomes white wool (data 0). Once drawing is off, the grass at 7 0 7 stays.
		String sent = run("join al", "op al", "al /draw", "al move 2.5 5 -2.5", "block 2 0 -3",
				"block 2 1 -3", "al /draw", "al move 7 1 7", "block 7 0 7");
		assertTrue(sent.contains("WOOL 0\nAIR 0\n") && sent.endsWith("Drawing..\nGRASS 0\n"));
		// From x 1000 the world has no ground, so nothing is painted; the preemptive timeout fails
		// the test if the search below never ends.
		assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(9), () -> run("join al", "op al", "al /draw",
				"al move 1000.5 5 0.5", "block 1000 0 0")).endsWith("Drawing.\nAIR 0\n"));
	}

	@Test
	void lookTypePaintsTheBlockLookedAt() throws Exception {
		// From eye height 2.62, yaw 90 and pitch 45 step x and y down about 0.707 per unit. y
		// drops below 1 near 2.3, at x about -1.1, so -2 0 0 turns lime (data 5) while the grass
		// underfoot stays.
		assertTrue(run("join al", "op al", "al /draw", "al /drawcolor lime", "al /drawtype look",
				"al move 0.5 1 0.5 90 45", "block -2 0 0", "block 0 0 0").endsWith("WOOL 5\nGRASS 0\n"));
	}

	@Test
	void joinResetsDrawTypeToMove() throws Exception {
		run("join al", "op al", "al /drawtype look", "join al");
		assertEquals("al:\n  DrawType: Move\n", config());
	}

	@Test
	void losingPermissionStopsDrawing() throws Exception {
		// Once al is deopped, the next move ends drawing instead of painting.
		String sent = run("join al", "op al", "al /draw", "deop al", "al move 0.5 1 0.5", "block 0 0 0");
		assertTrue(sent.endsWith("You are no longer Drawing..\nGRASS 0\n"));
		assertTrue(Main.plugin.track.isEmpty());
	}

	@Test
	void eachColorNameGivesItsWoolDataIgnoringCase() throws Exception {
		// The name at index i must give wool data i.
		String[] colors = { "white", "ORANGE", "Magenta", "lightBlue", "yellow", "lime", "pink", "gray",
				"lightgray", "cyan", "purple", "darkblue", "brown", "green", "red", "black" };
		List<String> lines = new ArrayList<String>(List.of("join al", "op al", "al /draw"));
		String painted = "";
		for (int i = 0; i < colors.length; i++) {
			lines.addAll(List.of("al /drawcolor " + colors[i], "al move " + i + " 1 0", "block " + i + " 0 0"));
			painted += "WOOL " + i + "\n";
		}
		// Dropping the colour-change and start-drawing replies leaves just the probe lines.
		assertEquals(painted, run(lines.toArray(new String[0])).replaceAll(".*changed.*\n", "")
				.replaceAll(".*Drawing.\n", ""));
	}
}
