// Stand-in of the Bukkit API: registers listeners and hands each event to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
  private final List<Listener> listeners = new ArrayList<Listener>();

  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    // The plugin argument is ignored here; Bukkit throws if that plug-in is not enabled.
    listeners.add(listener);
  }

  public void callEvent(Object event)
  {
    for (Listener listener : listeners)
    {
      for (Method method : listener.getClass().getMethods())
      {
        Class<?>[] parameters = method.getParameterTypes();
        if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && parameters[0].isInstance(event))
        {
          try
          {
            method.invoke(listener, event);
          }
          catch (ReflectiveOperationException e)
          {
            throw new IllegalStateException(e);
          }
        }
      }
    }
  }
}
