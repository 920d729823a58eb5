// Stand-in of the Bukkit API: an online player, with health, food, inventory, place and sight.
package org.bukkit.entity;

import java.util.Set;
import java.util.TreeSet;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player
  extends CommandSender
{
  private final Server server;
  private final long joined = System.currentTimeMillis();
  private final PlayerInventory inventory = new PlayerInventory();
  private final Set<String> hiddenFrom = new TreeSet<String>();
  private double health = 20.0D;
  private int foodLevel = 20;
  private GameMode gameMode = GameMode.SURVIVAL;
  private Location location;
  private Player killer;

  public Player(Server server, String name)
  {
    super(name);
    this.server = server;
    location = new Location(server.getWorld("world"), 0.0D, 64.0D, 0.0D);
  }

  public String getDisplayName()
  {
    return getName();
  }

  public void setHealth(double health)
  {
    // Any value is accepted here; Bukkit throws IllegalArgumentException for health below 0 or
    // above the maximum.
    this.health = health;
  }

  public void damage(double amount, Player source)
  {
    health = Math.max(0.0D, health - amount);
    if (health == 0.0D)
    {
      killer = source;
    }
  }

  public void setFoodLevel(int foodLevel)
  {
    this.foodLevel = foodLevel;
  }

  public PlayerInventory getInventory()
  {
    return inventory;
  }

  public Player getKiller()
  {
    return killer;
  }

  public World getWorld()
  {
    return location.getWorld();
  }

  public Location getLocation()
  {
    return location;
  }

  public void teleport(Location location)
  {
    this.location = location;
  }

  public int getTicksLived()
  {
    // Ticks are counted from wall-clock time since construction, at 50 ms each, rather than from
    // counted server ticks as in Bukkit.
    return (int)((System.currentTimeMillis() - joined) / 50L);
  }

  public void kickPlayer(String reason)
  {
    System.out.println(getName() + " was kicked: " + reason.replaceAll("\u00A7.", ""));
    server.online.remove(this);
  }

  public void setGameMode(GameMode gameMode)
  {
    this.gameMode = gameMode;
  }

  public void hidePlayer(Player player)
  {
    if (player != this)
    {
      player.hiddenFrom.add(getName());
    }
  }

  public void showPlayer(Player player)
  {
    player.hiddenFrom.remove(getName());
  }

  public String toString()
  {
    return getName() + (server.online.contains(this) ? " online" : " offline") + ", health " + health + ", food " + foodLevel + ", " + gameMode + ", "
      + getWorld().getName() + " at " + location.getX() + " " + location.getY() + " " + location.getZ() + ", time " + getWorld().getTime() + ", "
      + inventory + ", hidden from " + hiddenFrom;
  }
}
