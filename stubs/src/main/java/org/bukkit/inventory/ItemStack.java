// Stand-in of the Bukkit API: an amount of the item with a numeric id.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack
{
  private final int id;
  private final int amount;

  public ItemStack(int id, int amount)
  {
    this.id = id;
    this.amount = amount;
  }

  public Material getType()
  {
    return Material.getMaterial(id);
  }

  public int getAmount()
  {
    return amount;
  }

  public String toString()
  {
    return getType() + " x" + amount;
  }
}
