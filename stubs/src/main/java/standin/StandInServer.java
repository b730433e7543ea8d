// Stand-in for a Bukkit server (none can be had here): loads plugins/ jars, flat worlds, a typed console.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ItemFactory {

    private final File folder;
    private final List<String> output = new ArrayList<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, Human> players = new HashMap<>();
    private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "Server thread"));
    private final AtomicInteger pending = new AtomicInteger();
    private final Sender console = new Sender("console");

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
        worlds.put("world", new Flat("world", Material.GRASS_BLOCK));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) server.load(jar);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) server.run(line);
        }
        server.stop();
    }

    /** Loads a plug-in jar (or classes folder) as a server does from plugins/, and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        var declared = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        declared.forEach((name, props) -> {
            PluginCommand command = new PluginCommand(name);
            commands.put(name, command);
            for (Object alias : (List<?>) props.getOrDefault("aliases", List.of())) commands.put(alias.toString(), command);
        });
        var permissions = (Map<String, Map<String, Object>>) yml.getOrDefault("permissions", Map.of());
        permissions.forEach((name, props) -> permissionDefaults.put(name, String.valueOf(props.get("default"))));
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(folder, "plugins/" + name));
        plugins.add(plugin);
        plugin.setEnabled(true);
    }

    public void stop() {
        plugins.forEach(plugin -> plugin.setEnabled(false));
        plugins.clear();
        main.shutdown();
    }

    /** Runs a console line on the main thread and waits for the tasks it started; returns what it printed. */
    public String run(String line) throws InterruptedException {
        int from;
        synchronized (output) {
            from = output.size();
        }
        schedule(() -> handle(line.trim().split("\\s+")), 0, false);
        while (pending.get() > 0) Thread.sleep(5);
        synchronized (output) {
            return String.join("\n", output.subList(from, output.size()));
        }
    }

    private void handle(String[] words) {
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
            return;
        }
        switch (words[0]) {
            case "join" -> {
                Human player = new Human(words[1], words.length > 2 && words[2].equals("op"));
                players.put(player.getName(), player);
                print(player.getName() + " joined");
            }
            case "world" -> worlds.put(words[1], new Flat(words[1], Material.valueOf(words[2].toUpperCase())));
            default -> {
                Human player = players.get(words[0]);
                if (player == null || words.length < 2) {
                    print("Unknown line: " + String.join(" ", words));
                } else if (words[1].startsWith("/")) {
                    dispatch(player, words, 1);
                } else {
                    player.act(words);
                }
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            print("Unknown command: /" + label);
        } else if (command.getExecutor() == null) {
            print("/" + label + " has no executor");
        } else {
            // Unlike Bukkit, the executor runs directly, with no check of a permission declared
            // for the command, and a false return is ignored where Bukkit would send the usage
            // message.
            command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    private void print(String line) {
        line = ChatColor.stripColor(line);
        synchronized (output) {
            output.add(line);
        }
        System.out.println(line);
    }

    private BukkitTask schedule(Runnable task, long ticks, boolean async) {
        pending.incrementAndGet();
        Runnable counted = () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                pending.decrementAndGet();
            }
        };
        if (async) new Thread(counted).start();
        else main.schedule(counted, ticks * 50, TimeUnit.MILLISECONDS);
        return new BukkitTask() {};
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return schedule(task, 0, false);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, false);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return schedule(task, 0, true);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found here, whereas Bukkit also registers non-public
        // @EventHandler methods declared on the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
        }
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order for every matching event; unlike Bukkit, neither
        // EventPriority nor ignoreCancelled is honoured.
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public Player getPlayer(String name) {
        return players.get(name);
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Chest(size, title);
    }

    @Override
    public ItemFactory getItemFactory() {
        return this;
    }

    @Override
    public ItemMeta getItemMeta(Material material) {
        return new Meta();
    }

    private class Sender implements CommandSender {

        private final String name;

        Sender(String name) {
            this.name = name;
        }

        @Override
        public void sendMessage(String message) {
            print("[" + name + "] " + message);
        }

        /** The console has every permission. */
        @Override
        public boolean hasPermission(String permission) {
            return true;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    private class Human extends Sender implements Player {

        private final boolean op;
        private Location location = spawn();
        private GameMode mode = GameMode.SURVIVAL;
        private View view;

        Human(String name, boolean op) {
            super(name);
            this.op = op;
        }

        /** Follows plugin.yml's default; an undeclared permission counts as op. */
        @Override
        public boolean hasPermission(String permission) {
            String def = permissionDefaults.getOrDefault(permission, "op");
            // Only "true" and "op" grant, so a "notop" default refuses everyone here, where Bukkit
            // grants it to non-ops.
            return def.equals("true") || def.equals("op") && op;
        }

        /** Offline-mode UUIDs, so a name keeps its data across restarts. */
        @Override
        public UUID getUniqueId() {
            return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public Location getLocation() {
            return location.clone();
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        @Override
        public boolean teleport(Location target) {
            // No PlayerTeleportEvent is fired, so listeners can neither see nor cancel the move,
            // unlike Bukkit.
            location = target.clone();
            return true;
        }

        @Override
        public void setGameMode(GameMode mode) {
            this.mode = mode;
        }

        /** Closes what is open first, firing its close event, as a real server does. */
        @Override
        public InventoryView openInventory(Inventory inventory) {
            closeInventory();
            view = new View((Chest) inventory);
            return view;
        }

        @Override
        public void closeInventory() {
            View closing = view;
            view = null;
            if (closing != null) callEvent(new InventoryCloseEvent(closing));
        }

        void act(String[] words) {
            switch (words[1]) {
                case "click" -> {
                    int slot = Integer.parseInt(words[2]);
                    InventoryClickEvent click = new InventoryClickEvent(view, slot, ClickType.valueOf(words[3].toUpperCase()));
                    callEvent(click);
                    // An uncancelled click picks the item up, out of the inventory.
                    if (!click.isCancelled()) click.getInventory().setItem(slot, null);
                }
                case "put" -> view.chest.setItem(Integer.parseInt(words[2]), new ItemStack(Material.valueOf(words[3].toUpperCase())));
                case "close" -> {
                    Chest chest = view.chest;
                    closeInventory();
                    print(getName() + " closed " + chest.title + ": " + chest.describe().size() + " items left");
                }
                case "move" -> location = new Location(worlds.get(words[2]), Double.parseDouble(words[3]),
                        Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0);
                case "die" -> {
                    callEvent(new PlayerDeathEvent(this));
                    location = spawn();
                }
                case "info" -> print(getName() + ": " + location.getWorld().getName() + " " + location.getX() + " "
                        + location.getY() + " " + location.getZ() + " " + mode
                        + (view == null ? "" : ", open: " + view.chest.title + " " + view.chest.describe()));
            }
        }

        private class View extends InventoryView {

            private final Chest chest;

            View(Chest chest) {
                this.chest = chest;
            }

            @Override
            public Inventory getTopInventory() {
                return chest;
            }

            @Override
            public HumanEntity getPlayer() {
                return Human.this;
            }

            @Override
            public String getTitle() {
                return chest.title;
            }
        }
    }

    private Location spawn() {
        return new Location(worlds.get("world"), 0.5, 65, 0.5, 0, 0);
    }

    /** A flat world: its surface block at y 64, stone below, air above; like a real server, it refuses other threads. */
    private record Flat(String name, Material surface) implements World {

        @Override
        public String getName() {
            return name;
        }

        @Override
        public Block getHighestBlockAt(int x, int z) {
            if (!Thread.currentThread().getName().equals("Server thread")) throw new IllegalStateException("Asynchronous chunk load!");
            return new Cube(this, x, 64, z);
        }
    }

    private record Cube(Flat world, int x, int y, int z) implements Block {

        @Override
        public Material getType() {
            return y == 64 ? world.surface : y < 64 ? Material.STONE : Material.AIR;
        }

        @Override
        public Block getRelative(int modX, int modY, int modZ) {
            return new Cube(world, x + modX, y + modY, z + modZ);
        }

        @Override
        public Location getLocation() {
            return new Location(world, x, y, z, 0, 0);
        }
    }

    private static class Chest implements Inventory {

        private final ItemStack[] items;
        private final String title;

        Chest(int size, String title) {
            this.items = new ItemStack[size];
            this.title = title;
        }

        @Override
        public void setItem(int index, ItemStack item) {
            items[index] = item;
        }

        @Override
        public void clear() {
            Arrays.fill(items, null);
        }

        Map<Integer, String> describe() {
            Map<Integer, String> slots = new TreeMap<>();
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) continue;
                String name = items[i].getItemMeta().getDisplayName();
                slots.put(i, items[i].getType() + (name == null ? "" : " " + name));
            }
            return slots;
        }
    }

    private static class Meta implements ItemMeta {

        private String displayName;

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        /**
         * Lore is dropped here, whereas Bukkit's meta stores it.
         */
        @Override
        public void setLore(List<String> lore) {
        }
    }
}
