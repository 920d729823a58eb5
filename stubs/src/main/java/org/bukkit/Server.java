// Stand-in of the Bukkit API: the server, with its online players, its worlds and its plugin manager.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
  public final List<Player> online = new ArrayList<Player>();
  private final Map<String, World> worlds = new HashMap<String, World>();
  private final PluginManager pluginManager = new PluginManager();

  public Server()
  {
    worlds.put("world", new World("world"));
  }

  public PluginManager getPluginManager()
  {
    return pluginManager;
  }

  public Player getPlayer(String name)
  {
    // Only a whole name matches here, ignoring case; Bukkit's getPlayer also matches a name by its
    // prefix.
    for (Player player : online)
    {
      if (player.getName().equalsIgnoreCase(name))
      {
        return player;
      }
    }
    return null;
  }

  public World getWorld(String name)
  {
    return worlds.get(name.toLowerCase());
  }

  public Player[] getOnlinePlayers()
  {
    return online.toArray(new Player[0]);
  }
}
