/*
 * Loads one JBPM_PROCESSDEFINITION row, keyed by a BigDecimal ID_ column instead of the long ID
 * used by the other kernel records. The key is written directly into the SQL and the plain load
 * path runs. setAllMembers then copies name, version, termination flag and start state in select
 * order.
 */
package de.obrebex.PS2.processingkernel;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.math.BigDecimal;
import java.sql.SQLException;

public class ProcessDefinition extends PKBaseClass
{
  // attributes
  private        BigDecimal  ID_ = new BigDecimal(-1);
  private        String      name;
  private        int         version;
  private        boolean     isTerminationImplicit;
  private        BigDecimal  startState;

  public ProcessDefinition(BigDecimal id_, PS2ProgramParams pp) {
    super(pp);
    startState = null;
    ID_ = id_;
    initFromDB();
    checkIfConstructedObjectIsPresentInDB();
  }

  @Override
  public long getID() {
    logger.error("Warning: class ProcessDefinition has an ID_ instead of ID");
    // Every call logs an error, then narrows the key with longValue. That drops any fraction and
    // keeps only the low 64 bits of larger values.
    return ID_.longValue();
  }

  private void initFromDB() {
    sb.append("select NAME_, VERSION_, ISTERMINATIONIMPLICIT_, STARTSTATE_");
    sb.append(MyConstants.NEWLINE);
    sb.append("from JBPM_PROCESSDEFINITION").append(MyConstants.NEWLINE);
    // BigDecimal's toString supplies the literal; for example, key 42 gives ID_ = 42.
    sb.append("where ID_ = ").append(ID_);
    initAndProcessPK();
  }

  @Override
  protected final void setAllMembers() {
    try {
      // The reads must stay in select order, because colIndex advances once per column.
      name                  = rs.getString(colIndex++);
      version               = rs.getInt(colIndex++);
      isTerminationImplicit = rs.getBoolean(colIndex++);
      startState            = rs.getBigDecimal(colIndex++);
    }
    catch (SQLException sqlex) {
      handleSQLException(sqlex);
    }
  }

  public BigDecimal getID_() {
    return ID_;
  }

  @Override
  public String getName() {
    return name;
  }

  public int getVersion() {
    return version;
  }

  public boolean isTerminationImplicit() {
    return isTerminationImplicit;
  }

  public BigDecimal getStartState() {
    return startState;
  }
}
