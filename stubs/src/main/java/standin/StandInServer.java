// Stand-in for a Bukkit server and its console, running one plug-in.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.*;
import java.util.*;

import org.bukkit.*;
import org.bukkit.block.data.BlockData;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, CommandSender {
    private record Handler(Listener listener, Method method, EventHandler info) {
    }

    private record DroppedItem(Location getLocation, ItemStack getItemStack) implements Item {
    }

    private record Falling(Location getLocation, BlockData getBlockData) implements FallingBlock {
    }

    private final List<Handler> handlers = new ArrayList<>();
    private JavaPlugin plugin;
    private Map<?, ?> commands;

    public PluginManager getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin owner) {
        // Only public methods are found here; Bukkit also registers the listener's own non-public
        // handlers.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method, method.getAnnotation(EventHandler.class)));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.info().priority()));
    }

    public void callEvent(EntityDamageEvent event) throws ReflectiveOperationException {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)
                    && !(handler.info().ignoreCancelled() && event.isCancelled())) {
                // A handler's exception propagates here, wrapped by invoke; Bukkit logs it and
                // calls the remaining handlers.
                handler.method().invoke(handler.listener(), event);
            }
        }
    }

    public void load(ClassLoader loader, File pluginsFolder) throws Exception {
        Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        commands = (Map<?, ?>) description.get("commands");
        plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+");
        String label = words[0].toLowerCase(Locale.ROOT);
        // Aliases in plugin.yml are not matched here, unlike Bukkit.
        if (!commands.containsKey(label)) {
            return false;
        }
        // The command's permission from plugin.yml is not checked first, unlike Bukkit.
        if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) {
            // Bukkit sends nothing when plugin.yml gives no usage and replaces <command> with the
            // label; this sends the text as it stands, or "null".
            sender.sendMessage(String.valueOf(((Map<?, ?>) commands.get(label)).get("usage")));
        }
        return true;
    }

    public EntityDamageEvent damage(Material item, Material block, DamageCause cause, Material falling)
            throws ReflectiveOperationException {
        Location location = new Location(() -> block);
        Item entity = new DroppedItem(location, new ItemStack(item));
        EntityDamageEvent event = falling == null ? new EntityDamageEvent(entity, cause)
                : new EntityDamageByEntityEvent(new Falling(location, () -> falling), entity, cause);
        callEvent(event);
        return event;
    }

    public void disable() {
        plugin.onDisable();
    }

    public boolean hasPermission(String permission) {
        return true;
    }

    public void sendMessage(String message) {
        System.out.println(message);
    }

    public static void main(String[] args) throws Exception {
        File jar = new File(args[0]).getAbsoluteFile();
        StandInServer server = new StandInServer();
        server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()),
                jar.getParentFile());
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = line.toUpperCase(Locale.ROOT).split("\\s+");
            try {
                if (w[0].equals("DAMAGE") && w.length > 2 && w.length < 6) {
                    boolean cancelled = server.damage(Material.valueOf(w[1]),
                            Material.valueOf(w.length > 3 ? w[3] : "AIR"), DamageCause.valueOf(w[2]),
                            w.length > 4 ? Material.valueOf(w[4]) : null).isCancelled();
                    System.out.println(cancelled ? "Cancelled: the item stays." : "Went through.");
                } else if (!server.dispatch(server, line)) {
                    System.out.println("Try: nid reload, damage <item> <cause> [<block>] [<falling block>], stop");
                }
            } catch (IllegalArgumentException e) {
                System.out.println("No such material or cause in: " + line);
            }
        }
        server.disable();
    }
}
