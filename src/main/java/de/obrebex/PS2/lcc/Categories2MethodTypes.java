/*
 * Links a method type category to a method type through their keys, which are read from
 * LCC_CATEGORIES2METHOD_TYPES. The MethodTypeCategory and MethodType objects are built on the
 * first call of either getter. Unlike the other LCC classes, this one takes no ID, so its query
 * has no where clause.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;

import java.sql.SQLException;

public class Categories2MethodTypes extends LCCBaseClass {
    private long categoriesFK;
    private long methodTypesFK;

    private MethodTypeCategory categories;
    private MethodType methodTypes;

    public Categories2MethodTypes(PS2ProgramParams pp) {
        super(pp);
        categoriesFK = -1;
        methodTypesFK = -1;
        categories = null;
        methodTypes = null;

        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    private void loadForeignKeyObjects() {
        // The fields are not checked for null here; only the flag that the getters test prevents a
        // second load.
        if(categoriesFK > -1) {
            categories = requestCategories(categoriesFK);
            assert isNotNull(categories);
        }
        if(methodTypesFK > -1) {
            methodTypes = requestMethodTypes(methodTypesFK);
            assert isNotNull(methodTypes);
        }
        bForeignKeyObjectsLoaded = true;
    }

    private MethodTypeCategory requestCategories(long categoriesFK) {
        return new MethodTypeCategory(categoriesFK, pp);
    }

    private MethodType requestMethodTypes(long methodTypesFK) {
        // The third argument is passed as null, as in the other classes that build a MethodType.
        return new MethodType(methodTypesFK, pp, null);
    }

    private void initFromDB() {
        sb.append("select CATEGORIES_FK, METHOD_TYPES_FK").append(MyConstants.NEWLINE);
        // There is no where clause and no placeholder, so the non-prepared path is used.
        sb.append("from LCC_CATEGORIES2METHOD_TYPES");

        initAndProcessLCC();
    }

    @Override
    protected final void setAllMembers() {
        try {
            // Read in select order: the category key first, then the method type key.
            this.categoriesFK = rs.getLong(colIndex++);
            this.methodTypesFK = rs.getLong(colIndex++);
        }
        catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    // **************************************************************

    public long getCategoriesFK() {
        return this.categoriesFK;
    }

    public long getMethodTypesFK() {
        return this.methodTypesFK;
    }

    // ****************** FK objects getter ***************

    public MethodTypeCategory getCategories() {
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return categories;
    }

    public MethodType getMethodTypes() {
        if(!bForeignKeyObjectsLoaded) {
            loadForeignKeyObjects();
        }
        return methodTypes;
    }
}
