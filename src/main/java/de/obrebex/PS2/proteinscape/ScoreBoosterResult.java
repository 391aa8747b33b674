/*
 * Loads one ScoreBoosterResult row by ID. It holds a calibration string, three ml values, the
 * calibration status, type, version and score, two RMS values, a method name, a method GUID and
 * the key of an MSPMF. The constructor takes no caller object, so the MSPMF is always built from
 * MS_PMF_FK. This happens on the first getMSPMF call, and the result is kept through the loaded
 * flag.
 */
package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.GUID;
import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.MSPMF;

import java.sql.SQLException;

public class ScoreBoosterResult extends PSBaseClass {
    private String calibStr;
    private float ml1, ml2, ml3;
    private int calStatus, calibType;
    private String calVersion;
    private float calScore;
    private float RMSCalib, RMSExtern;
    private long msPMF_FK;
    private String methodName;
    private GUID methodUUID;
    private MSPMF msPMF;

    /**
     * msPMF_FK starts at -1, so the lazy loader skips the MSPMF if setAllMembers does not assign
     * the key.
     */
    public ScoreBoosterResult(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        this.msPMF_FK = -1;
        this.methodUUID = null;
        this.msPMF = null;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    // must be invoked by all public getters !!
    private void loadForeignKeyObjects() {

        // There is no check on msPMF here; only the bForeignKeyObjectsLoaded test in getMSPMF
        // keeps this from running twice.
        if (msPMF_FK > -1) {
            this.msPMF = requestMSPMF(msPMF_FK);
            assert isNotNull(msPMF);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private MSPMF requestMSPMF(long msPMF_FK) {
        return new MSPMF(msPMF_FK, pp);
    }

    private void initFromDB() {
        // setAllMembers reads these thirteen columns back in this exact order; METHOD_UUID, the
        // last one, is wrapped as a GUID.
        sb.append("select CALIBSTR, ML1, ML2, ML3, CALSTATUS, CALIBTYPE, CALVERSION, CALSCORE, RMS_CALIB, RMS_EXTERN, MS_PMF_FK, METHOD_NAME, METHOD_UUID ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {
        // An SQLException during the read goes to handleSQLException, and the fields after the
        // failing column keep their defaults, so msPMF_FK stays -1 if the read stops before it.
        try {
            this.calibStr = rs.getString(colIndex++);
            this.ml1 = rs.getFloat(colIndex++);
            this.ml2 = rs.getFloat(colIndex++);
            this.ml3 = rs.getFloat(colIndex++);
            this.calStatus = rs.getInt(colIndex++);
            this.calibType = rs.getInt(colIndex++);
            this.calVersion = rs.getString(colIndex++);
            this.calScore = rs.getFloat(colIndex++);
            this.RMSCalib = rs.getFloat(colIndex++);
            this.RMSExtern = rs.getFloat(colIndex++);
            this.msPMF_FK = rs.getLong(colIndex++);
            this.methodName = rs.getString(colIndex++);
            this.methodUUID = getGUIDFromResultSetCol(rs, colIndex++);
        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    public String getCalibStr() {
        return calibStr;
    }

    public float getML1() {
        return ml1;
    }

    public float getML2() {
        return ml2;
    }

    public float getML3() {
        return ml3;
    }

    public int getCalStatus() {
        return calStatus;
    }

    /**
     * Despite the getter's name, this returns calibType, the value of the CALIBTYPE column.
     */
    public int getCalType() {
        return calibType;
    }

    public String getCalVersion() {
        return calVersion;
    }

    public float getCalScore() {
        return calScore;
    }

    public float getRMSCalib() {
        return RMSCalib;
    }

    public float getRMSExtern() {
        return RMSExtern;
    }

    public long getMSPMF_FK() {
        return msPMF_FK;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getMethodUUID() {
        return methodUUID.getGUID();
    }

    public MSPMF getMSPMF() {
        if (!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return msPMF;
    }

}
