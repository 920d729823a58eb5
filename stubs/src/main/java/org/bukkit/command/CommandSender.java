// Stand-in of the Bukkit API: who types a command; an op has every permission.
package org.bukkit.command;

public class CommandSender
{
  private final String name;
  private boolean op;

  public CommandSender(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setOp(boolean op)
  {
    this.op = op;
  }

  public boolean hasPermission(String permission)
  {
    return op;
  }

  public void sendMessage(String message)
  {
    System.out.println("[to " + name + "] " + message.replaceAll("\u00A7.", ""));
  }
}
