/*
 * Keeps one shared, name-keyed registry of realizer configurations. Each configuration is built
 * from a map whose keys are Class objects and whose values are the handlers for those classes.
 * Callers fill a map from newMap and register it with addConfig. They then either look handlers up
 * with getForClass or attach a configuration to a realizer with setRealizerConfig. Attaching runs
 * refresh, which lets the configuration's initializer set up the realizer before the realizer is
 * notified and invalidated.
 */
package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Registry of named realizer configurations, keyed by configuration name.
 */
public final class RealizerConfigs {
   private static final long KEY = BitLattice.createLattice(1123037189484148025L, -4875828006043807169L, null).mixAndHash(43820146428027L);
   private final RealizerConfig defaultConfig;
   Map configs;
   Set configNames;

   private RealizerConfigs() {
      long mask = KEY ^ 0x39def1350d7dL;
      // The default configuration is kept outside the map, so getConfigNames does not list it and
      // getConfig cannot find it by its name.
      this.defaultConfig = new RealizerConfig("DEFAULT");
      this.configs = new HashMap();
      // A read-only live view of the map's keys, so it follows later addConfig and removeConfig
      // calls without being rebuilt.
      this.configNames = Collections.unmodifiableSet(this.configs.keySet());
   }

   public Map newMap() {
      return new HashMap();
   }

   public void addConfig(String name, Map data) {
      RealizerConfig config = createConfig(name, data);
      // An existing entry under the same name is replaced, and realizers that already hold the old
      // object keep it.
      this.configs.put(name, config);
   }

   /**
    * Returns null both for an unknown name and for a class not listed below. Classes are compared
    * by identity, so a subclass or interface of a listed type does not match.
    */
   public Object getForClass(String name, Class type) {
      long mask = KEY ^ 0x5a2fb3ce12bbL;
      RealizerConfig config = (RealizerConfig) this.configs.get(name);
      if (config == null) {
         return null;
      }
      if (type == NodePainter.class) {
         return config.nodePainter;
      }
      if (type == hF.class) {
         return config.hFHandler;
      }
      if (type == r.class) {
         return config.rHandler;
      }
      if (type == RealizerPainter.class) {
         return config.painter;
      }
      if (type == i_.class) {
         return config.i_Handler;
      }
      if (type == g0.class) {
         return config.g0Handler;
      }
      if (type == ir.class) {
         return config.irHandler;
      }
      if (type == x.class) {
         return config.xHandler;
      }
      if (type == dN.class) {
         return config.dNHandler;
      }
      if (type == Z.class) {
         return config.zHandler;
      }
      if (type == iI.class) {
         return config.iIHandler;
      }
      if (type == app.tree.LayoutStrategy.class) {
         return config.layoutStrategy;
      }
      if (type == dU.class) {
         return config.dUHandler;
      }
      if (type == RealizerInitializer.class) {
         return config.initializer;
      }
      if (type == jh.class) {
         return config.jhHandler;
      }
      if (type == gm.class) {
         return config.gmHandler;
      }
      if (type == d1.class) {
         return config.d1Handler;
      }
      return null;
   }

   RealizerConfig getDefaultConfig() {
      return this.defaultConfig;
   }

   /**
    * Unlike getForClass, this treats an unknown name as an error rather than returning null.
    */
   RealizerConfig getConfig(String name) {
       long mask = KEY ^ 0x7374f2ef474aL;
       RealizerConfig config = (RealizerConfig) this.configs.get(name);
       if (config == null) {
          throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
       }
       return config;
   }

   public void setRealizerConfig(ConfigurableNodeRealizer realizer, String name) {
      RealizerConfig config = this.getConfig(name);
      // The configurations are compared by reference, so setting the configuration a realizer
      // already has skips the refresh.
      if (realizer.config != config) {
         realizer.config = config;
         refresh(realizer);
      }

   }

   public Set getConfigNames() {
      return this.configNames;
   }

   public void removeConfig(String name) {
      this.configs.remove(name);
   }

   static void refresh(ConfigurableNodeRealizer m) {
      // The initializer is optional; configurationChanged and invalidate run after it either way.
      RealizerInitializer initializer = m.config.initializer;
      if (initializer != null) {
         initializer.initialize(m);
      }

      m.configurationChanged();
      m.invalidate();
   }

   static void setConfig(ConfigurableNodeRealizer m, String name, Map data) {
      // The configuration built here belongs to this realizer alone and is never entered in the
      // registry.
      m.config = createConfig(name, data);
      refresh(m);
   }

   /**
    * Each class key that the map lacks leaves its field null, and a value of another type makes
    * its cast throw ClassCastException.
    */
   private static RealizerConfig createConfig(String name, Map data) {
      long mask = KEY ^ 0x261f6e8f0ed6L;
      RealizerConfig config = new RealizerConfig(name);
      config.nodePainter = (NodePainter) data.get(NodePainter.class);
      config.hFHandler = (hF) data.get(hF.class);
      config.rHandler = (r) data.get(r.class);
      config.painter = (RealizerPainter) data.get(RealizerPainter.class);
      config.i_Handler = (i_) data.get(i_.class);
      config.g0Handler = (g0) data.get(g0.class);
      config.irHandler = (ir) data.get(ir.class);
      config.xHandler = (x) data.get(x.class);
      config.dNHandler = (dN) data.get(dN.class);
      config.zHandler = (Z) data.get(Z.class);
      config.iIHandler = (iI) data.get(iI.class);
      config.layoutStrategy = (app.tree.LayoutStrategy) data.get(app.tree.LayoutStrategy.class);
      config.dUHandler = (dU) data.get(dU.class);
      config.initializer = (RealizerInitializer) data.get(RealizerInitializer.class);
      config.jhHandler = (jh) data.get(jh.class);
      config.gmHandler = (gm) data.get(gm.class);
      config.d1Handler = (d1) data.get(d1.class);
      return config;
   }

   RealizerConfigs(dH access) {
      this();
   }

   private static final RealizerConfigs INSTANCE = new RealizerConfigs();

   /**
    * The registry that all configurable realizers share.
    */
   public static RealizerConfigs getInstance() {
      return INSTANCE;
   }

   /**
    * Access token of the package constructor.
    */
   static final class dH {
   }
}
