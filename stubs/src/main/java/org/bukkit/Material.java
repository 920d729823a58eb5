// Stand-in of the Bukkit API: the materials the plug-in names or gives, with their numeric ids.
package org.bukkit;

public enum Material
{
  STONE(1), DIRT(3), COBBLESTONE(4), LEAVES(18), BOW(261), ARROW(262), WOOD_AXE(271), DIAMOND_SWORD(276),
  DIAMOND_SPADE(277), DIAMOND_PICKAXE(278), DIAMOND_AXE(279), DIAMOND_HELMET(310), DIAMOND_CHESTPLATE(311),
  DIAMOND_LEGGINGS(312), DIAMOND_BOOTS(313), MINECART(328);

  private final int id;

  Material(int id)
  {
    this.id = id;
  }

  public static Material getMaterial(int id)
  {
    for (Material material : values())
    {
      if (material.id == id)
      {
        return material;
      }
    }
    return null;
  }
}
