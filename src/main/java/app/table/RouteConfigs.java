package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps named RouteSettings by name. settingNames is a read-only live view of the map's keys, so
 * it follows later creates and removes.
 */
public final class RouteConfigs {
   Map settingsByName;
   Set settingNames;
   private final RouteSettings defaultSettings;


   /**
    * The handler map is keyed by Class objects. Each is resolved on first use and cached in a
    * RouteContext static field. The two defaults are the two handlers createSettings requires, so
    * this map can be passed straight to it.
    */
   public Map defaultHandlers() {
      HashMap handlers = new HashMap();
      handlers.put(RouteContext.bendHandlerClass == null?(RouteContext.bendHandlerClass = RouteContext.loadClass("a.j.f7")):RouteContext.bendHandlerClass, new DefaultBendHandler());
      handlers.put(RouteContext.pathCalculatorClass == null?(RouteContext.pathCalculatorClass = RouteContext.loadClass("a.j.d0")):RouteContext.pathCalculatorClass, new DefaultPathCalculator());
      return handlers;
   }

   /**
    * Any handler type missing from the map leaves its field null. Each value is cast to its key's
    * type, so a value of the wrong type throws ClassCastException before the required-handler
    * checks run.
    */
   public void createSettings(String name, Map handlers) {
      RouteSettings settings = new RouteSettings(name);
      Map map = handlers;
      settings.net = (C)map.get(RouteContext.netClass == null?(RouteContext.netClass = RouteContext.loadClass("a.j.C")):RouteContext.netClass);
      settings.viaRule = (km)map.get(RouteContext.viaRuleClass == null?(RouteContext.viaRuleClass = RouteContext.loadClass("a.j.km")):RouteContext.viaRuleClass);
      settings.obstacle = (e1)map.get(RouteContext.obstacleClass == null?(RouteContext.obstacleClass = RouteContext.loadClass("a.j.e1")):RouteContext.obstacleClass);
      settings.padstack = (aP)map.get(RouteContext.padstackClass == null?(RouteContext.padstackClass = RouteContext.loadClass("a.j.aP")):RouteContext.padstackClass);
      settings.keepout = (dh)map.get(RouteContext.keepoutClass == null?(RouteContext.keepoutClass = RouteContext.loadClass("a.j.dh")):RouteContext.keepoutClass);
      settings.pathCalculator = (d0)map.get(RouteContext.pathCalculatorClass == null?(RouteContext.pathCalculatorClass = RouteContext.loadClass("a.j.d0")):RouteContext.pathCalculatorClass);
      settings.trace = (eY)map.get(RouteContext.traceClass == null?(RouteContext.traceClass = RouteContext.loadClass("a.j.eY")):RouteContext.traceClass);
      settings.pad = (dQ)map.get(RouteContext.padClass == null?(RouteContext.padClass = RouteContext.loadClass("a.j.dQ")):RouteContext.padClass);
      settings.layer = (gD)map.get(RouteContext.layerClass == null?(RouteContext.layerClass = RouteContext.loadClass("a.j.gD")):RouteContext.layerClass);
      settings.grid = (hG)map.get(RouteContext.gridClass == null?(RouteContext.gridClass = RouteContext.loadClass("a.j.hG")):RouteContext.gridClass);
      settings.bendHandler = (f7)map.get(RouteContext.bendHandlerClass == null?(RouteContext.bendHandlerClass = RouteContext.loadClass("a.j.f7")):RouteContext.bendHandlerClass);
      settings.rule = (kM)map.get(RouteContext.ruleClass == null?(RouteContext.ruleClass = RouteContext.loadClass("a.j.kM")):RouteContext.ruleClass);
      settings.spacing = (cm)map.get(RouteContext.spacingClass == null?(RouteContext.spacingClass = RouteContext.loadClass("a.j.cm")):RouteContext.spacingClass);
      settings.clearance = (jO)map.get(RouteContext.clearanceClass == null?(RouteContext.clearanceClass = RouteContext.loadClass("a.j.jO")):RouteContext.clearanceClass);
      settings.cost = (ee)map.get(RouteContext.costClass == null?(RouteContext.costClass = RouteContext.loadClass("a.j.ee")):RouteContext.costClass);
      settings.tracer = (iu)map.get(RouteContext.tracerClass == null?(RouteContext.tracerClass = RouteContext.loadClass("a.j.iu")):RouteContext.tracerClass);
      // Nothing is stored when a required handler is missing. Reusing an existing name replaces
      // the settings stored under it.
      if(settings.pathCalculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else if(settings.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else {
         this.settingsByName.put(name, settings);
      }
   }

   /**
    * Returns null for an unknown name, for an unknown type and for a handler that was never set,
    * so callers cannot tell these cases apart. Types are compared by identity: a subclass or
    * superclass Class never matches.
    */
   public Object getValue(String name, Class type) {
      RouteSettings settings = (RouteSettings)this.settingsByName.get(name);
      if(settings == null) {
         return null;
      } else {
         Class cls = RouteContext.netClass == null?(RouteContext.netClass = RouteContext.loadClass("a.j.C")):RouteContext.netClass;
         if(type == cls) {
            return settings.net;
         } else {
            cls = RouteContext.viaRuleClass == null?(RouteContext.viaRuleClass = RouteContext.loadClass("a.j.km")):RouteContext.viaRuleClass;
            if(type == cls) {
               return settings.viaRule;
            } else {
               cls = RouteContext.obstacleClass == null?(RouteContext.obstacleClass = RouteContext.loadClass("a.j.e1")):RouteContext.obstacleClass;
               if(type == cls) {
                  return settings.obstacle;
               } else {
                  cls = RouteContext.padstackClass == null?(RouteContext.padstackClass = RouteContext.loadClass("a.j.aP")):RouteContext.padstackClass;
                  if(type == cls) {
                     return settings.padstack;
                  } else {
                     cls = RouteContext.keepoutClass == null?(RouteContext.keepoutClass = RouteContext.loadClass("a.j.dh")):RouteContext.keepoutClass;
                     if(type == cls) {
                        return settings.keepout;
                     } else {
                        cls = RouteContext.pathCalculatorClass == null?(RouteContext.pathCalculatorClass = RouteContext.loadClass("a.j.d0")):RouteContext.pathCalculatorClass;
                        if(type == cls) {
                           return settings.pathCalculator;
                        } else {
                           cls = RouteContext.traceClass == null?(RouteContext.traceClass = RouteContext.loadClass("a.j.eY")):RouteContext.traceClass;
                           if(type == cls) {
                              return settings.trace;
                           } else {
                              cls = RouteContext.padClass == null?(RouteContext.padClass = RouteContext.loadClass("a.j.dQ")):RouteContext.padClass;
                              if(type == cls) {
                                 return settings.pad;
                              } else {
                                 cls = RouteContext.layerClass == null?(RouteContext.layerClass = RouteContext.loadClass("a.j.gD")):RouteContext.layerClass;
                                 if(type == cls) {
                                    return settings.layer;
                                 } else {
                                    cls = RouteContext.gridClass == null?(RouteContext.gridClass = RouteContext.loadClass("a.j.hG")):RouteContext.gridClass;
                                    if(type == cls) {
                                       return settings.grid;
                                    } else {
                                       cls = RouteContext.bendHandlerClass == null?(RouteContext.bendHandlerClass = RouteContext.loadClass("a.j.f7")):RouteContext.bendHandlerClass;
                                       if(type == cls) {
                                          return settings.bendHandler;
                                       } else {
                                          cls = RouteContext.ruleClass == null?(RouteContext.ruleClass = RouteContext.loadClass("a.j.kM")):RouteContext.ruleClass;
                                          if(type == cls) {
                                             return settings.rule;
                                          } else {
                                             cls = RouteContext.spacingClass == null?(RouteContext.spacingClass = RouteContext.loadClass("a.j.cm")):RouteContext.spacingClass;
                                             if(type == cls) {
                                                return settings.spacing;
                                             } else {
                                                cls = RouteContext.clearanceClass == null?(RouteContext.clearanceClass = RouteContext.loadClass("a.j.jO")):RouteContext.clearanceClass;
                                                if(type == cls) {
                                                   return settings.clearance;
                                                } else {
                                                   cls = RouteContext.costClass == null?(RouteContext.costClass = RouteContext.loadClass("a.j.ee")):RouteContext.costClass;
                                                   if(type == cls) {
                                                      return settings.cost;
                                                   } else {
                                                      cls = RouteContext.tracerClass == null?(RouteContext.tracerClass = RouteContext.loadClass("a.j.iu")):RouteContext.tracerClass;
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

   /**
    * The default settings are never put in settingsByName, so they cannot be looked up or bound by
    * name.
    */
   RouteSettings getDefaultSettings() {
      return this.defaultSettings;
   }

   /**
    * Throws IllegalArgumentException for an unknown name. If the context already holds this exact
    * instance, nothing is done, and no clearance or reset runs.
    */
   public void bindSettings(RouteContext context, String name) {
      boolean flag = Node2.flag;
      RouteSettings settings = (RouteSettings)this.settingsByName.get(name);
      if(settings == null) {
         throw new IllegalArgumentException();
      } else if(RouteContext.getSettings(context) != settings) {
         // The settings are installed first, so clearance.apply sees the new settings on the
         // context. The context is reset only after that.
         RouteContext.setSettings(context, settings);
         if(RouteContext.getSettings(context).clearance != null) {
            RouteContext.getSettings(context).clearance.apply(context);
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

   /**
    * An absent name is a no-op. A context already bound to the removed settings keeps them,
    * because nothing here unbinds it.
    */
   public void removeSettings(String name) {
      this.settingsByName.remove(name);
   }

   /**
    * The default settings carry only a bend handler and a path calculator. Every other handler
    * stays null. The names view is built after the map so that it wraps this map.
    */
   private RouteConfigs() {
      this.defaultSettings = new RouteSettings("DEFAULT");
      this.defaultSettings.bendHandler = new DefaultBendHandler();
      this.defaultSettings.pathCalculator = new DefaultPathCalculator();
      this.settingsByName = new HashMap();
      this.settingNames = Collections.unmodifiableSet(this.settingsByName.keySet());
   }

}
