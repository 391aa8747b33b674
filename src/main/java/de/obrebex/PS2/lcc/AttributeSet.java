/*
 * Reads the descriptor-set key of one LM_ATTRIBUTE_SET row by ID when constructed. The matching
 * AttDescSet is built only when getAttDescSet is first called, and the bForeignKeyObjectsLoaded
 * flag then keeps that result, whether it is a loaded object or null.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class AttributeSet extends LCCBaseClass {
    private long attributeDescriptorSetFK;

    private AttDescSet attDescSet;

    public AttributeSet(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        // -1 means no key until the value from the row replaces it.
        attributeDescriptorSetFK = -1;
        attDescSet = null;
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadForeignKeyObjects() {
        if(attributeDescriptorSetFK > -1 && attDescSet == null) {
            attDescSet = requestAttDescSet(attributeDescriptorSetFK);
            assert isNotNull(attDescSet);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private AttDescSet requestAttDescSet(long attributeDescriptorSetFK) {
        return new AttDescSet(attributeDescriptorSetFK, pp);
    }

    private void initFromDB() {
        sb.append("select ATTRIBUTE_DESCRIPTOR_SET_FK").append(MyConstants.NEWLINE);
        sb.append("from LM_ATTRIBUTE_SET").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");

        initAndProcessPreparedLCC();
    }
    
    @Override
    protected final void setAllMembers() {
        try {
            // Only one column is selected, so colIndex advances once; for SQL NULL, getLong gives
            // 0.
            this.attributeDescriptorSetFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // **************************************************************

    public long getAttributeDescriptorSetFK() {
        return this.attributeDescriptorSetFK;
    }

    // ****************** FK objects getter ***************

    public AttDescSet getAttDescSet() {
        // Loads at most once, because loadForeignKeyObjects sets the flag even when there is no
        // key.
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return this.attDescSet;
    }
}
