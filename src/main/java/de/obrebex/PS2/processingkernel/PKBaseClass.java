/*
 * Shared base for the processing-kernel record classes. It stores the row ID passed to its
 * constructor and sends each subclass's load call through the inherited init-and-process methods
 * under one fixed base-class name. It also turns a subclass's simple class name into its database
 * table name. A subclass first builds its SQL in the inherited buffer, then calls one of the two
 * load methods; the subclasses shown use the prepared variant whose query ends in a "?"
 * placeholder.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class PKBaseClass extends BaseClass
{
  // attributes
  public static final String  PK_BASE_CLASS_NAME         = "PKBaseClass";
  // class name to DB name mapping
  private  static final Map<String, String> CLASS_NAME2_DB_NAME;
  static {
    // Keys come from class literals, so they follow the classes' own simple names. The filled map
    // is wrapped unmodifiable so later code cannot change the mapping.
    Map<String,String> tmpMap = new HashMap<>();
    tmpMap.put(ProcessDefinition.class.getSimpleName(),          "JBPM_PROCESSDEFINITION");
    tmpMap.put(PKBatch.class.getSimpleName(),                    "PK_BATCH");
    tmpMap.put(PKBatchDetail.class.getSimpleName(),              "PK_BATCH_DETAIL");
    tmpMap.put(PKDatabaseVersion.class.getSimpleName(),          "PK_DATABASE_VERSION");
    tmpMap.put(PKProperty.class.getSimpleName(),                 "PK_PROPERTY");
    tmpMap.put(PKSubBatch.class.getSimpleName(),                 "PK_SUB_BATCH");
    tmpMap.put(ProfileTest.class.getSimpleName(),                "profile-test");
    CLASS_NAME2_DB_NAME = Collections.unmodifiableMap(tmpMap);
  }

  protected PKBaseClass(long ID, PS2ProgramParams pp) {
    super(pp);
    this.ID = ID;
  }

  /**
   * This form leaves ID unset and is used by records keyed by something else, which then override
   * getID.
   */
  protected PKBaseClass(PS2ProgramParams pp) {
    super(pp);
  }

  protected final void initAndProcessPK() {
    initAndProcess(PK_BASE_CLASS_NAME);
  }

  protected final void initAndProcessPreparedPK() {
    initAndProcessPrepared(PK_BASE_CLASS_NAME);
  }

  @Override
  public long getID() {
    return ID;
  }

  @Override
  protected final String getDirectBaseClassName() {
    return PK_BASE_CLASS_NAME;
  }

  @Override
  protected void setAllMembersByGUID() {}

  @Override
  protected final String getDBNameForClassName(final String className) {
    // An unknown class name is logged and gives an empty string rather than null or an exception.
    if (CLASS_NAME2_DB_NAME.containsKey(className)) {
      return CLASS_NAME2_DB_NAME.get(className);
    }
    else {
      logger.error("+++ No DB-tablename translation for PK class " + className);
      return "";
    }
  }
}
