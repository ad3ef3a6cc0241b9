/*
 * Drives the plug-in through the server's load, damage, dispatch and disable calls and checks what
 * it does. A test may first write config.yml into a fresh plugins folder; start then makes the
 * server read plugin.yml, build the main class and run onEnable. Every damage event here hits a
 * dropped oak-planks item: a cancelled event means the item is kept, and an uncancelled one means
 * the cause may destroy it.
 */
package com.cyrozo.noitemdestruction;

import static org.bukkit.Material.*;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/** Runs the plug-in as the stand-in server loads it: plugin.yml, main class, onEnable, events, commands. */
class NoItemDestructionTest {

    /**
     * JUnit gives each test a new empty folder, so no config.yml carries over from another test.
     */
    @TempDir
    Path plugins;

    private final StandInServer server = new StandInServer();

    /** The config.yml of the data folder, which the server names after the plug-in. */
    private Path config() throws Exception {
        // Creating the folder lets a test write config.yml before start has made it.
        return Files.createDirectories(plugins.resolve("NoItemDestruction")).resolve("config.yml");
    }

    private void start() throws Exception {
        server.load(getClass().getClassLoader(), plugins.toFile());
    }

    private boolean cancelled(Material block, DamageCause cause, Material falling) throws Exception {
        // The item sits inside block, and falling, when not null, is the material of a falling
        // block that deals the damage.
        return server.damage(OAK_PLANKS, block, cause, falling).isCancelled();
    }

    private boolean cancelled(DamageCause cause) throws Exception {
        return cancelled(AIR, cause, null);
    }

    @Test
    void startWritesBundledConfigLogsAndProtects() throws Exception {
        List<String> logged = new ArrayList<>();
        Logger log = Logger.getLogger("NoItemDestruction");
        // add always returns true, so the filter rejects every record: nothing is printed, yet
        // each message is kept.
        log.setFilter(record -> !logged.add(record.getMessage()));
        start();
        assertTrue(Files.readString(config()).contains("dragon_breath: []"));
        assertTrue(cancelled(FIRE));
        server.disable();
        log.setFilter(null);
        // The list's toString ends with "]", so the last message logged, at disable, must end in
        // "disabled.", after messages about empty allow-lists and being enabled.
        assertTrue(logged.toString().matches(".*allow-lists: \\(all categories empty.*enabled.*disabled\\.]"));
    }

    @Test
    void allowListedItemIsDestroyableOnlyByItsCategory() throws Exception {
        Files.writeString(config(), "fire: [minecraft:oak_planks]\nexplosion:\n  - minecraft:oak_planks\n");
        start();
        // VOID also goes through, though the config lists no such category.
        for (DamageCause cause : List.of(FIRE, FIRE_TICK, ENTITY_EXPLOSION, BLOCK_EXPLOSION, VOID)) {
            assertFalse(cancelled(cause));
        }
        for (DamageCause cause : List.of(LAVA, MAGIC, DRAGON_BREATH, LIGHTNING)) {
            assertTrue(cancelled(cause));
        }
        assertTrue(server.damage(DIAMOND, AIR, FIRE, null).isCancelled());
        // This entity is not an Item and its location is null, so the listener must leave such
        // damage alone without throwing.
        EntityDamageEvent other = new EntityDamageEvent(() -> null, FIRE);
        server.callEvent(other);
        assertFalse(other.isCancelled());
    }

    @Test
    void cactusOnlyInsideCactusAndAnvilOnlyFromFallingAnvil() throws Exception {
        Files.writeString(config(), "cactus: [minecraft:oak_planks]\nanvil: [minecraft:oak_planks]\n");
        start();
        // CONTACT is allowed only while the item is inside a cactus; in air it stays cancelled.
        assertFalse(cancelled(CACTUS, CONTACT, null));
        assertTrue(cancelled(CONTACT));
        for (Material anvil : List.of(ANVIL, CHIPPED_ANVIL, DAMAGED_ANVIL)) {
            assertFalse(cancelled(AIR, FALLING_BLOCK, anvil));
        }
        assertTrue(cancelled(AIR, FALLING_BLOCK, SAND));
        assertTrue(cancelled(FALLING_BLOCK));
    }

    /** Grants only the permission it is given, and keeps what it is sent. */
    private record Sender(String permission, List<String> messages) implements CommandSender {
        public boolean hasPermission(String name) {
            return name.equals(permission);
        }

        public void sendMessage(String message) {
            messages.add(message);
        }
    }

    @Test
    void reloadNeedsPermissionAndRereadsConfig() throws Exception {
        start();
        Files.writeString(config(), "fire: [minecraft:oak_planks]\n");
        Sender player = new Sender("", new ArrayList<>());
        Sender op = new Sender("nitemdestruction.reload", new ArrayList<>());
        // Denied, so fire stays cancelled: the rewritten file is not read until a reload.
        server.dispatch(player, "nid reload");
        assertTrue(cancelled(FIRE));
        // dispatch strips the leading slash.
        server.dispatch(op, "/nid reload");
        assertFalse(cancelled(FIRE));
        // A missing or unknown sub-command gets the usage text each time.
        server.dispatch(op, "nid");
        server.dispatch(op, "nid foo");
        assertEquals(List.of("§cYou do not have permission to reload NoItemDestruction."), player.messages());
        assertEquals(List.of("§aNoItemDestruction config reloaded.", "§cUsage: /nid reload",
                "§cUsage: /nid reload"), op.messages());
    }
}
