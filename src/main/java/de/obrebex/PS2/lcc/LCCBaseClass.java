/*
 * Shared base for the LCC row classes. It stores the row ID, sends loading through the BaseClass
 * init methods under the name LCCBaseClass, and maps each subclass's simple name to its database
 * table. Subclasses build their query in sb, call initAndProcessLCC or initAndProcessPreparedLCC,
 * and read the columns in their own setAllMembers.
 */
package de.obrebex.PS2.lcc;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class LCCBaseClass extends BaseClass {
    public static final String LCC_BASE_CLASS_NAME = "LCCBaseClass";

    // key = classSimpleName without package path; val = databaseTableName
    private static final Map<String, String> CLASS_NAME2_DB_NAME;
    static {
        // Keyed by getSimpleName, so lookups must use the bare class name without its package.
        // unmodifiableMap freezes the map once it is filled.
        Map<String, String> tmpMap = new HashMap <> ();
        tmpMap.put(Application.class.getSimpleName(), "LM_APPLICATION");
        tmpMap.put(Applications2MethodTypes.class.getSimpleName(), "LM_APPLICATIONS2METHOD_TYPES");
        tmpMap.put(AppType.class.getSimpleName(), "LM_APP_TYPE");
        tmpMap.put(AttDescSet.class.getSimpleName(), "LM_ATT_DESC_SET");
        tmpMap.put(Attribute.class.getSimpleName(), "LM_ATTRIBUTE");
        tmpMap.put(AttributeDescriptor.class.getSimpleName(), "LM_ATTRIBUTE_DESCRIPTOR");
        tmpMap.put(AttributeSet.class.getSimpleName(), "LM_ATTRIBUTE_SET");
        tmpMap.put(Categories2MethodTypes.class.getSimpleName(), "LM_CATEGORIES2METHOD_TYPES");
        tmpMap.put(DatabaseVersion.class.getSimpleName(), "LM_DATABASE_VERSION");
        tmpMap.put(Method.class.getSimpleName(), "LM_METHOD");
        tmpMap.put(MethodAccess.class.getSimpleName(), "LM_METHOD_ACCESS");
        tmpMap.put(MethodType.class.getSimpleName(), "LM_METHOD_TYPE");
        tmpMap.put(MethodTypeCategory.class.getSimpleName(), "LM_METHOD_TYPE_CATEGORY");
        tmpMap.put(MethodTypeFamily.class.getSimpleName(), "LM_METHOD_TYPE_FAMILY");
        tmpMap.put(MethodTypeVersion.class.getSimpleName(), "LM_METHOD_TYPE_VERSION");
        tmpMap.put(MethodVersion.class.getSimpleName(), "LM_METHOD_VERSION");

        CLASS_NAME2_DB_NAME = Collections.unmodifiableMap(tmpMap);
    }

    protected LCCBaseClass(long ID, PS2ProgramParams pp) {
        super(pp);
        // Subclasses that have a table key pass it here; the other constructor leaves ID at its
        // inherited value.
        this.ID = ID;
    }

    protected LCCBaseClass(PS2ProgramParams pp) {
        super(pp);
    }

    @Override
    protected void setAllMembersByGUID() {
        // nothing to do for LCC
    }

    protected final void initAndProcessLCC() {
        // Both init helpers pass the same constant, which getDirectBaseClassName also returns.
        initAndProcess(LCC_BASE_CLASS_NAME);
    }

    protected final void initAndProcessPreparedLCC() {
        initAndProcessPrepared(LCC_BASE_CLASS_NAME);
    }

    @Override
    public long getID() {
        return this.ID;
    }

    /**
     * @return the name of the class directly extending the abstract BaseClass
     */
    @Override
    protected final String getDirectBaseClassName() {
        return LCC_BASE_CLASS_NAME;
    }

    @Override
    protected final String getDBNameForClassName(String className) {
        // A class name with no entry is logged and yields an empty string, rather than null or an
        // exception.
        if(CLASS_NAME2_DB_NAME.containsKey(className)) {
            return CLASS_NAME2_DB_NAME.get(className);
        }
        else {
            logger.error("+++ No DB-tablename translation for LCC class " + className);
            return "";
        }
    }
}
