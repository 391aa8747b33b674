package de.obrebex.ProCon.SEQUEST.OUT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class with detail information for a single sequest out peptide.
 * <br/>
 * Java representation of a sequest *.out line of the S record type.
 * <br/>
 * Number: its internal number.
 * <br/>
 * Rank: rank of the peptide assigned to this spectrum.
 * <br/>
 * RankSp: rank based on the Sp scores.
 * <br/>
 * idnumber: id number of the peptide.
 * <br/>
 *  M_plus_H_plus_peptide: M+H+ weight calculated for the peptide.
 * <br/>
 *  deltaCn: difference between current Cn from last one, displayed as fraction of one.
 * <br/>
 *  XCorr: Xcorr score.
 * <br/>
 *  PeptideSp: Sp score for the peptide.
 * <br/>
 *  IonsMatched: number of ions that match between the theoretical and measured spectrum.
 * <br/>
 *  IonsTotal: theoretical maximum number of ions that can match.
 * <br/>
 *  ProteinGIRef: protein reference in database.
 * <br/>
 *  PeptideStrWhole whole peptide string between '-'.
 * <br/>
 *  PeptideStrCore core peptide string.
 * <br/>
 *  PeptideSeqAAs peptide sequence AA-string.
 *
 */
public class SequestOutPeptide
{
  /**
   * Initial capacities only; the lists and the map still grow past these sizes.
   */
  private final int LIST_SIZE = 5;
  private final int MAP_SIZE = 25;
  private int number;
  private int Rank;
  private int RankSp;
  private Integer idnumber;
  private double M_plus_H_plus_peptide;
  private double deltaCn;
  private double XCorr;
  private double PeptideSp;
  private int IonsMatched;
  private int IonsTotal;
  private String ProteinGIRef;
  /**
   * Count as passed to the constructor. It is never changed, so it can differ from the number of
   * proteins actually added.
   */
  private final Byte statedNumMoreGIRefs;
  /**
   * Always equals the size of the three moreGI lists, because addAnotherProt is the only place
   * that grows them.
   */
  private Byte realNumMoreGIRefs;
  private final ArrayList <Integer> moreGIIds;
  private final ArrayList <String> moreGIAccs;
  private final ArrayList <String> moreGIDescs;
  
  private String preAA;
  private String postAA;
  private String PeptideStrWhole;
  private String PeptideStrCore;
  private String PeptideSeqAAs;
  private HashMap <Integer, String> LoctoModAASymbol;

  /**
   * Starts with no extra proteins and an empty modification map. idnumber may be null here, but
   * getIdnumber then throws NullPointerException when it unboxes it.
   */
  public SequestOutPeptide(int number, int Rank, int RankSp, Integer idnumber, double M_plus_H_plus_peptide, double deltaCn, double XCorr, double PeptideSp, int IonsMatched, int IonsTotal, String ProteinGIRef, String preAA, String postAA, Byte statedNumMoreGIRefs, String PeptideStrWhole, String PeptideStrCore, String PeptideSeqAAs)
  {
    this.number = number;
    this.Rank = Rank;
    this.RankSp = RankSp;
    this.idnumber = idnumber;
    this.M_plus_H_plus_peptide = M_plus_H_plus_peptide;
    this.deltaCn = deltaCn;
    this.XCorr = XCorr;
    this.PeptideSp = PeptideSp;
    this.IonsMatched = IonsMatched;
    this.IonsTotal = IonsTotal;
    this.ProteinGIRef = ProteinGIRef;
    this.statedNumMoreGIRefs = statedNumMoreGIRefs;
    this.realNumMoreGIRefs = 0;
    this.moreGIIds = new ArrayList <Integer> ( LIST_SIZE );
    this.moreGIAccs = new ArrayList <String> ( LIST_SIZE );
    this.moreGIDescs = new ArrayList <String> ( LIST_SIZE );
    this.preAA = preAA;
    this.postAA = postAA;
    this.PeptideStrWhole = PeptideStrWhole;
    this.PeptideStrCore = PeptideStrCore;
    this.PeptideSeqAAs = PeptideSeqAAs;
    this.LoctoModAASymbol = new HashMap <Integer, String> ( MAP_SIZE );
  }

  /**
   * Valid index range is 0 to getRealNumMoreGIRefs() - 1. Any other index throws
   * IndexOutOfBoundsException.
   */
  public String getAnotherProtRef ( int index )
  {
    return moreGIAccs.get( index );
  }

  public String getAnotherProtDesc ( int index )
  {
    return moreGIDescs.get( index );
  }

  public int getNumber()
  {
    return number;
  }
  
  public int getRank()
  {
    return Rank;
  }

  public int getRankSp()
  {
    return RankSp;
  }

  public int getIdnumber()
  {
    return idnumber;
  }

  public double getM_plus_H_plus_peptide()
  {
    return M_plus_H_plus_peptide;
  }

  public double getDeltaCn()
  {
   return deltaCn;
  }

  public double getXCorr()
  {
    return XCorr;
  }

  public double getPeptideSp()
  {
    return PeptideSp;
  }

  public int getIonsMatched()
  {
    return IonsMatched;
  }

  public int getIonsTotal()
  {
    return IonsTotal;
  }

  public String getProteinGIRef()
  {
    return ProteinGIRef;
  }

  public String getPreAA()
  {
    return preAA;
  }
  
  public String getPostAA()
  {
    return postAA;
  }
  
  public String getPeptideStrWhole()
  {
    return PeptideStrWhole;
  }
  
  public String getPeptideStrCore()
  {
    return PeptideStrCore;
  }

  public String getPeptideSeqAAs()
  {
    return PeptideSeqAAs;
  }
  
  /**
   * Returns the live map, so changes made through it change this peptide.
   */
  public HashMap <Integer, String> getLoctoModAASymbol()
  {
    return LoctoModAASymbol;
  }  

  public Byte getStatedNumMoreGIRefs()
  {
    return statedNumMoreGIRefs;
  }

  public Byte getRealNumMoreGIRefs()
  {
    return realNumMoreGIRefs;
  }

  public void setNumber(int number)
  {
    this.number = number;
  }

  public void setRank(int rank)
  {
    this.Rank = rank;
  }

  public void setRankSp(int rankSp)
  {
   this.RankSp = rankSp;
  }

  public void setIdnumber(int idnumber)
  {
    this.idnumber = idnumber;
  }

  public void setM_plus_H_plus_peptide(double m_plus_H_plus_peptide)
  {
    this.M_plus_H_plus_peptide = m_plus_H_plus_peptide;
  }

  public void setDeltaCn(double deltaCn)
  {
    this.deltaCn = deltaCn;
  }

  public void setXCorr(double XCorr)
  {
    this.XCorr = XCorr;
  }

  public void setPeptideSp(double peptideSp)
  {
    this.PeptideSp = peptideSp;
  }

  public void setIonsMatched(int ionsMatched)
  {
    this.IonsMatched = ionsMatched;
  }

  public void setIonsTotal(int ionsTotal)
  {
    this.IonsTotal = ionsTotal;
  }

  public void setProteinGIRef(String proteinGIRef)
  {
    this.ProteinGIRef = proteinGIRef;
  }

  public void setPreAA(String preAA )
  {
    this.preAA = preAA;
  }
  
  public void setPostAA(String postAA )
  {
    this.postAA = postAA;
  }

  public void setPeptideStrWhole (String PeptideStrWhole )
  {
    this.PeptideStrWhole = PeptideStrWhole;
  }
  
  public void setPeptideStrCore (String PeptideStrCore )
  {
    this.PeptideStrCore = PeptideStrCore;
  }

  public void setPeptideSeqAAs (String PeptideSeqAAs )
  {
    this.PeptideSeqAAs = PeptideSeqAAs;
  }
  
  /**
   * Replaces the map rather than copying it. Passing null makes later addAAModSym calls throw
   * NullPointerException.
   */
  public void setLoctoAAModSymbol (HashMap <Integer, String> loctomodaasymbol )
  {
    this.LoctoModAASymbol = loctomodaasymbol;
  }  

  /**
   * A location that is already present gets its symbol overwritten.
   */
  public void addAAModSym ( Integer location, String theModAASym )
  {
    this.LoctoModAASymbol.put( location, theModAASym );
  }  
  
  /**
   * The three lists stay parallel: index i in each describes the same protein. A null argument is
   * stored as it is. The Byte counter wraps to -128 after 127 additions.
   */
  public void addAnotherProt ( Integer anotherId, String anotherAcc, String anotherDesc )
  {
    this.realNumMoreGIRefs++;

    this.moreGIIds.add( anotherId );
    this.moreGIAccs.add( anotherAcc );
    this.moreGIDescs.add( anotherDesc );
  }
  
}
