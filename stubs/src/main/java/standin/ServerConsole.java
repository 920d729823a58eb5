// Stand-in of a Bukkit server: loads the plug-ins in plugins/ and lets a person type as players on standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class ServerConsole
{
  public static void main(String[] args) throws Exception
  {
    File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
    run(new File("."), jars == null ? new File[0] : jars, new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
  }

  /** Runs a server in folder with the given plug-in jars or class folders, reading console lines from in. */
  public static void run(File folder, File[] plugins, BufferedReader in) throws Exception
  {
    Server server = new Server();
    Bukkit.setServer(server);
    Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
    Map<String, Player> players = new HashMap<String, Player>();
    Set<String> ops = new HashSet<String>();
    List<JavaPlugin> loaded = new ArrayList<JavaPlugin>();
    for (File file : plugins)
    {
      URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, ServerConsole.class.getClassLoader());
      Map<String, Object> description;
      try (InputStream yml = loader.findResource("plugin.yml").openStream())
      {
        description = new Yaml().load(yml);
      }
      JavaPlugin plugin = (JavaPlugin)Class.forName((String)description.get("main"), true, loader).getDeclaredConstructor().newInstance();
      plugin.init(server, new File(folder, "plugins/" + description.get("name")));
      // A plugin.yml with no commands section makes this line throw, whereas Bukkit accepts
      // plug-ins that declare no commands.
      for (Object command : ((Map<?, ?>)description.get("commands")).keySet())
      {
        commands.put(command.toString().toLowerCase(), plugin);
      }
      loaded.add(plugin);
      // Each plug-in is enabled as soon as it loads, before the next one is loaded; Bukkit loads
      // every plug-in first and then enables them.
      plugin.onEnable();
    }
    CommandSender console = new CommandSender("CONSOLE");
    console.setOp(true);
    for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
    {
      String[] words = line.trim().split("\\s+");
      try
      {
        if (words[0].equals("join"))
        {
          Player player = new Player(server, words[1]);
          player.setOp(ops.contains(words[1]));
          players.put(words[1], player);
          server.online.add(player);
          server.getPluginManager().callEvent(new PlayerJoinEvent(player));
        }
        else if (words[0].equals("op"))
        {
          // Ops are kept only in memory for this run, whereas Bukkit stores them in ops.json so
          // they last across restarts.
          ops.add(words[1]);
          if (server.getPlayer(words[1]) != null)
          {
            server.getPlayer(words[1]).setOp(true);
          }
        }
        else if (words[0].equals("look"))
        {
          System.out.println(players.get(words[1]));
        }
        else if (words[0].startsWith("/"))
        {
          command(commands, console, words, 0);
        }
        else
        {
          Player player = server.getPlayer(words[0]);
          if (player == null)
          {
            System.out.println(words[0] + " is not online");
          }
          else if (words[1].startsWith("/"))
          {
            command(commands, player, words, 1);
          }
          else if (words[1].equals("sleep"))
          {
            server.getPluginManager().callEvent(new PlayerBedEnterEvent(player));
          }
          else if (words[1].equals("break"))
          {
            BlockBreakEvent event = new BlockBreakEvent(new Block(Material.valueOf(words[2].toUpperCase())), player);
            server.getPluginManager().callEvent(event);
            System.out.println(words[2] + (event.isCancelled() ? " was not broken: cancelled" : " broke"));
          }
          else if (words[1].equals("goto"))
          {
            player.teleport(new Location(player.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
          }
          else if (words[1].equals("slay"))
          {
            server.getPlayer(words[2]).damage(20.0D, player);
          }
          else
          {
            System.out.println("Unknown action: " + words[1]);
          }
        }
      }
      catch (RuntimeException e)
      {
        System.out.println("Can't do \"" + line + "\": " + e);
      }
    }
    for (JavaPlugin plugin : loaded)
    {
      plugin.onDisable();
    }
  }

  private static void command(Map<String, JavaPlugin> commands, CommandSender sender, String[] words, int at)
  {
    String label = words[at].substring(1);
    JavaPlugin plugin = commands.get(label.toLowerCase());
    if (plugin == null)
    {
      sender.sendMessage("Unknown command");
      return;
    }
    try
    {
      if (!plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, at + 1, words.length)))
      {
        // The usage sent is always a slash plus the typed label; Bukkit sends the usage from
        // plugin.yml, which defaults to a slash plus the command name.
        sender.sendMessage("/" + label);
      }
    }
    catch (RuntimeException e)
    {
      sender.sendMessage("An internal error occurred while attempting to perform this command");
      System.out.println("Exception in /" + label + ": " + e);
    }
  }
}
