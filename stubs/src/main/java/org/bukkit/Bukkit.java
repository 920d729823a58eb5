// Stand-in of the Bukkit API: the static door to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit
{
  private static Server server;

  public static void setServer(Server running)
  {
    server = running;
  }

  public static Player getPlayer(String name)
  {
    return server.getPlayer(name);
  }

  public static World getWorld(String name)
  {
    return server.getWorld(name);
  }

  public static Player[] getOnlinePlayers()
  {
    return server.getOnlinePlayers();
  }
}
