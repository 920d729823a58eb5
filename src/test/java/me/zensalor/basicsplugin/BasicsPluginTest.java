/*
 * Runs the plug-in end to end by typing console lines and checking what gets printed. Each test
 * builds a list of console lines, and play hands them to ServerConsole.run with the compiled
 * classes under target/classes as the only plug-in and the test's temporary folder as the server
 * folder. Everything printed to System.out during the run is captured, and assertHas searches it
 * for each expected piece of text. knight adds the three lines that put an op and a non-op online
 * before the test's own lines, and config reads back the config.yml the plug-in saved. Within one
 * test the folder is kept, so a second play call acts as a restarted server that still has the
 * saved config.
 */
package me.zensalor.basicsplugin;

import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import standin.ServerConsole;

/** Each test loads the plug-in from target/classes into the stand-in server console and types console lines. */
public class BasicsPluginTest
{
  /**
   * JUnit gives every test a new empty folder and deletes it afterwards, so no config.yml or saved
   * base carries over from one test to the next.
   */
  @Rule
  public TemporaryFolder server = new TemporaryFolder();

  /**
   * Redirects System.out into a buffer only while the server runs. The finally block restores the
   * real stream even when run throws; without it, later tests and JUnit's own output would be
   * written into a buffer nobody reads.
   */
  private String play(String... lines) throws Exception
  {
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // UTF-8 is used here and again in the toString at the end, so the captured bytes decode back
    // to the same text that println wrote.
    System.setOut(new PrintStream(printed, true, "UTF-8"));
    try
    {
      // The lines are joined into one reader and no stop line is sent. The run therefore ends when
      // the reader runs dry, and each loaded plug-in's onDisable is called before run returns.
      ServerConsole.run(server.getRoot(), new File[] { new File("target/classes") }, new BufferedReader(new StringReader(String.join("\n", lines))));
    }
    finally
    {
      System.setOut(out);
    }
    return printed.toString("UTF-8");
  }

  /** Knight, an op, and Archer, who is not, are online first. */
  private String knight(String... lines) throws Exception
  {
    // Three fixed lines come first, then the caller's lines. For example, knight("Knight /heal")
    // plays join Knight, op Knight, join Archer, Knight /heal. op comes after Knight's join, so it
    // reaches the online player through server.getPlayer.
    String[] all = new String[lines.length + 3];
    all[0] = "join Knight";
    all[1] = "op Knight";
    all[2] = "join Archer";
    System.arraycopy(lines, 0, all, 3, lines.length);
    return play(all);
  }

  private String config() throws Exception
  {
    // Throws if the plug-in never wrote the file, so a test that reads it also checks that a save
    // happened.
    return new String(Files.readAllBytes(new File(server.getRoot(), "plugins/BasicsPlugin/config.yml").toPath()), "UTF-8");
  }

  private static void assertHas(String printed, String... expected)
  {
    for (String text : expected)
    {
      // The message includes the whole output, so a missing piece can be looked for by eye.
      assertTrue("no \"" + text + "\" in:\n" + printed, printed.contains(text));
    }
  }

  @Test
  public void enableWritesTheDefaultsAndKeepsTheValuesItReads() throws Exception
  {
    File config = new File(server.getRoot(), "plugins/BasicsPlugin/config.yml");
    config.getParentFile().mkdirs();
    // The file holds only a heal message before the run. The test expects Fresh! to be used
    // instead of the default, and the other defaults to be saved alongside it.
    Files.write(config.toPath(), "config:\n  messages:\n    heal: Fresh!\n".getBytes("UTF-8"));
    assertHas(knight("Knight /heal"), "[to Knight] Welcome, Knight!", "[to Knight] [BasicsPlugin] Fresh!");
    assertHas(config(), "heal: Fresh!", "diamond: Diamond-Equipment got!", "hg-mode: false");
  }

  @Test
  public void healHealsTheSenderOrTheTarget() throws Exception
  {
    // Archer is slain down to 0 health first, so "health 20.0, food 20" after /heal shows that
    // both values were reset. The last line names a player who is not online.
    assertHas(knight("Knight slay Archer", "Knight /heal Archer", "look Archer", "Knight /heal", "Knight /heal nobody"), "Archer online, health 20.0, food 20",
      "[to Archer] [BasicsPlugin] You've been healed!", "[to Knight] [BasicsPlugin] You've healed Archer!", "[to Knight] [BasicsPlugin] You've been healed!",
      "[to Knight] [BasicsPlugin] Player not found!");
  }

  @Test
  public void diamondGivesArmourAndTools() throws Exception
  {
    // The items print in Material's declaration order because the inventory keeps them in an
    // EnumMap. The order in which they were given has no effect.
    assertHas(knight("Knight /diamond", "look Knight"), "[BasicsPlugin] Diamond-Equipment got!",
      "armour [DIAMOND_HELMET x1, DIAMOND_CHESTPLATE x1, DIAMOND_LEGGINGS x1, DIAMOND_BOOTS x1], items {DIAMOND_SWORD=1, DIAMOND_SPADE=1, DIAMOND_PICKAXE=1, DIAMOND_AXE=1}");
  }

  @Test
  public void racheKillsTheKillerOrTellsThereIsNone() throws Exception
  {
    // The first /rache runs before anyone has killed Knight, so Knight has no killer yet and gets
    // Player not found. After slay records Archer as the killer, the second /rache must bring
    // Archer down to 0.0.
    assertHas(knight("Knight /rache", "Archer slay Knight", "Knight /rache", "look Archer"), "[to Knight] [BasicsPlugin] Player not found!",
      "[to Knight] [BasicsPlugin] You've been revenged!", "[to Archer] [BasicsPlugin] KnightRevenge is cool! xD", "Archer online, health 0.0");
  }

  @Test
  public void clearinvEmptiesTheInventory() throws Exception
  {
    // /minecart first makes the inventory non-empty, so items {} proves that the clear took
    // effect.
    assertHas(knight("Knight /minecart", "Knight /clearinv", "look Knight"), "[BasicsPlugin] Inventory cleared!", "items {}");
  }

  @Test
  public void worldeditGivesItsTools() throws Exception
  {
    assertHas(knight("Knight /worldedit", "look Knight"), "[BasicsPlugin] Worldedit-Equipment got!", "items {BOW=1, ARROW=64, WOOD_AXE=1, DIAMOND_SWORD=1}");
  }

  @Test
  public void minecartGivesOne() throws Exception
  {
    assertHas(knight("Knight /minecart", "look Knight"), "[BasicsPlugin] Minecart got!", "items {MINECART=1}");
  }

  @Test
  public void getworldNamesTheWorld() throws Exception
  {
    assertHas(knight("Knight /getworld"), "[to Knight] [BasicsPlugin] You're in world !");
  }

  @Test
  public void playtimeCountsTicksSecondsAndMinutes() throws Exception
  {
    String printed = knight("Knight /playtime");
    // The tick count depends on wall-clock time, so only the shape is checked: three whole
    // numbers. (?s) lets .* run across the other printed lines.
    assertTrue(printed, printed.matches("(?s).*\\[to Knight\\] \\[BasicsPlugin\\] You've been playing for \\d+ ticks, \\d+ seconds or \\d+ minutes!.*"));
  }

  @Test
  public void quitKicksThePlayer() throws Exception
  {
    // The kick removes Knight from the online list, while the console's own map still holds the
    // player, so look prints offline.
    assertHas(knight("Knight /quit", "look Knight"), "Knight was kicked: [BasicsPlugin] Successfully quit!", "Knight offline");
  }

  @Test
  public void portTakesTheSenderToTheTarget() throws Exception
  {
    // Archer is moved away from the 0 64 0 start that every player shares, so Knight ending up at
    // 5 70 -5 can only come from the teleport.
    assertHas(knight("Archer goto 5 70 -5", "Knight /port Archer", "look Knight"), "[BasicsPlugin] Teleported to Archer!", "Knight online, health 20.0, food 20, SURVIVAL, world at 5.0 70.0 -5.0");
  }

  @Test
  public void getGivesAStackOrAnAmount() throws Exception
  {
    // In Material, ids 3 and 4 are DIRT and COBBLESTONE. With no amount /get gives 64; with an
    // amount it gives exactly that many.
    assertHas(knight("Knight /get 3", "Knight /get 4 10", "look Knight"), "One Stack of 3 given!", "10 of 4 given!", "items {DIRT=64, COBBLESTONE=10}");
  }

  @Test
  public void portherePullsTheTargetToTheSender() throws Exception
  {
    assertHas(knight("Knight goto 5 70 -5", "Knight /porthere Archer", "look Archer"), "[to Knight] [BasicsPlugin] Teleported Archer to you!",
      "[to Archer] [BasicsPlugin] You were teleported to Knight", "Archer online, health 20.0, food 20, SURVIVAL, world at 5.0 70.0 -5.0");
  }

  @Test
  public void sendGivesTheTargetItems() throws Exception
  {
    // The ids are 1 for STONE and 4 for COBBLESTONE: 64 stone with no amount given, 5 cobblestone
    // with one.
    assertHas(knight("Knight /send Archer 1", "Knight /send Archer 4 5", "look Archer"), "[to Knight] [BasicsPlugin] One Stack of 1 to Archer sent!",
      "[to Archer] [BasicsPlugin] 5 of 4 got!", "items {STONE=64, COBBLESTONE=5}");
  }

  @Test
  public void setbaseSavesThePositionInTheConfig() throws Exception
  {
    assertHas(knight("Knight goto 1 2 3", "Knight /setbase home"), "[BasicsPlugin] Base home created on 1.0, 2.0, 3.0!");
    // The expected text fixes the block-style YAML layout that the save writes, with the base's
    // fields indented six spaces under its name.
    assertHas(config(), "home:\n      world: world\n      x: 1.0\n      y: 2.0\n      z: 3.0");
    // This is a second run on the same folder, so it starts from the saved home base. Saving under
    // the same name must overwrite the coordinates with 4, 5, 6.
    assertHas(knight("Knight goto 4 5 6", "Knight /setbase home"), "[BasicsPlugin] Base home created on 4.0, 5.0, 6.0!");
    assertHas(config(), "x: 4.0\n      y: 5.0\n      z: 6.0");
  }

  @Test
  public void baseTakesThePlayerToTheSavedBase() throws Exception
  {
    // Knight moves to 9 9 9 after saving, so "world at 1.0 2.0 3.0" can only result from /base.
    assertHas(knight("Knight goto 1 2 3", "Knight /setbase home", "Knight goto 9 9 9", "Knight /base home", "look Knight"),
      "[BasicsPlugin] Successfully teleported to Base home!", "world at 1.0 2.0 3.0");
  }

  @Test
  public void gmSetsEachGameMode() throws Exception
  {
    // The last expectation spans a line break. It only matches if the survival message is directly
    // followed by a look that shows SURVIVAL.
    assertHas(knight("Knight /gm c", "look Knight", "Knight /gm a", "look Knight", "Knight /gm s", "look Knight"), "food 20, CREATIVE,",
      "food 20, ADVENTURE,", "Successfully set your Gamemode to survival!\nKnight online, health 20.0, food 20, SURVIVAL,");
  }

  @Test
  public void hideHidesTheSenderFromEveryone() throws Exception
  {
    // Hiding must send Archer a leave message and record Archer in Knight's hidden-from set. That
    // set is a TreeSet, so it prints sorted.
    assertHas(knight("Knight /hide", "look Knight"), "[to Archer] Knight left the game", "[BasicsPlugin] You're now invisible", "hidden from [Archer]");
  }

  @Test
  public void showShowsTheSenderAgain() throws Exception
  {
    assertHas(knight("Knight /hide", "Knight /show", "look Knight"), "[to Archer] Knight joined the game.", "You're not invisible any longer!", "hidden from []");
  }

  @Test
  public void hgtoggleFlipsAndSavesHgMode() throws Exception
  {
    assertHas(knight("Knight /hgtoggle"), "[BasicsPlugin] Hungergames mode toggled!");
    // hg-mode is saved as false by default, as the first test checks, so a single toggle must save
    // true.
    assertHas(config(), "hg-mode: true");
  }

  @Test
  public void timeSetsTheTimeOfDay() throws Exception
  {
    // World keeps the time modulo 24000. The test expects 18000 for midnight and 0 for day.
    assertHas(knight("Knight /time midnight", "look Knight", "Knight /time day", "look Knight"), "time 18000,", "time 0,");
  }

  @Test
  public void killKillsTheTargetOrTheSender() throws Exception
  {
    assertHas(knight("Knight /kill Archer", "look Archer", "Knight /kill nobody", "Knight /kill", "look Knight"), "Successfully killed Player Archer!",
      "Archer online, health 0.0", "[to Knight] [BasicsPlugin] Player not found!", "SUICIDE!", "Knight online, health 0.0");
  }

  @Test
  public void joinIsWelcomed() throws Exception
  {
    assertHas(play("join Knight"), "[to Knight] Welcome, Knight!");
  }

  @Test
  public void bedWishesSleepWell() throws Exception
  {
    assertHas(knight("Knight sleep"), "[to Knight] Sleep well!");
  }

  @Test
  public void hungergamesGuardCancelsABreak() throws Exception
  {
    // hg-mode is switched on first. After that, a listener must cancel the STONE break and tell
    // the player why.
    assertHas(knight("Knight /hgtoggle", "Knight break STONE"), "STONE was not broken: cancelled", "[to Knight] In a Hungergame you're not allowed to break Blocks!");
  }

  @Test
  public void withoutPermissionNothingIsDone() throws Exception
  {
    // Archer is not an op. The slain Knight must stay at 0.0 after Archer's /heal, and Archer's
    // /get must leave items {}. The permission refusals for /hgtoggle and /time are each followed
    // by the bare usage line that ServerConsole sends when onCommand returns false. /kill is
    // expected to spell permission in lower case.
    assertHas(knight("Archer slay Knight", "Archer /heal Knight", "look Knight", "Archer /get 1", "look Archer", "Archer /hgtoggle", "Archer /time day", "Archer /kill Knight"),
      "Knight online, health 0.0",
      "items {}, hidden from []\n[to Archer] [BasicsPlugin] You don't have Permission!\n[to Archer] /hgtoggle", "Permission!\n[to Archer] /time", "[to Archer] [BasicsPlugin] You don't have permission!");
  }

  @Test
  public void wrongArgumentsAreTold() throws Exception
  {
    // Each bad line has one expected reply. 9999 is a number, but Material has no such id. /send
    // Archer gives no item id at all.
    assertHas(knight("Knight /gm x", "Knight /time dusk", "Knight /get abc", "Knight /get 9999", "Knight /port", "Knight /port Archer Knight", "Knight /port nobody",
      "Knight /base nowhere", "Knight /hide x", "Knight /send Archer"), "/gm + s , c or a", "/time <day/noon/evening/midnight>", "Item-ID must be a number!",
      "Unknown ID!", "Too few arguments!", "Too many arguments!", "Player not found", "Base nowhere doesn't exist!", "No arguments allowed!", "No Item selected!");
  }

  @Test
  public void hungergamesGuardLetsLeavesAndAllWithoutHgModeBreak() throws Exception
  {
    // STONE breaks while hg-mode is off, and LEAVES still breaks after hg-mode is turned on.
    assertHas(knight("Knight break STONE", "Knight /hgtoggle", "Knight break LEAVES"), "STONE broke", "LEAVES broke");
  }

  @Test
  public void hgModeAndBasesLastOverARestart() throws Exception
  {
    // The first run saves hg-mode and the base. The second play uses the same folder, like a
    // restarted server, and has to op Knight again because ServerConsole keeps ops only in memory.
    knight("Knight /hgtoggle", "Knight goto 1 2 3", "Knight /setbase home");
    assertHas(play("join Knight", "op Knight", "Knight break STONE", "Knight /base home", "look Knight"), "STONE was not broken: cancelled", "world at 1.0 2.0 3.0");
  }

  @Test
  public void consoleKillsAPlayerButNotItself() throws Exception
  {
    // Lines that start with / run as the console, which is an op. /kill with no target must then
    // refuse rather than kill the console.
    assertHas(knight("/kill Archer", "look Archer", "/kill"), "Archer online, health 0.0", "Can't kill the console!");
  }
}
