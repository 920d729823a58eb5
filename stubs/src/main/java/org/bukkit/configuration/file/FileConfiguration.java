// Stand-in of the Bukkit API: a YAML configuration of dotted paths, with defaults under its values.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
  private final Map<String, Object> values = new LinkedHashMap<String, Object>();
  private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
  private final Options options = new Options();

  public static class Options
  {
    private boolean copyDefaults;

    public boolean copyDefaults()
    {
      return copyDefaults;
    }

    public Options copyDefaults(boolean value)
    {
      copyDefaults = value;
      return this;
    }
  }

  public Options options()
  {
    return options;
  }

  public void addDefault(String path, Object value)
  {
    put(defaults, path, value);
  }

  public void set(String path, Object value)
  {
    put(values, path, value);
  }

  public String getString(String path)
  {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public double getDouble(String path)
  {
    Object value = get(path);
    return value instanceof Number ? ((Number)value).doubleValue() : 0.0D;
  }

  public boolean getBoolean(String path)
  {
    return Boolean.TRUE.equals(get(path));
  }

  public void load(File file)
  {
    // A missing file leaves the configuration empty here, whereas Bukkit's load(File) throws
    // FileNotFoundException.
    if (file.exists())
    {
      try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8"))
      {
        // Malformed YAML, or a top level that is not a map, ends in a runtime exception here,
        // where Bukkit throws InvalidConfigurationException.
        Map<String, Object> read = new Yaml().load(reader);
        if (read != null)
        {
          values.putAll(read);
        }
      }
      catch (IOException e)
      {
        throw new UncheckedIOException(e);
      }
    }
  }

  public void save(File file)
  {
    file.getParentFile().mkdirs();
    DumperOptions dumper = new DumperOptions();
    dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8"))
    {
      new Yaml(dumper).dump(options.copyDefaults ? merge(defaults, values) : values, writer);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  private Object get(String path)
  {
    Object value = find(values, path);
    return value != null ? value : find(defaults, path);
  }

  private static Object find(Map<String, Object> root, String path)
  {
    Object node = root;
    for (String key : path.split("\\."))
    {
      node = node instanceof Map ? ((Map<?, ?>)node).get(key) : null;
    }
    return node;
  }

  @SuppressWarnings("unchecked")
  private static void put(Map<String, Object> root, String path, Object value)
  {
    String[] keys = path.split("\\.");
    Map<String, Object> node = root;
    for (int i = 0; i < keys.length - 1; i++)
    {
      if (!(node.get(keys[i]) instanceof Map))
      {
        node.put(keys[i], new LinkedHashMap<String, Object>());
      }
      node = (Map<String, Object>)node.get(keys[i]);
    }
    node.put(keys[keys.length - 1], value);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over)
  {
    Map<String, Object> merged = new LinkedHashMap<String, Object>(under);
    for (Map.Entry<String, Object> entry : over.entrySet())
    {
      Object below = merged.get(entry.getKey());
      boolean sections = below instanceof Map && entry.getValue() instanceof Map;
      merged.put(entry.getKey(), sections ? merge((Map<String, Object>)below, (Map<String, Object>)entry.getValue()) : entry.getValue());
    }
    return merged;
  }
}
