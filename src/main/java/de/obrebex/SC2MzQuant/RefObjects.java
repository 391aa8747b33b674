/*
 * Holds the shared mzQuantML objects that the conversion stages hand to one another: quant layers,
 * lists, assays keyed by index, and single objects such as person, organization and software.
 * Producers store them with the set and add methods, and consumers read them with the get methods.
 * A getter that finds its field unset logs an error, then creates an empty object, keeps it and
 * returns it, so setters are expected to run before getters. The four quant layers get IDs from
 * the IDHandler only on that fallback path; an object passed to a setter keeps whatever ID it
 * already has.
 */
package de.obrebex.SC2MzQuant;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uk.ac.liv.pgb.jmzqml.model.mzqml.Assay;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Cv;
import uk.ac.liv.pgb.jmzqml.model.mzqml.CvList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Organization;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Person;
import uk.ac.liv.pgb.jmzqml.model.mzqml.ProteinList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.QuantLayer;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Ratio;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RatioList;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RatioQuantLayer;
import uk.ac.liv.pgb.jmzqml.model.mzqml.RawFilesGroup;
import uk.ac.liv.pgb.jmzqml.model.mzqml.SearchDatabase;
import uk.ac.liv.pgb.jmzqml.model.mzqml.Software;
import uk.ac.liv.pgb.jmzqml.model.mzqml.StudyVariable;
import uk.ac.liv.pgb.jmzqml.model.mzqml.StudyVariableList;

public class RefObjects {

  // Logger
  private final Logger logger = LoggerFactory.getLogger(this.getClass().getName());

  // containing lists
  private QuantLayer assayQL = null;
  /**
   * These stay null until a setter, an add method or the fallback in a getter fills them.
   */
  private QuantLayer normalizedStudyVarQL = null;
  private RatioQuantLayer ratioQL = null;
  private QuantLayer studyVarQL = null;
  private CvList cvList = null;
  private RatioList ratioList = null;
  private StudyVariableList studyVariableList = null;

  // single instances, created on first access
  private final HashMap<Integer, Assay> assayMap = new HashMap<>();
  /**
   * Single objects follow the same null-until-set rule; assays are kept per index, and an index is
   * absent until setAssay or getAssay stores one.
   */
  private Organization organization = null;
  private Organization parentOrganization = null;
  private Person person = null;
  private ProteinList proteinList = null;
  private RawFilesGroup rawFilesGroup = null;
  private SearchDatabase searchDatabase = null;
  private Software software = null;
  private Software converterSoftware = null;
  /**
   * Used only by the fallback branches of the four quant layer getters to obtain their IDs.
   */
  private IDHandler idh = null;

  /**
   * The handler is stored as given; a null one fails only when a fallback quant layer is created
   * and its ID is requested.
   */
  public RefObjects(IDHandler idh) {
    this.idh = idh;
  }

  /**
   * A missing index logs an error and stores a fresh empty Assay, so later calls for that index
   * return that same object with no further log. Any int works as a key, negatives included.
   */
  public Assay getAssay(int assayIndex) {
    if (!this.assayMap.containsKey(assayIndex)) {
      logger.error("this.ro.assayMap,get(" + assayIndex + ") is null");
      this.assayMap.put(assayIndex, new Assay());
    }

    return this.assayMap.get(assayIndex);
  }

  public Person getPerson() {
    if (this.person == null) {
      logger.error("this.ro.person is null");
      this.person = new Person();
    }
    return this.person;
  }

  public Software getSoftware() {
    if (this.software == null) {
      logger.error("this.ro.software is null");
      this.software = new Software();
    }
    return this.software;
  }

  public Software getConverterSoftware() {
    if (this.converterSoftware == null) {
      logger.error("this.ro.software is null");
      this.converterSoftware = new Software();
    }
    return this.converterSoftware;
  }

  /**
   * The fallback layer takes the assay quant layer ID from the IDHandler, while a layer passed to
   * setAssayQL is used as is. The other three quant layer getters below follow the same pattern
   * with their own IDs.
   */
  public QuantLayer getAssayQL() {
    if (this.assayQL == null) {
      logger.error("this.ro.assayQL is null");
      this.assayQL = new QuantLayer();
      this.assayQL.setId(idh.getAssayQuantLayerID());
    }
    return this.assayQL;
  }

  public QuantLayer getStudyVarQL() {
    if (this.studyVarQL == null) {
      logger.error("this.ro.studyVarQL is null");
      this.studyVarQL = new QuantLayer();
      this.studyVarQL.setId(idh.getStudyVarQuantLayerID());
    }
    return this.studyVarQL;
  }

  public QuantLayer getNormalizedStudyVarQL() {
    if (this.normalizedStudyVarQL == null) {
      logger.error("this.ro.normalizedStudyVarQL is null");
      this.normalizedStudyVarQL = new QuantLayer();
      this.normalizedStudyVarQL.setId(idh.getNormalizedStudyVarQuantLayerID());
    }
    return this.normalizedStudyVarQL;
  }

  public RatioQuantLayer getRatioQL() {
    if (this.ratioQL == null) {
      logger.error("this.ro.ratioQL is null");
      this.ratioQL = new RatioQuantLayer();
      this.ratioQL.setId(idh.getRatioQuantLayerID());
    }
    return this.ratioQL;
  }

  public StudyVariableList getStudyVarList() {
    if (this.studyVariableList == null) {
      logger.error("this.ro.studyVariableList is null");
      this.studyVariableList = new StudyVariableList();
    }
    return this.studyVariableList;
  }

  /**
   * Reads by position. If the list was unset it is created empty first, so any index then throws
   * IndexOutOfBoundsException, as does any index outside the current size.
   */
  public StudyVariable getStudyVariable(int index) {
    if (this.studyVariableList == null) {
      logger.error("this.ro.studyVariableListIndexed) is null");
      this.studyVariableList = new StudyVariableList();
    }
    return this.studyVariableList.getStudyVariable().get(index);
  }

  public RatioList getRatioList() {
    if (this.ratioList == null) {
      logger.error("this.ro.ratioList is null");
      this.ratioList = new RatioList();
    }
    return this.ratioList;
  }

  /**
   * Same positional rule as getStudyVariable, applied to the ratio list.
   */
  public Ratio getRatio(int index) {
    if (this.ratioList == null) {
      logger.error("this.ro.ratioList(indexed) is null");
      this.ratioList = new RatioList();
    }
    return this.ratioList.getRatio().get(index);
  }

  public CvList getCvList() {
    if (this.cvList == null) {
      logger.error("this.ro.cvList is null");
      this.cvList = new CvList();
    }
    return this.cvList;
  }

  /**
   * Same positional rule, applied to the Cv list; positions follow the order of addCvToList calls.
   */
  public Cv getCv(int index) {
    if (this.cvList == null) {
      logger.error("this.ro.cvList(indexed) is null");
      this.cvList = new CvList();
    }
    return this.cvList.getCv().get(index);
  }

  /**
   * Returns the first Cv in list order whose ID equals cvID exactly, case included. An unset list
   * is created empty and, like an ID with no match, leads to an error log and a null result, so
   * callers must check for null.
   */
  public Cv getCv(String cvID) {
    if (this.cvList == null) {
      logger.error("this.ro.cvList(ID) is null");
      this.cvList = new CvList();
    } else {
      for (Cv cv : this.cvList.getCv()) {
        if (cv.getId().equals(cvID)) {
          return cv;
        }
      }
    }
    logger.error("Cv with ID " + cvID + " not found");
    return null;
  }

  public Organization getOrganization() {
    if (this.organization == null) {
      logger.error("this.ro.organization is null");
      this.organization = new Organization();
    }
    return this.organization;
  }

  public Organization getParentOrganization() {
    if (this.parentOrganization == null) {
      logger.error("this.ro.parentOrganization is null");
      this.parentOrganization = new Organization();
    }
    return this.parentOrganization;
  }

  public ProteinList getProteinList() {
    if (this.proteinList == null) {
      logger.error("this.ro.proteinList is null");
      this.proteinList = new ProteinList();
    }
    return this.proteinList;
  }

  public RawFilesGroup getRawFilesGroup() {
    if (this.rawFilesGroup == null) {
      logger.error("this.ro.rawFilesGroup is null");
      this.rawFilesGroup = new RawFilesGroup();
    }
    return this.rawFilesGroup;
  }

  public SearchDatabase getSearchDatabase() {
    if (this.searchDatabase == null) {
      logger.error("this.ro.searchDatabase is null");
      this.searchDatabase = new SearchDatabase();
    }
    return this.searchDatabase;
  }

  // 'set'-methods

  public void setAssay(int assayIndex, Assay assay) {
    // Replaces any assay already held at this index, including an empty fallback one; code that
    // kept the earlier reference still holds the old object.
    this.assayMap.put(assayIndex, assay);
  }

  public void setPerson(Person person) {
    this.person = person;
  }

  public void setSoftware(Software software) {
    this.software = software;
  }

  public void setConverterSoftware(Software convSoftware) {
    this.converterSoftware = convSoftware;
  }

  /**
   * Setting a layer after its getter created a fallback replaces that fallback here, but callers
   * that already took the fallback keep using it.
   */
  public void setAssayQL(QuantLayer assayQL) {
    this.assayQL = assayQL;
  }

  public void setStudyVarQL(QuantLayer studyVarQL) {
    this.studyVarQL = studyVarQL;
  }

  public void setNormalizedStudyVarQL(QuantLayer normalizedStudyVarQL) {
    this.normalizedStudyVarQL = normalizedStudyVarQL;
  }

  public void setRatioQL(RatioQuantLayer ratioQL) {
    this.ratioQL = ratioQL;
  }

  public void setStudyVarList(StudyVariableList studyVarList) {
    this.studyVariableList = studyVarList;
  }

  public void setRatioList(RatioList ratioList) {
    this.ratioList = ratioList;
  }

  public void setCvList(CvList cvList) {
    this.cvList = cvList;
  }

  public void setOrganization(Organization organization) {
    this.organization = organization;
  }

  public void setParentOrganization(Organization parentOrganization) {
    this.parentOrganization = parentOrganization;
  }

  public void setProteinList(ProteinList proteinList) {
    this.proteinList = proteinList;
  }

  public void setRawFilesGroup(RawFilesGroup rawFilesGroup) {
    this.rawFilesGroup = rawFilesGroup;
  }

  public void setSearchDatabase(SearchDatabase searchDB) {
    this.searchDatabase = searchDB;
  }

  //
  // adding to lists
  //
  public void addStudyVarToList(StudyVariable studyVar) {
    // Unlike the getters, the add methods create a missing list without logging; entries are
    // appended in call order and duplicates are not checked.
    if (this.studyVariableList == null) {
      this.studyVariableList = new StudyVariableList();
    }
    // The add order fixes the positions that getStudyVariable(int) reads.
    this.studyVariableList.getStudyVariable().add(studyVar);
  }

  public void addRatioToList(Ratio ratio) {
    if (this.ratioList == null) {
      this.ratioList = new RatioList();
    }
    this.ratioList.getRatio().add(ratio);
  }

  public void addCvToList(Cv cv) {
    if (this.cvList == null) {
      this.cvList = new CvList();
    }
    this.cvList.getCv().add(cv);
  }

}
