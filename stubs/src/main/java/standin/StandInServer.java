// Stand-in for a Minecraft server, its players and its console.
package standin;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    public final Map<String, Sender> players = new LinkedHashMap<>();
    public final Sender console = new Sender("CONSOLE", null);
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();

    public StandInServer() { Bukkit.setServer(this); }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File plugins = new File("plugins");
        plugins.mkdirs();
        for (File jar : plugins.listFiles((folder, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()), plugins);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) server.console(line);
    }

    public void load(ClassLoader loader, File plugins) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        description.getCommands().keySet().forEach(name -> commands.put(name, plugin));
        plugin.enable(description, new File(plugins, description.getName()));
    }

    public void console(String line) {
        String[] words = line.split(" ");
        if (words[0].equals("join") && words.length > 1) {
            Sender player = new Sender(words[1], Arrays.asList(words).subList(2, words.length));
            players.put(words[1], player);
            fire(new PlayerJoinEvent(player));
        } else if (words[0].equals("chat") && words.length > 2 && players.containsKey(words[1])) {
            chat(players.get(words[1]), line.split(" ", 3)[2]);
        } else {
            run(console, line);
        }
    }

    private void chat(Sender player, String text) {
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            fire(event);
            if (!event.isCancelled()) run(player, text.substring(1));
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
            fire(event);
            // Every player and the console get the line; Bukkit sends it only to the event's
            // recipients, in the event's format.
            if (!event.isCancelled()) broadcastMessage("<" + player.getName() + "> " + text);
        }
    }

    private void run(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0].toLowerCase(Locale.ROOT);
        JavaPlugin plugin = commands.get(label);
        if (plugin == null) sender.sendMessage("Unknown command.");
        else if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 1, words.length))) sender.sendMessage("/" + label);
    }

    private void fire(Object event) { handlers.forEach(handler -> handler.accept(event)); }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // Handlers run in reflection order with no priority sorting, which Bukkit applies.
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(event -> {
                if (method.getParameterTypes()[0].isInstance(event)) try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size() + 1;
    }

    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }
    @Override public Sender getConsoleSender() { return console; }
    @Override public Collection<Sender> getOnlinePlayers() { return players.values(); }

    /**
     * Runs at once on the calling thread, unlike Bukkit, which queues the task for the next tick
     * on the main thread.
     */
    @Override public BukkitTask runTask(Plugin plugin, Runnable task) { task.run(); return new BukkitTask() {}; }
    /**
     * Starts a new thread for each task, while Bukkit runs asynchronous tasks on its own pooled
     * workers.
     */
    @Override public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { new Thread(task).start(); return new BukkitTask() {}; }

    public static class Sender implements Player, ConsoleCommandSender {
        public final List<String> messages = new CopyOnWriteArrayList<>();
        private final String name;
        private final Collection<String> permissions;

        public Sender(String name, Collection<String> permissions) {
            this.name = name;
            this.permissions = permissions;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            System.out.println("[" + name + "] " + message);
        }

        @Override public boolean hasPermission(String name) { return permissions == null || permissions.contains(name); }
        @Override public String getName() { return name; }
    }
}
