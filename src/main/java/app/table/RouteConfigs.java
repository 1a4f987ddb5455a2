/*
 * Process-wide registry of named RouteSettings, each built from a map of handler objects keyed by
 * Class. createSettings fills one settings object from such a map and stores it by name. getValue
 * reads one handler back by name and exact class, and bindSettings installs a named settings
 * object on a RouteContext. A separate default settings object, holding only a bend handler and a
 * path calculator, lives outside the name map. All state sits in one eagerly created instance
 * reached through getInstance.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RouteConfigs {
   /**
    * Maps a name to its RouteSettings; put replaces any settings already stored under the same
    * name.
    */
   Map settingsByName;
   /**
    * Unmodifiable live view of the map's keys, so it follows later createSettings and
    * removeSettings calls, but callers cannot remove through it.
    */
   Set settingNames;
   /**
    * Not stored in settingsByName, so no lookup by name finds it.
    */
   private final RouteSettings defaultSettings;


   /**
    * The handler map is keyed by the handler interfaces' Class objects. The two defaults are
    * the two handlers createSettings requires, so
    * this map can be passed straight to it.
    */
   public Map defaultHandlers() {
      // A fresh map on each call, so callers can add handlers without affecting later calls.
      HashMap handlers = new HashMap();
      handlers.put(BendHandler.class, new DefaultBendHandler());
      handlers.put(PathCalculator.class, new DefaultPathCalculator());
      return handlers;
   }

   /**
    * Each handler is looked up by its exact Class key, and absent keys leave that slot null. A
    * value of the wrong type under a key fails its cast with ClassCastException before anything is
    * stored. The two required-handler checks run only after all lookups, so a failing call leaves
    * the registry unchanged.
    */
   public void createSettings(String name, Map handlers) {
      RouteSettings settings = new RouteSettings(name);
      Map map = handlers;
      settings.net = (C)map.get(C.class);
      settings.viaRule = (km)map.get(km.class);
      settings.obstacle = (e1)map.get(e1.class);
      settings.padstack = (aP)map.get(aP.class);
      settings.keepout = (dh)map.get(dh.class);
      settings.pathCalculator = (PathCalculator)map.get(PathCalculator.class);
      settings.trace = (eY)map.get(eY.class);
      settings.pad = (dQ)map.get(dQ.class);
      settings.layer = (gD)map.get(gD.class);
      settings.grid = (hG)map.get(hG.class);
      settings.bendHandler = (BendHandler)map.get(BendHandler.class);
      settings.rule = (kM)map.get(kM.class);
      settings.spacing = (cm)map.get(cm.class);
      settings.initializer = (RouteInitializer)map.get(RouteInitializer.class);
      settings.cost = (ee)map.get(ee.class);
      settings.tracer = (iu)map.get(iu.class);
      if(settings.pathCalculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else if(settings.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else {
         // An existing entry with this name is replaced; contexts already bound to the old
         // instance keep it.
         this.settingsByName.put(name, settings);
      }
   }

   /**
    * Returns null for an unknown name, for a type that is not one of the handler keys, and for a
    * slot the settings left empty. Types are compared by identity, so a subclass or superclass of
    * a key type does not match.
    */
   public Object getValue(String name, Class type) {
      RouteSettings settings = (RouteSettings)this.settingsByName.get(name);
      if(settings == null) {
         return null;
      } else {
         Class cls = C.class;
         if(type == cls) {
            return settings.net;
         } else {
            cls = km.class;
            if(type == cls) {
               return settings.viaRule;
            } else {
               cls = e1.class;
               if(type == cls) {
                  return settings.obstacle;
               } else {
                  cls = aP.class;
                  if(type == cls) {
                     return settings.padstack;
                  } else {
                     cls = dh.class;
                     if(type == cls) {
                        return settings.keepout;
                     } else {
                        cls = PathCalculator.class;
                        if(type == cls) {
                           return settings.pathCalculator;
                        } else {
                           cls = eY.class;
                           if(type == cls) {
                              return settings.trace;
                           } else {
                              cls = dQ.class;
                              if(type == cls) {
                                 return settings.pad;
                              } else {
                                 cls = gD.class;
                                 if(type == cls) {
                                    return settings.layer;
                                 } else {
                                    cls = hG.class;
                                    if(type == cls) {
                                       return settings.grid;
                                    } else {
                                       cls = BendHandler.class;
                                       if(type == cls) {
                                          return settings.bendHandler;
                                       } else {
                                          cls = kM.class;
                                          if(type == cls) {
                                             return settings.rule;
                                          } else {
                                             cls = cm.class;
                                             if(type == cls) {
                                                return settings.spacing;
                                             } else {
                                                cls = RouteInitializer.class;
                                                if(type == cls) {
                                                   return settings.initializer;
                                                } else {
                                                   cls = ee.class;
                                                   if(type == cls) {
                                                      return settings.cost;
                                                   } else {
                                                      cls = iu.class;
                                                      return type == cls?settings.tracer:null;
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   RouteSettings getDefaultSettings() {
      return this.defaultSettings;
   }

   /**
    * Throws IllegalArgumentException for an unknown name. If the context already holds this exact
    * instance, nothing is done, and no initializer or reset runs.
    */
   public void bindSettings(RouteContext context, String name) {
      boolean flag = NodeRealizer.flag;
      RouteSettings settings = (RouteSettings)this.settingsByName.get(name);
      if(settings == null) {
         throw new IllegalArgumentException();
      } else if(RouteContext.getSettings(context) != settings) {
         // The settings are installed first, so initializer.apply sees the new settings on the
         // context. The context is reset only after that.
         RouteContext.setSettings(context, settings);
         if(RouteContext.getSettings(context).initializer != null) {
            RouteContext.getSettings(context).initializer.apply(context);
         }

         context.reset();
         if(flag) {
            throw new IllegalArgumentException();
         }
      }
   }

   public Set getSettingNames() {
      return this.settingNames;
   }

   public void removeSettings(String name) {
      // Contexts bound to the removed settings keep using them; only later lookups by this name
      // fail.
      this.settingsByName.remove(name);
   }

   private RouteConfigs() {
      // Only the two handlers that createSettings insists on are set here; every other slot stays
      // as RouteSettings leaves it.
      this.defaultSettings = new RouteSettings("DEFAULT");
      this.defaultSettings.bendHandler = new DefaultBendHandler();
      this.defaultSettings.pathCalculator = new DefaultPathCalculator();
      this.settingsByName = new HashMap();
      this.settingNames = Collections.unmodifiableSet(this.settingsByName.keySet());
   }

   /**
    * Created when the class is initialised, and the private constructor makes this the only
    * instance.
    */
   private static final RouteConfigs INSTANCE = new RouteConfigs();

   /**
    * The registry that all configurable edge realizers share.
    */
   public static RouteConfigs getInstance() {
      return INSTANCE;
   }
}
