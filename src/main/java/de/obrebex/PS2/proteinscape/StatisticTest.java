package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

/**
 * One statistical test result. It belongs to a QUANT_EVALUATION row through QUANT_EVALUATION_FK.
 */
public class StatisticTest extends PSBaseClass
{
    // Attributes
    private float           testValue; //TEST_VALUE: ! num. Test result
    private float           pValue; //PVALUE: ! num. Value between 0 and 1.
    private float           pValueFDR; //PVALUE_FDR: ! num. Value between 0 and 1 (multiple testing correction: false discovery rate)
    private float           pValueFWER; //PVALUE_FWER: ! num. Value between 0 and 1 (familywise error rate)
    private int             type; //TYPE: ! num.
    /**
     * the ID of the parent QUANT_EVALUATION item
     */
    private long            quantEvaluationFK;  //QUANT_EVALUATION_FK: ! num#default # QUANT_EVALUATION.ID
    private QuantEvaluation quantEvaluation;

    public StatisticTest(long ID, PS2ProgramParams pp, PSBaseClass callingObj)
    {
        super(ID, pp);

        // The -1 default means "no parent" if the row is not found.
        this.quantEvaluationFK = -1L;
        this.quantEvaluation = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
        // Runs after the row is read. A parent passed in by the caller is kept, so it is not
        // loaded again from the database.
        loadForeignKeyObjects(callingObj);
    }

    // try to use objects are already available in the caller's context
    private void loadForeignKeyObjects(PSBaseClass callingObj){
        // Only a QuantEvaluation is accepted as caller. Any other type is logged and ignored,
        // which leaves the parent to the lazy load in getQuantEvaluation.
        if (callingObj != null){
            if (callingObj instanceof QuantEvaluation){
                this.quantEvaluation = (QuantEvaluation) callingObj;
            } else{
                this.logger.error("Unallowed base class in constructor of StatisticTest: " + callingObj.getClass().getSimpleName());
            }
        }
    }

    // load objects from DB
    private void loadForeignKeyObjects()
    {
        // Skips the database request when the caller already supplied the parent. An FK of 0 still
        // counts as a link.
        if (this.quantEvaluationFK > -1 && this.quantEvaluation == null){
            this.quantEvaluation = requestQuantEvaluation (this.quantEvaluationFK);
            assert isNotNull(this.quantEvaluation);
        }

        this.bForeignKeyObjectsLoaded = true;
    }

    private QuantEvaluation requestQuantEvaluation(long quantEvalFK) {
        // Passes no calling object, so the QuantEvaluation created here does not get this test as
        // its caller.
        return new QuantEvaluation(quantEvalFK, this.pp, null);
    }

    private void initFromDB()
    {
        // Column order must match the reads in setAllMembers, from TEST_VALUE to
        // QUANT_EVALUATION_FK.
        sb.append("select TEST_VALUE, PVALUE, PVALUE_FDR, PVALUE_FWER, TYPE, QUANT_EVALUATION_FK ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");
        initAndProcessPrepared();
    }


    // fill the attributes/members in this instance (objects) w/ the ResultSet rs of the super class
    // this is the concrete implementation of the abstract method PSBaseClass::setAllMembers()
    @Override
    protected final void setAllMembers()
    {
        try{
            this.testValue       = this.rs.getFloat(colIndex++);
            this.pValue          = this.rs.getFloat(colIndex++);
            this.pValueFDR       = this.rs.getFloat(colIndex++);
            this.pValueFWER      = this.rs.getFloat(colIndex++);
            this.type            = this.rs.getInt(colIndex++);
            this.quantEvaluationFK  = this.rs.getLong(colIndex++);
        } catch(SQLException sqlex){
            handleSQLException(sqlex);
        }
    }

    public float getTestValue()
    {
        return this.testValue;
    }

    public float getPValue()
    {
        return this.pValue;
    }

    public float getPValueFDR()
    {
        return this.pValueFDR;
    }

    public float getPValueFWER()
    {
        return this.pValueFWER;
    }

    public int getType()
    {
        return this.type;
    }

    public long getQuantEvaluationFk()
    {
        return this.quantEvaluationFK;
    }

    public QuantEvaluation getQuantEvaluation()
    {
        if (! this.bForeignKeyObjectsLoaded) {
            this.loadForeignKeyObjects();
        }
        return this.quantEvaluation;
    }
}
