// Stand-in of the Bukkit API: a player's worn armour and carried items.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import org.bukkit.Material;

public class PlayerInventory
{
  private final ItemStack[] armour = new ItemStack[4];
  private final Map<Material, Integer> items = new EnumMap<Material, Integer>(Material.class);

  public void setHelmet(ItemStack item)
  {
    armour[0] = item;
  }

  public void setChestplate(ItemStack item)
  {
    armour[1] = item;
  }

  public void setLeggings(ItemStack item)
  {
    armour[2] = item;
  }

  public void setBoots(ItemStack item)
  {
    armour[3] = item;
  }

  public void addItem(ItemStack... stacks)
  {
    for (ItemStack stack : stacks)
    {
      if (stack.getType() == null)
      {
        throw new NullPointerException("No item has the id of " + stack);
      }
      Integer before = items.get(stack.getType());
      // Amounts add up per material with no stack or slot limit, and nothing is returned, unlike
      // Bukkit's addItem, which returns the leftovers.
      items.put(stack.getType(), (before == null ? 0 : before) + stack.getAmount());
    }
  }

  public void clear()
  {
    items.clear();
  }

  public String toString()
  {
    return "armour " + Arrays.toString(armour) + ", items " + items;
  }
}
