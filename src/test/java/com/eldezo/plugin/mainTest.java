package com.eldezo.plugin;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.yaml.snakeyaml.Yaml;
import standin.StandInServer;

public class mainTest {
    /**
     * The HTTP handler reads this on every request; because it is static, a test that changes it
     * must set it back.
     */
    private static String published = "1.0";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;

    @BeforeClass
    public static void serveUpdates() throws Exception {
        HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            // A length of 0 makes the reply chunked, so the body may be any size until close.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(published.getBytes());
            exchange.close();
        });
        updates.start();
        // UpdateChecker reads this in place of its public endpoint and appends the resource id
        // after "?resource=".
        System.setProperty("clearchat.updateUrl", "http://127.0.0.1:" + updates.getAddress().getPort() + "/?resource=");
        System.setProperty("bstats.relocatecheck", "false");
    }

    @Before
    public void enable() throws Exception {
        server = new StandInServer();
        server.load(getClass().getClassLoader(), folder.getRoot());
        // Waits at most 500 × 10 ms = 5 s for the first console message, which the first test
        // expects to be the update result.
        for (int i = 0; i < 500 && server.console.messages.isEmpty(); i++) Thread.sleep(10);
        Thread.sleep(100);
        // The words after a name are that player's permissions: alice holds the cc commands, bob
        // holds none, and vip holds only the two bypasses.
        server.console("join alice cc.global cc.global.anon cc.global.rosalia cc.private.me cc.admin.mutechat cc.admin.amutechat cc.admin.updated");
        server.console("join bob");
        server.console("join vip cc.bypass.mute cc.plugins.bypass");
    }

    // Runs the lines; tells how many messages name got, and the last uncoloured.
    private String told(String name, String... lines) {
        for (String line : lines) server.console(line);
        // A name that never joined falls back to the console, so told("console") reads the
        // console's messages.
        List<String> said = server.players.getOrDefault(name, server.console).messages;
        // Strips each § and the character after it, so "§6[CC] §ahi" comes back as "[CC] hi"; the
        // count covers every message, stripped or not.
        return said.size() + " " + (said.isEmpty() ? "" : said.get(said.size() - 1).replaceAll("§.", ""));
    }

    @Test
    public void enableWritesEveryMessageAndFindsNoUpdate() throws Exception {
        // Both sides are parsed as YAML, so comments, a header and key order don't affect the
        // match.
        assertEquals((Object) new Yaml().load(getClass().getResourceAsStream("/config.yml")), new Yaml().load(new FileReader(new File(folder.getRoot(), "ClearChat/config.yml"))));
        assertEquals("1 [ClearChat] The plugin is up to date.", told("console"));
        assertEquals("0 ", told("alice"));
    }

    @Test
    public void updateNoticeReachesOnlyAdminsWhenTheVersionDiffers() throws Exception {
        published = "2.0";
        enable();
        published = "1.0";
        assertEquals("1 [CC] Update out: https://www.spigotmc.org/resources/clear-chat.19795/", told("alice"));
        assertEquals("0 ", told("bob"));
    }

    @Test
    public void globalClearsReachEveryone() {
        assertEquals("101 [CC] Chat cleared by alice.", told("bob", "chat alice /clearchat"));
        assertEquals("202 [CC] Chat cleared.", told("bob", "chat alice /aclearchat"));
        assertEquals("328 Y Z de zarzamora, o de zapateao', o de zorra también", told("bob", "chat alice /rosaliaclear"));
    }

    @Test
    public void clearMyChatAndReloadAnswerOnlyTheSender() throws Exception {
        assertEquals("101 [CC] Your chat was cleared.", told("alice", "chat alice /clearmychat"));
        // The &a in the new prefix must be turned into a colour code for told to strip it, leaving
        // ">> Reloaded"; the count of 2 is the update result plus this reply.
        Files.write(new File(folder.getRoot(), "ClearChat/config.yml").toPath(), "Prefix: '&a>>'\nCCReloadConfig: Reloaded\n".getBytes());
        assertEquals("2 >> Reloaded", told("console", "ccreload"));
        assertEquals("0 ", told("bob"));
    }

    @Test
    public void muteBlocksChatUntilEitherCommandLiftsIt() {
        assertEquals("3 [CC] Chat muted by alice.", told("alice", "chat alice /ccmutechat"));
        // Bob's two messages are the mute broadcast and the refusal, so his own hi was not
        // broadcast back to him.
        assertEquals("2 [CC] The chat is muted.", told("bob", "chat bob hi"));
        assertEquals("3 <vip> hello", told("bob", "chat vip hello"));
        assertEquals("4 [CC] Chat unmuted.", told("bob", "chat alice /accmutechat"));
        assertEquals("5 [CC] Chat muted.", told("bob", "chat alice /accmutechat"));
        assertEquals("6 [CC] Chat unmuted by alice.", told("bob", "chat alice /ccmutechat"));
        assertEquals("7 <bob> hi", told("bob", "chat bob hi"));
    }

    @Test
    public void blockedCommandsAnswerOnceUnlessBypassedOrFollowed() {
        assertEquals("2 [CC] Blocked command.", told("bob", "chat bob /PL", "chat bob /ver"));
        assertEquals("3 Unknown command.", told("bob", "chat bob /pl x"));
        assertEquals("1 Unknown command.", told("vip", "chat vip /pl"));
    }

    @Test
    public void sendersWithoutPermissionGetNothingDone() {
        String[] commands = "clearchat aclearchat rosaliaclear clearmychat ccreload ccmutechat accmutechat".split(" ");
        for (String command : commands) server.console("chat bob /" + command);
        // Bob's only message is his own hi, so none of the commands sent him anything.
        assertEquals("1 <bob> hi", told("bob", "chat bob hi"));
    }
}
