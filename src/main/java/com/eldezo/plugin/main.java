/*
 * A chat-management server plugin: on enable it merges default config values, registers itself as
 * an event listener, starts bStats metrics and asks UpdateChecker for the latest version. Commands
 * clear chat for everyone or only the sender, toggle a global mute, and reload the config. The
 * chat, join and command-preprocess handlers read the mute and update flags that the commands and
 * the version callback set. Every player-facing text is built as the configured "Prefix", a space,
 * then a message key, with '&' colour codes translated.
 */
package com.eldezo.plugin;

import com.eldezo.plugin.utils.Logger;
import com.eldezo.plugin.utils.UpdateChecker;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin implements Listener{
    /**
     * Set only by the ccmutechat and accmutechat toggles and read by OnChatEvent, so either
     * command can undo a mute made by the other.
     */
    private boolean muted = false;
    /**
     * Stays false until the version callback reports a mismatch, so OnJoinAdmin sends no notice
     * before that callback has run.
     */
    private boolean updated = false;
    public String rute;
    FileConfiguration config;

    @Override
    public void onEnable() {
        //Archivo config
        config = getConfig();
        // With copyDefaults on, saveConfig writes the bundled default keys into the saved file, so
        // keys missing from an existing file are filled in while values already set there are
        // kept.
        getConfig().options().copyDefaults(true);
        saveConfig();
        //Eventos
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        //Estadisticas
        int pluginId = 14787;
        new Metrics(this, pluginId);
        //Chequeo de actualizaciones

        new UpdateChecker(this, 19795).getLatestVersion(version -> {
            // Any difference from the plugin's own version string, ignoring case, counts as an
            // update, including a remote version lower than the running one.
            if (this.getDescription().getVersion().equalsIgnoreCase(version)) {
                Logger.log(Logger.LogLevel.SUCCESS, "The plugin is up to date.");
                updated=false;
            } else {
                Logger.log(Logger.LogLevel.ERROR, "The plugin has an update, please download it at https://www.spigotmc.org/resources/clear-chat.19795/");
                updated=true;
            }
        });
    }

    //Cuando un jugador manda un mensaje estando muteado
    @EventHandler
    public void  OnChatEvent(AsyncPlayerChatEvent e){
        //Jugador
        Player p = e.getPlayer();
        //Configuraciones
        String pr = "Prefix";
        // Message lookups go through getConfig() on each event rather than the config field, so
        // they see values loaded by /ccreload; a key missing from the file yields null, which
        // concatenation prints as "null".
        String yct = "YouCantTalk";
        //Funcion
        if(muted && !p.hasPermission("cc.bypass.mute")){
            // Cancelling the chat event keeps the message from reaching other players, while the
            // sender alone gets the YouCantTalk notice.
            e.setCancelled(true);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(pr)+ " " + getConfig().getString(yct)));
        }
    }
    //Mensaje de actualización para admins en el servidor
    @EventHandler
    public void OnJoinAdmin(PlayerJoinEvent e){
        //Jugador
        Player p = e.getPlayer();
        //Configuraciones
        String pr = "Prefix";
        String update = "JoinPluginUpdate";
        //Funcion
        if(updated && p.hasPermission("cc.admin.updated")){

            // Colour codes are translated only in the configured part; the link is appended
            // afterwards in yellow, so it cannot be recoloured from the config.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(pr)+ " "+getConfig().getString(update)) + ChatColor.YELLOW +" https://www.spigotmc.org/resources/clear-chat.19795/");
        }
    }
    //Comandos bloqueados para el /pl /about etc.
    @EventHandler
    public void OnCommand(PlayerCommandPreprocessEvent e) {
        //Player
        Player p = e.getPlayer();
        //Lista con bloqueos
        List<String> commands = Arrays.asList("pl", "plugins", "version", "ver", "about", "minecraft:pl",
                "minecraft:plugins", "minecraft:version", "minecraft:about", "minecraft:help", "help",
                "icanhasbukkit", "bukkit", "?", "me", "minecraft:me", "bukkit:?", "bukkit:help", "bukkit:about", "bukkit:version",
                "bukkit:ver", "bukkit:plugins", "bukkit:pl");
        //Configuraciones
        String pr= "Prefix";
        // The whole message is matched, not just its first word: "/PL" is lowered to "/pl" and
        // matches "pl", but "/pl x" or "/help 2" match nothing and pass through.
        String bcommands = "BlockedCommands";
        //Funcion
        commands.forEach(all -> {
            // The list has no duplicate entries, so at most one entry matches and the player gets
            // at most one BlockedCommands reply per command.
            if (e.getMessage().toLowerCase(Locale.ROOT).equalsIgnoreCase("/" + all.toLowerCase(Locale.ROOT)) && !p.hasPermission("cc.plugins.bypass")) {
                e.setCancelled(true);
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " +
                        getConfig().getString(bcommands)));
                }
            });
        }
    //Ejecución de comandos
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        //Clear Chat
        if(cmd.getName().equalsIgnoreCase("clearchat") && sender.hasPermission("cc.global")){
            //Configuraciones
            String cc = "ClearChatGlobalMessage";
            // Each branch of onCommand tests the command name and a permission on its own; a
            // sender lacking the permission gets no reply at all.
            String pr = "Prefix";
            //Funcion
            for(int i=0; i < 100; i++) {
                // One hundred empty broadcasts push earlier lines out of every client's visible
                // chat before the notice is shown.
                Bukkit.broadcastMessage("");
            }
            // %player% is replaced with the sender's name, so a console sender shows up as the
            // console's name.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(pr)+ " "+getConfig().getString(cc).replace("%player%",sender.getName())));

        }
        //Anon Clear Chat
        if(cmd.getName().equalsIgnoreCase("aclearchat") && sender.hasPermission("cc.global.anon")){
            //Configuraciones
            String acc = "ClearAnonChatGlobalMessage";
            String pr = "Prefix";
            //Funcion
            for(int i=0; i < 100; i++) {
                Bukkit.broadcastMessage("");
            }
            // The anonymous variant uses a separate key and performs no %player% substitution, so
            // the clearer is never named.
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString(pr) + " " + getConfig().getString(acc)));
        }
            //Mensaje oculto
        //Rosalia clear chat
        if(cmd.getName().equalsIgnoreCase("rosaliaclear") && sender.hasPermission("cc.global.rosalia")){

            // Same 100-line clear as clearchat, followed by fixed gold lines that do not come from
            // the config and so cannot be changed without editing this code.
            for(int i=0; i < 100; i++) {
                Bukkit.broadcastMessage("");
            }
        Bukkit.broadcastMessage(ChatColor.GOLD+"A de alfa, altura, alien");
        Bukkit.broadcastMessage(ChatColor.GOLD+"B de bandida");
        Bukkit.broadcastMessage(ChatColor.GOLD+"C de coqueta");
        Bukkit.broadcastMessage(ChatColor.GOLD+"D de dinamita");
        Bukkit.broadcastMessage(ChatColor.GOLD+"E de expensiva, emperatriz, enigma, enterada");
        Bukkit.broadcastMessage(ChatColor.GOLD+"F de Flux Aeon");
        Bukkit.broadcastMessage(ChatColor.GOLD+"G de guapa");
        Bukkit.broadcastMessage(ChatColor.GOLD+"H de hondura");
        Bukkit.broadcastMessage(ChatColor.GOLD+"I de inteligencia artificial");
        Bukkit.broadcastMessage(ChatColor.GOLD+"J de jineta");
        Bukkit.broadcastMessage(ChatColor.GOLD+"M de motomami, motomami, motomami");
        Bukkit.broadcastMessage(ChatColor.GOLD+"N de Ni se te ocurra ni pensarlo");
        Bukkit.broadcastMessage(ChatColor.GOLD+"O de orquídea");
        Bukkit.broadcastMessage(ChatColor.GOLD+"P de patrona");
        Bukkit.broadcastMessage(ChatColor.GOLD+"Q de qué reinona");
        Bukkit.broadcastMessage(ChatColor.GOLD+"R de racineta, racineta, rango");
        Bukkit.broadcastMessage(ChatColor.GOLD+"Racineta, rango");
        Bukkit.broadcastMessage(ChatColor.GOLD+"S de sata");
        Bukkit.broadcastMessage(ChatColor.GOLD+"T de titánica");
        Bukkit.broadcastMessage(ChatColor.GOLD+"U de ultrasonidos");
        Bukkit.broadcastMessage(ChatColor.GOLD+"V de vendetta");
        Bukkit.broadcastMessage(ChatColor.GOLD+"W de Willy Colon");
        Bukkit.broadcastMessage(ChatColor.GOLD+"De Winterfall también");
        Bukkit.broadcastMessage(ChatColor.GOLD+"X de Te despejo la X en un momento");
        Bukkit.broadcastMessage(ChatColor.GOLD+"Y de yenes, de yantas");
        Bukkit.broadcastMessage(ChatColor.GOLD+"Y Z de zarzamora, o de zapateao', o de zorra también");

        }
        // Unlike the global clears, the blank lines go only to the sender, so other players' chat
        // is untouched.
        if(cmd.getName().equalsIgnoreCase("clearmychat") && sender.hasPermission("cc.private.me")){
            //Configuraciones
            String pr = "Prefix";
            String cmc = "ClearMyChatMessage";
            //Funcion

            for(int i=0; i < 100; i++) {
                sender.sendMessage("");
            }
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " "
                    + getConfig().getString(cmc)));
        }
        //Recargar el archivo de configuración
        if(cmd.getName().equalsIgnoreCase("ccreload") && sender.hasPermission("cc.admin.reload")){
            //Configuraciones
            String pr = "Prefix";
            String rel = "CCReloadConfig";
            //Funcion
            reloadConfig();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(rel)));
        }
        //Mutear o desmutear el chat
        if(cmd.getName().equalsIgnoreCase("ccmutechat") && sender.hasPermission("cc.admin.mutechat")) {
            // The command acts as a toggle: each call flips muted and picks the matching private
            // and public messages.
            if (muted == false) {
                //Configuraciones
                String pr = "Prefix";
                String mute = "MuteEnabledMessage";
                String mutepriv = "AdminMuteMessage";
                //Funcion
                muted = true;
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mutepriv)));
                // The empty line separates the private confirmation from the public broadcast,
                // which the sender also receives.
                sender.sendMessage("");
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mute).replace("%player%", sender.getName())));

            } else {
                //Configuraciones
                String pr = "Prefix";
                String unmute = "MuteDisabledMessage";
                String mutepriv = "AdminUnMuteMessage";
                //Funcion
                muted = false;
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mutepriv)));
                sender.sendMessage("");
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(unmute).replace("%player%", sender.getName())));
            }
        }
        //Lo mismo que con mutechat pero sin mostrar quién hizo el mute
        if(cmd.getName().equalsIgnoreCase("accmutechat") && sender.hasPermission("cc.admin.amutechat")) {
            // Shares the muted flag with ccmutechat; only the broadcast keys differ and no
            // %player% substitution is done, hiding who toggled.
            if (muted == false) {
                //Configuraciones
                String pr = "Prefix";
                String mutepriv = "AdminMuteMessage";
                String mute = "MuteAnonEnableMessage";
                //Funcion
                muted = true;
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mutepriv)));
                sender.sendMessage("");
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mute)));
            } else {
                //Configuraciones
                String pr = "Prefix";
                String mutepriv = "AdminUnMuteMessage";
                String unmute = "MuteAnonDisableMessage";
                //Funcion
                muted = false;
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(mutepriv)));
                sender.sendMessage("");
                Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString(pr) + " " + getConfig().getString(unmute)));
            }
        }
        // Returning true in every case, including unknown names and failed permission checks,
        // stops the server from printing the command's usage text.
        return true;
    }

    }
