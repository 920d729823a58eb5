/*
 * Bukkit plugin that answers chat commands (healing, item gifts, teleports, named bases, game
 * mode, world time, kills, visibility) and reacts to join, bed-enter and block-break events. A
 * single onCommand method runs every command by comparing the command name against a chain of
 * independent if blocks, and reports through its boolean whether the input was accepted. All
 * persistent state lives in the plugin configuration: loadConfig fills in default message texts
 * and the hg-mode flag at startup, commands read those texts, setbase writes base locations, and
 * hgtoggle flips the flag that onBlockBreak reads on every break.
 */
package me.zensalor.basicsplugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class BasicsPlugin
  extends JavaPlugin
  implements Listener
{
  public void onDisable() {}
  
  public void onEnable()
  {
    // Registers this instance so the three @EventHandler methods start receiving events;
    // loadConfig then writes the defaults that the command replies read.
    getServer().getPluginManager().registerEvents(this, this);
    loadConfig();
  }
  
  /**
   * Each command block tests cmd.getName() case-insensitively, and only the block whose name
   * matches does any work. Returning false makes Bukkit show the command's usage text, so each
   * block sets success only once it has accepted the input.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
  {
    // Stays false unless a block accepts the command; for example /time with no argument never
    // sets it, so the usage text appears.
    boolean success = false;
    
    if (cmd.getName().equalsIgnoreCase("heal"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.heal"))
      {
        success = true;
        // Heals the sender with no argument; otherwise args[0] names the player to heal, and any
        // further arguments are ignored.
        if (args.length == 0)
        {
          p.setHealth(20.0D);
          p.setFoodLevel(20);
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.heal"));
        }
        else
        {
          // Bukkit.getPlayer matches an online player by name and yields null when none matches,
          // which the check below handles.
          Player target = Bukkit.getPlayer(args[0]);
          if (target == null)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + getConfig().getString("config.messages.noplayer"));
            // Returns early with success already true, so Bukkit prints no usage text and the
            // sender only sees the not-found message.
            return success;
          }
          target.setHealth(20.0D);
          target.setFoodLevel(20);
          target.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.heal"));
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "You've healed " + args[0] + "!");
        }
      }
    }
    // Unlike most blocks this one checks no permission, so any player who can run the command gets
    // the items.
    if (cmd.getName().equalsIgnoreCase("diamond"))
    {
      Player p = (Player)sender;
      // The armour setters replace whatever the four armour slots held, while the addItem calls
      // below add to the inventory instead.
      p.getInventory().setHelmet(new ItemStack(310, 1));
      p.getInventory().setChestplate(new ItemStack(311, 1));
      p.getInventory().setLeggings(new ItemStack(312, 1));
      p.getInventory().setBoots(new ItemStack(313, 1));
      p.getInventory().addItem(new ItemStack(276, 1));
      p.getInventory().addItem(new ItemStack(277, 1));
      p.getInventory().addItem(new ItemStack(278, 1));
      p.getInventory().addItem(new ItemStack(279, 1));
      p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.diamond"));
      success = true;
    }
    if (cmd.getName().equalsIgnoreCase("rache"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.rache"))
      {
        success = true;
        // getKiller gives the player who last killed the sender, or null when the last death had
        // no player killer; in that case the noplayer message is sent.
        if (p.getKiller() != null)
        {
          p.getKiller().setHealth(0.0D);
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_RED + getConfig().getString("config.messages.rache.you"));
          // The sender's name is joined directly to the configured text, so that text must begin
          // with its own space if one is wanted.
          p.getKiller().sendMessage(ChatColor.DARK_RED + "[BasicsPlugin] " + p.getName() + getConfig().getString("config.messages.rache.killer"));
          success = true;
        }
        else
        {
          success = true;
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_RED + getConfig().getString("config.messages.noplayer"));
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("clearinv"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.clearinv"))
      {
        success = true;
        // Clears the whole inventory in one call, armour included, with no confirmation step.
        p.getInventory().clear();
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.clearinv"));
      }
    }
    if (cmd.getName().equalsIgnoreCase("worldedit"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.worldedit"))
      {
        success = true;
        p.getInventory().addItem(new ItemStack(276, 1));
        p.getInventory().addItem(new ItemStack(271, 1));
        p.getInventory().addItem(new ItemStack(261, 1));
        p.getInventory().addItem(new ItemStack(262, 64));
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.worldedit"));
      }
    }
    if (cmd.getName().equalsIgnoreCase("minecart"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.minecart"))
      {
        success = true;
        p.getInventory().addItem(new ItemStack(328, 1));
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.minecart"));
      }
    }
    if (cmd.getName().equalsIgnoreCase("getworld"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.getworld"))
      {
        success = true;
        // Builds the world name from World.toString() by removing the wrapper text; for example
        // "CraftWorld{name=world}" becomes "world".
        String world = p.getWorld().toString();
        world = world.replace("CraftWorld{name=", "").replace("}", "");
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "You're in " + world + " !");
      }
    }
    if (cmd.getName().equalsIgnoreCase("playtime"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.playtime"))
      {
        success = true;
        // Uses integer division on the tick count: 2500 ticks gives 125 seconds (2500 / 20) and 2
        // minutes (2500 / 1200), so partial minutes are dropped.
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.playtime") + " " + p.getTicksLived() + " ticks, " + p.getTicksLived() / 20 + " seconds or " + p.getTicksLived() / 1200 + " minutes!");
      }
    }
    if (cmd.getName().equalsIgnoreCase("quit"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.quit"))
      {
        success = true;
        // Kicking disconnects the sender and shows the configured quit text as the kick reason.
        p.kickPlayer(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.quit"));
      }
    }
    if (cmd.getName().equalsIgnoreCase("port"))
    {
      Player p = (Player)sender;
      // Set before the permission check, so a player without permission gets neither usage text
      // nor a reply.
      success = true;
      if (p.hasPermission("basicsplugin.port")) {
        // Zero or more than one argument only produces a message; just the single-argument case
        // below teleports.
        if (args.length == 0) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.fewargs"));
        }
        if (args.length > 1) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.manyargs"));
        }
        if (args.length == 1) {
          try
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Locating Player " + args[0] + " ...");
            // A name with no online match gives null, and the getLocation call then throws the
            // NullPointerException caught below. By then the "Locating" and "Teleporting" messages
            // have already been sent.
            Player target = getServer().getPlayer(args[0]);
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Teleporting...");
            p.teleport(target.getLocation());
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Teleported to " + args[0] + "!");
          }
          catch (NullPointerException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Player not found");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("get"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.get")) {
        // Here success stays false for zero or more than two arguments, so Bukkit's usage text
        // follows the plugin's own message.
        if (args.length == 0) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + getConfig().getString("config.messages.fewargs"));
        }
        if (args.length > 2) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + getConfig().getString("config.messages.manyargs"));
        }
        if (args.length == 1) {
          success = true;
          try
          {
            // The inner catch reports an argument that is not an integer; the outer catch reports
            // any NullPointerException from building or adding the stack as an unknown ID.
            try
            {
              // With only an ID given, the amount is fixed at 64; for example "/get 1" gives a
              // stack of 64 of item 1.
              p.getInventory().addItem(new ItemStack(Integer.parseInt(args[0]), 64));
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "One Stack of " + args[0] + " given!");
            }
            catch (NumberFormatException e)
            {
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Item-ID must be a number!");
            }
          }
          catch (NullPointerException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Unknown ID!");
          }
        }
        if (args.length == 2) {
          success = true;
          try
          {
            try
            {
              // Both arguments must parse as integers: args[0] is the item ID and args[1] the
              // amount, so "/get 1 10" gives 10 of item 1.
              p.getInventory().addItem(new ItemStack(Integer.parseInt(args[0]), Integer.parseInt(args[1])));
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + args[1] + " of " + args[0] + " given!");
            }
            catch (NumberFormatException e)
            {
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Item-ID and amount must be numbers!");
            }
          }
          catch (NullPointerException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Unknown ID!");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("porthere"))
    {
      Player p = (Player)sender;
      // As with port, success is set before the permission check, so denied players see nothing.
      success = true;
      if (p.hasPermission("basicsplugin.porthere")) {
        if (args.length == 0) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.fewargs"));
        }
        if (args.length > 1) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + getConfig().getString("config.messages.manyargs"));
        }
        if (args.length == 1) {
          try
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Locating Player " + args[0] + " ...");
            Player target = getServer().getPlayer(args[0]);
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Teleporting...");
            // Moves the named player to the sender, the reverse of port; a null target throws
            // here, after the two progress messages have been sent.
            target.teleport(p.getLocation());
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Teleported " + args[0] + " to you!");
            target.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "You were teleported to " + p.getName());
          }
          catch (NullPointerException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Player not found");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("send"))
    {
      Player p = (Player)sender;
      if (p.hasPermission("basicsplugin.send"))
      {
        // Arguments are target name, item ID and optional amount; zero, one or more than three
        // only produce a message and leave success false.
        if (args.length == 0) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + getConfig().getString("config.messages.fewargs"));
        }
        if (args.length > 3) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + getConfig().getString("config.messages.manyargs"));
        }
        if (args.length == 1) {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "No Item selected!");
        }
        if (args.length == 2)
        {
          success = true;
          
          // The lookup happens before the try so that the NullPointerException handler can tell a
          // missing player (target still null) from an item failure.
          Player target = Bukkit.getPlayer(args[0]);
          try
          {
            target.getInventory().addItem(new ItemStack(Integer.parseInt(args[1]), 64));
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "One Stack of " + args[1] + " to " + args[0] + " sent!");
            target.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "One Stack of " + args[1] + " got!");
          }
          catch (NullPointerException e)
          {
            // Chooses the reply from the target: null means no such player, otherwise the failure
            // is reported as an unknown ID.
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + (target == null ? getConfig().getString("config.messages.noplayer") : "Unknown ID!"));
          }
          catch (NumberFormatException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Item-ID must be a number!");
          }
        }
        if (args.length == 3)
        {
          success = true;
          
          Player target = Bukkit.getPlayer(args[0]);
          try
          {
            // Same as the two-argument case but with args[2] as the amount; for example "/send Bob
            // 1 5" gives Bob 5 of item 1.
            target.getInventory().addItem(new ItemStack(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + args[2] + " of " + args[1] + " to " + args[0] + " sent!");
            target.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + args[2] + " of " + args[1] + " got!");
          }
          catch (NullPointerException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + (target == null ? getConfig().getString("config.messages.noplayer") : "Unknown ID!"));
          }
          catch (NumberFormatException e)
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Item-ID and amount must be numbers!");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("setbase"))
    {
      Player p = (Player)sender;
      // Needs exactly one argument, the base name; any other count leaves success false and Bukkit
      // shows the usage text.
      if ((p.hasPermission("basicsplugin.setbase")) && 
        (args.length == 1))
      {
        success = true;
        double x = p.getLocation().getX();
        double y = p.getLocation().getY();
        double z = p.getLocation().getZ();
        String world = p.getWorld().getName();
        
        // Each base is stored under "config.base.<name>" as the world name plus x, y and z.
        // Running setbase again with the same name overwrites the stored values.
        getConfig().set("config.base." + args[0] + ".world", world);
        getConfig().set("config.base." + args[0] + ".x", x);
        getConfig().set("config.base." + args[0] + ".y", y);
        getConfig().set("config.base." + args[0] + ".z", z);
        getConfig().options().copyDefaults();
        // Writes the configuration to disk at once, so the base outlives a restart; the reply
        // below then reads the coordinates back from the configuration.
        saveConfig();
        
        p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Base " + args[0] + " created on " + getConfig().getDouble("config.base." + args[0] + ".x") + ", " + getConfig().getDouble("config.base." + args[0] + ".y") + ", " + getConfig().getDouble("config.base." + args[0] + ".z") + "!");
      }
    }
    if (cmd.getName().equalsIgnoreCase("base"))
    {
      Player p = (Player)sender;
      if ((p.hasPermission("basicsplugin.base")) && 
        (args.length == 1))
      {
        success = true;
        // Any NullPointerException in the lookup or the teleport is reported as a missing base.
        try
        {
          // getDouble yields 0 for a missing path, so the coordinates alone cannot show that the
          // base is missing.
          double x = getConfig().getDouble("config.base." + args[0] + ".x");
          double y = getConfig().getDouble("config.base." + args[0] + ".y");
          double z = getConfig().getDouble("config.base." + args[0] + ".z");
          
          String worldName = getConfig().getString("config.base." + args[0] + ".world");
          World world = Bukkit.getWorld(worldName);
          
          // The location keeps the world looked up from the stored name, and its coordinates are
          // not rounded, so the player lands exactly where setbase was run.
          Location base = new Location(world, x, y, z);
          p.teleport(base);
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Successfully teleported to Base " + args[0] + "!");
        }
        catch (NullPointerException e)
        {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Base " + args[0] + " doesn't exist!");
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("gm")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        if (p.hasPermission("basicsplugin.gm"))
        {
          success = true;
          // Shows the help lines when there is no argument or the first one is not s, c or a.
          // success is still true, so Bukkit's usage text is not added.
          if ((args.length < 1) || ((!args[0].equalsIgnoreCase("s")) && (!args[0].equalsIgnoreCase("c")) && (!args[0].equalsIgnoreCase("a"))))
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Right Usage:");
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "/gm + s , c or a");
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "s = Survival Mode");
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "c = Creative Mode");
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "a = Adventure Mode");
          }
          // Only a single argument switches the mode; each letter is matched ignoring case, so "S"
          // also selects survival.
          if (args.length == 1)
          {
            if (args[0].equalsIgnoreCase("s"))
            {
              p.setGameMode(GameMode.SURVIVAL);
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Successfully set your Gamemode to survival!");
            }
            if (args[0].equalsIgnoreCase("c"))
            {
              p.setGameMode(GameMode.CREATIVE);
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Successfully set your Gamemode to creative!");
            }
            if (args[0].equalsIgnoreCase("a"))
            {
              p.setGameMode(GameMode.ADVENTURE);
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Successfully set your Gamemode to adventure!");
            }
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("hide")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        if (p.hasPermission("basicsplugin.hide"))
        {
          if (args.length == 0)
          {
            // Each online player, the sender included, hides the sender and receives a "left the
            // game" line, so the sender appears to have left.
            Player[] players = Bukkit.getOnlinePlayers();
            success = true;
            
            for (int i = 0; i < players.length; i++)
            {
              Player target = players[i];
              target.hidePlayer(p);
              target.sendMessage(ChatColor.YELLOW + p.getName() + " left the game");
            }
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "You're now invisible");
          }
          else
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "No arguments allowed!");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("show")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        // show checks the same "basicsplugin.hide" permission as hide, so one permission covers
        // both.
        if (p.hasPermission("basicsplugin.hide"))
        {
          if (args.length == 0)
          {
            Player[] players = Bukkit.getOnlinePlayers();
            success = true;
            
            for (int i = 0; i < players.length; i++)
            {
              Player target = players[i];
              // Reverses hide for every online player and sends a matching "joined the game" line.
              target.showPlayer(p);
              target.sendMessage(ChatColor.YELLOW + p.getName() + " joined the game.");
            }
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "You're not invisible any longer!");
          }
          else
          {
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "No arguments allowed!");
          }
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("hgtoggle")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        if (p.hasPermission("basicsplugin.hgt"))
        {
          success = true;
          // Flips the stored flag and saves it. onBlockBreak reads the flag on each event, so the
          // change applies at once and lasts across restarts.
          if (!getConfig().getBoolean("config.hg-mode"))
          {
            getConfig().set("config.hg-mode", true);
            saveConfig();
          }
          else
          {
            getConfig().set("config.hg-mode", false);
            saveConfig();
          }
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Hungergames mode toggled!");
        }
        else
        {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "You don't have Permission!");
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("time")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        if (p.hasPermission("basicsplugin.time"))
        {
          if (args.length == 1)
          {
            success = true;
            // Sets the absolute time of the sender's world only; other worlds keep their own time.
            if (args[0].equalsIgnoreCase("day")) {
              p.getWorld().setTime(5184000L);
            } else if (args[0].equalsIgnoreCase("noon")) {
              p.getWorld().setTime(5166000L);
            } else if (args[0].equalsIgnoreCase("evening")) {
              p.getWorld().setTime(5220000L);
            } else if (args[0].equalsIgnoreCase("midnight")) {
              p.getWorld().setTime(546000L);
            } else {
              // An unknown word resets success to false, so Bukkit's usage text follows the
              // plugin's own two lines.
              success = false;
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Wrong Syntax! Right Usage:");
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "/time <day/noon/evening/midnight>");
            }
          }
        }
        else {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "You don't have Permission!");
        }
      }
    }
    if (cmd.getName().equalsIgnoreCase("kill")) {
      if ((sender instanceof Player))
      {
        Player p = (Player)sender;
        if (p.hasPermission("basicsplugin.kill"))
        {
          // With a name, the named player is killed; with no arguments, the sender is killed.
          if (args.length > 0) {
            try
            {
              Player target = Bukkit.getPlayer(args[0]);
              // An unknown name makes target null, and the call throws the NullPointerException
              // caught below; success is set only after a kill has happened.
              target.setHealth(0.0D);
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.DARK_GREEN + "Successfully killed Player " + target.getName() + "!");
              success = true;
            }
            catch (NullPointerException e)
            {
              p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Player not found!");
            }
          } else {
            p.setHealth(0.0D);
            p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "SUICIDE!");
            success = true;
          }
        }
        else {
          p.sendMessage(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "You don't have permission!");
        }
      }
      else if (args.length > 0) {
        // Taken by senders that are not players, such as the console; replies go to standard
        // output instead of a chat message.
        try
        {
          Bukkit.getPlayer(args[0]).setHealth(0.0D);
          success = true;
        }
        catch (NullPointerException e)
        {
          System.out.println(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Player not found!");
        }
      } else {
        // With no player as sender and no name given there is nothing to kill, so success is false
        // and the usage text is shown.
        System.out.println(ChatColor.GOLD + "[BasicsPlugin] " + ChatColor.RED + "Can't kill the console!");
        success = false;
      }
    }
    // Every command falls through to this single return, except the heal not-found case, which
    // returns early.
    return success;
  }
  
  /**
   * Registers default texts for every message key the commands read, plus the hg-mode flag, then
   * saves.
   */
  private void loadConfig()
  {
    String path1 = "config.messages.heal";
    getConfig().addDefault(path1, "You've been healed!");
    String path2 = "config.messages.diamond";
    getConfig().addDefault(path2, "Diamond-Equipment got!");
    
    String path5 = "config.messages.rache.you";
    getConfig().addDefault(path5, "You've been revenged!");
    String path6 = "config.messages.rache.killer";
    getConfig().addDefault(path6, "Revenge is cool! xD");
    String path7 = "config.messages.clearinv";
    getConfig().addDefault(path7, "Inventory cleared!");
    String path8 = "config.messages.worldedit";
    getConfig().addDefault(path8, "Worldedit-Equipment got!");
    String path9 = "config.messages.minecart";
    getConfig().addDefault(path9, "Minecart got!");
    String path10 = "config.messages.playtime";
    getConfig().addDefault(path10, "You've been playing for");
    String path11 = "config.messages.quit";
    getConfig().addDefault(path11, "Successfully quit!");
    String path12 = "config.messages.fewargs";
    getConfig().addDefault(path12, "Too few arguments!");
    String path13 = "config.messages.manyargs";
    getConfig().addDefault(path13, "Too many arguments!");
    String path14 = "config.messages.port.locating";
    getConfig().addDefault(path14, "Locating Player ");
    String path15 = "config.messages.port.success";
    getConfig().addDefault(path15, "Teleported to");
    String path16 = "config.messages.noplayer";
    getConfig().addDefault(path16, "Player not found!");
    String path17 = "config.hg-mode";
    getConfig().addDefault(path17, false);
    
    getConfig().addDefault("config.base.x", 0);
    getConfig().addDefault("config.base.y", 0);
    getConfig().addDefault("config.base.z", 0);
    
    // copyDefaults(true) copies the defaults into the live configuration without replacing values
    // already in the file. saveConfig then writes the file, so a first start creates it with all
    // keys.
    getConfig().options().copyDefaults(true);
    saveConfig();
  }
  
  @EventHandler
  public void onPlayerJoin(PlayerJoinEvent event)
  {
    // Greets the joining player by display name; the message goes only to that player.
    event.getPlayer().sendMessage(ChatColor.BLUE + "Welcome, " + event.getPlayer().getDisplayName() + "!");
  }
  
  @EventHandler
  public void onPlayerBedEnter(PlayerBedEnterEvent event)
  {
    event.getPlayer().sendMessage("Sleep well!");
  }
  
  @EventHandler
  public void onBlockBreak(BlockBreakEvent event)
  {
    // Does nothing while hg-mode is off, leaving other plugins' handling of the break untouched.
    if (getConfig().getBoolean("config.hg-mode")) {
      if (event.getBlock().getType().equals(Material.LEAVES))
      {
        // For LEAVES the event is marked not cancelled, which also clears a cancel set earlier by
        // another listener.
        event.setCancelled(false);
      }
      else
      {
        // Any other block type is blocked and the player is told why; creative-mode players are
        // covered too, since the mode is not checked.
        event.setCancelled(true);
        event.getPlayer().sendMessage(ChatColor.RED + "In a Hungergame you're not allowed to break Blocks!");
      }
    }
  }
}
