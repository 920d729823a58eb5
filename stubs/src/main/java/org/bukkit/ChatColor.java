// Stand-in of the Bukkit API: chat colours, each printed as its colour code.
package org.bukkit;

public enum ChatColor
{
  DARK_GREEN('2'), DARK_RED('4'), GOLD('6'), BLUE('9'), RED('c'), YELLOW('e');

  private final char code;

  ChatColor(char code)
  {
    this.code = code;
  }

  public String toString()
  {
    return "\u00A7" + code;
  }
}
