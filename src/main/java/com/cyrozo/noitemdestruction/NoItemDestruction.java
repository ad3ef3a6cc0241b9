package com.cyrozo.noitemdestruction;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main plugin class.
 *
 * Prevents dropped items from being destroyed by fire, lava, explosions,
 * cactus contact, anvils, magic damage, and dragon breath — unless the
 * item's material is explicitly listed in the corresponding section of
 * config.yml.
 */
public class NoItemDestruction extends JavaPlugin {

    /**
     * The constructor only stores the plugin. The config is not read until load() runs in
     * onEnable.
     */
    private final DestructionConfig destructionConfig = new DestructionConfig(this);

    @Override
    public void onEnable() {
        // This writes the bundled config.yml only when none exists. It must run before load() so
        // the first start reads real lists.
        saveDefaultConfig();

        destructionConfig.load();

        // The listener shares this same instance, so a reload takes effect without registering it
        // again.
        getServer().getPluginManager().registerEvents(
                new ItemDamageListener(destructionConfig), this);

        getLogger().info("NoItemDestruction enabled — dropped items are now protected.");
    }

    @Override
    public void onDisable() {
        getLogger().info("NoItemDestruction disabled.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command,
                             String label, String[] args) {
        if (!command.getName().equalsIgnoreCase("nid")) return false;

        if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("nitemdestruction.reload")) {
                sender.sendMessage("§cYou do not have permission to reload NoItemDestruction.");
                return true;
            }
            // This re-reads the file from disk. Without it, load() would rebuild from the old
            // cached config.
            reloadConfig();
            destructionConfig.load();
            sender.sendMessage("§aNoItemDestruction config reloaded.");
            return true;
        }

        sender.sendMessage("§cUsage: /nid reload");
        return true;
    }
}
