package de.obrebex.PS2.proteinscape;

import de.obrebex.PS2.PS2ProgramParams;

/**
 * digested sample
 * 
 */
public class DigestedSample extends PSBaseClass
{

  /**
   * constructor
   * @param ID
   * @param pp
   */
  public DigestedSample(long ID, PS2ProgramParams pp) 
  {
    // Only the base constructor runs: no columns are read and no presence check is made.
    super(ID, pp);
  }
  
}
