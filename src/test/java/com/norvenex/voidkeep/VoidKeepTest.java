/*
 * Starts the server with the VoidKeep mod once, then drives it with console lines and checks both
 * printed output and the TOML config file. All tests share the static server, the OUT buffer and
 * one config file, and test order is not fixed, so every test except newConfigHoldsDefaults first
 * calls reload to rewrite and reload that file. deathIn stages a full inventory and XP, kills the
 * player with a chosen damage type, and prints the respawned player's state. Judging by the
 * expected output, an override entry reads dimension|keepInventory|keepXp.
 */
package com.norvenex.voidkeep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The stand-in server constructs the mod once for all tests, as the game does.
class VoidKeepTest {
    static final String DROPPED = "Dropped 10 minecraft:stone\nDropped 1 minecraft:iron_chestplate\nDropped 1 minecraft:shield\n";
    /**
     * These values are the ones deathIn sets. NO_XP is what the respawned player shows when XP was
     * not kept.
     */
    static final String XP = "XP level 5, total 120, progress 0.25\n";
    static final String NO_XP = "XP level 0, total 0, progress 0.0\n";
    static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    @TempDir
    static Path gameDir;
    static Path file;
    static MinecraftServer server;
    static String created;

    @BeforeAll
    static void start() throws Exception {
        server = new MinecraftServer(gameDir, new PrintStream(OUT, true));
        server.start(VoidKeep.class.getName());
        file = gameDir.resolve("config/voidkeep.toml");
        // This is read before any reload overwrites the file, so it holds exactly what was written
        // on the first load.
        created = Files.readString(file);
    }

    static String run(String... lines) {
        // The buffer is cleared first so the result holds only the output of these lines. Failed
        // commands show up here too, because handle prints exception messages.
        OUT.reset();
        for (String line : lines) server.handle(line);
        return OUT.toString();
    }

    static void reload(String... overrides) throws IOException {
        // Both defaults are true, so only the overrides change behaviour. For example,
        // reload("minecraft:the_end|false|true") writes overrides =
        // ["minecraft:the_end|false|true"].
        Files.writeString(file, "[defaults]\nkeepInventory = true\nkeepXp = true\n[dimensions]\noverrides = [\""
            + String.join("\", \"", overrides) + "\"]\n");
        // With no leading slash, the line runs as the console, which has permission level 4 and no
        // player.
        assertEquals("[VoidKeep] Config reloaded.\n", run("voidkeep reload"));
    }

    static String deathIn(String dimension, String damageType) {
        // Slots 37 and 40 land in armor index 1 and in the offhand, because give subtracts the 36
        // main slots and then the 4 armor slots.
        return run("dim " + dimension, "give 0 stone 10", "give 37 iron_chestplate 1", "give 40 shield 1",
            "xp 5 120 0.25", "die " + damageType, "show");
    }

    @Test
    void newConfigHoldsDefaults() {
        assertTrue(created.contains("keepInventory = true") && created.contains("keepXp = true")
            && created.contains("overrides = []"), created);
    }

    @Test
    void voidDeathKeepsByDimensionRules() throws IOException {
        reload("minecraft:the_end|false|true");
        assertEquals("Dimension minecraft:overworld\nSlot 0: 10 minecraft:stone\nSlot 37: 1 minecraft:iron_chestplate\n"
            + "Slot 40: 1 minecraft:shield\n" + XP, deathIn("overworld", "minecraft:out_of_world"));
        assertEquals(DROPPED + "Dimension minecraft:the_end\n" + XP, deathIn("the_end", "minecraft:out_of_world"));
        // Non-void damage ignores the rules: everything drops and XP is lost even though both
        // defaults are true.
        assertEquals(DROPPED + "Dimension minecraft:overworld\n" + NO_XP, deathIn("overworld", "minecraft:generic"));
    }

    static void assertPlayerToggles(String flag, String name, String entry) throws IOException {
        reload();
        assertEquals("[VoidKeep] " + name + " keep in minecraft:the_nether set to false\n",
            run("op 2", "dim the_nether", "/voidkeep toggle " + flag));
        assertTrue(Files.readString(file).contains("\"minecraft:the_nether|" + entry + "\""));
    }

    @Test
    void playerTogglesInventoryOfOwnDimension() throws IOException {
        assertPlayerToggles("inv", "Inventory", "false|true");
    }

    @Test
    void playerTogglesXpOfOwnDimension() throws IOException {
        assertPlayerToggles("xp", "XP", "true|false");
    }

    @Test
    void toggleDimensionFlipsBothFlags() throws IOException {
        reload("minecraft:the_end|true|false");
        assertEquals("[VoidKeep] VoidKeep in minecraft:the_end set to true\n", run("voidkeep toggle minecraft:the_end"));
        assertEquals("[VoidKeep] VoidKeep in minecraft:the_nether set to false\n", run("voidkeep toggle the_nether"));
        // A mixed entry becomes all true and an all-true dimension becomes all false. The bare
        // the_nether gains the minecraft namespace, and its new entry follows the existing one.
        assertTrue(Files.readString(file).contains("\"minecraft:the_end|true|true\", \"minecraft:the_nether|false|false\""));
    }

    @Test
    void rejectsMistakes() throws IOException {
        reload();
        String before = Files.readString(file);
        assertEquals("A player is required to run this command here\n", run("voidkeep toggle xp"));
        assertEquals(before, Files.readString(file));
        // An op-1 player cannot reach reload, so it is reported as unknown. The slash is stripped
        // before dispatch.
        assertEquals("Unknown or incomplete command: voidkeep reload\n", run("op 1", "/voidkeep reload"));
        assertEquals("Invalid resource location: Bad!Id\n", run("voidkeep toggle Bad!Id"));
    }

    @Test
    void overrideMatchesWholeIdAndFirstEntryOnly() throws IOException {
        reload("minecraft:the_end_x|true|true", "minecraft:the_end|false|false", "minecraft:the_end|true|true");
        // minecraft:the_end_x does not match the_end, and the first the_end entry (false|false)
        // wins over the later true|true.
        assertEquals(DROPPED + "Dimension minecraft:the_end\n" + NO_XP, deathIn("the_end", "minecraft:out_of_world"));
    }
}
