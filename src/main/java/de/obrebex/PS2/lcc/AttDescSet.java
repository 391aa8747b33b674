package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

/**
 * Sammlung von Eigenschaften, 
 * mit denen die Tasks in einer Situation beschrieben werden. 
 * Jede Situation muss Tasks dieses Typs haben 
 * (die kann lcc, muss aber nicht). 
 * Beispiel: TelephoneCallTask.
 * 
 */
public class AttDescSet
extends LCCBaseClass
{
    /**
     * Benötigt eine pp@PS2ProgramParams,
     * um die gespeicherten Verbindungsdaten nutzen zu können.
     * @param ID
     * @param pp
     */
    public AttDescSet(long ID, PS2ProgramParams pp)
    {
        // The base class is set up first. Then the row is looked up and its presence checked.
        super(ID, pp);

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void initFromDB()
    {
        // Selects every column, but setAllMembers reads none. Only finding the row by ID matters.
        sb.append("select *").append(MyConstants.NEWLINE);
        sb.append("from LM_ATT_DESC_SET").append(MyConstants.NEWLINE);
        sb.append("where ID = ?");
        initAndProcessPreparedLCC();
    }

    /**
     * Setzt auf das angewählte Objekt positionierte rs, um Member zu initialisieren.
     */
    @Override
    protected final void setAllMembers()
    {
        // dieses Object hat keine eigenen Attribute
    }
}
