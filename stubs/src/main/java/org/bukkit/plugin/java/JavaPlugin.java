// Stand-in of the Bukkit API: the base of a plug-in, with its server and its config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin
{
  private Server server;
  private File configFile;
  private FileConfiguration config;

  public final void init(Server server, File dataFolder)
  {
    this.server = server;
    configFile = new File(dataFolder, "config.yml");
  }

  public Server getServer()
  {
    return server;
  }

  public FileConfiguration getConfig()
  {
    if (config == null)
    {
      config = new FileConfiguration();
      // Only the file in the data folder is read; Bukkit also uses the config.yml packed with the
      // plug-in as defaults.
      config.load(configFile);
    }
    return config;
  }

  public void saveConfig()
  {
    getConfig().save(configFile);
  }

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
  {
    return false;
  }
}
