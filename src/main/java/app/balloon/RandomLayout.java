package app.balloon;

import app.layout.LayoutAlgorithm;
import app.layout.random.Randomizer;

/**
 * A layout that layouts all nodes randomly in the specified bounds.
 * This implementation uses a Randomizer to layout the nodes.
 */
public class RandomLayout extends AbstractAlgorithm {

  //-------------------------------------------------------------------------
  // Private members.
  //-------------------------------------------------------------------------
  
  private Randomizer randomizer;
  
  //-------------------------------------------------------------------------
  // Constructors.
  //-------------------------------------------------------------------------
  /**
   * Constructor.
  */
  public RandomLayout()
  {
    super("Random");
  }
  
  //------------------------------------------------------------------------- 

  /** Initializes the inner layouter and, if a delegate exists, its bounds. */
  public void beforeRun() 
  {
    // This must run before runLayout, which otherwise has no randomizer to seed.
    randomizer = new Randomizer();
    ((LayoutAlgorithm)randomizer.getAlgorithm()).setMode((byte) 8);

    // Without a delegate the randomizer keeps its own bounds.
    if ( getDelegate() != null )
    {
      randomizer.setBounds(getDelegate().getVisibleRect());
    }
  }

  //-------------------------------------------------------------------------

  /** Does nothing. */
  public void afterRun() {
  }

  //-------------------------------------------------------------------------
  
  /** Runs this layout with a seed taken from the current time. */
  public void doLayout() 
  {
    // A time-based seed gives a different placement on each run, but two runs in the same
    // millisecond get the same seed.
    randomizer.setSeed(System.currentTimeMillis());
    launchLayouter(randomizer);
  }  
}
