/*
 * Shared base for the GUM entity classes, which hold the key in ID, run their queries under the
 * fixed GUM_BASE_CLASS_NAME, and turn a subclass's simple name into its table name through a
 * static map. Subclass constructors call super, then build their query and run it through
 * initAndProcessGUM or initAndProcessPreparedGUM.
 */
package de.obrebex.PS2.gum;

import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.BaseClass;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class GUMBaseClass extends BaseClass{

   public static final String GUM_BASE_CLASS_NAME = "GUMBaseClass";

   /**
    * Keyed by getSimpleName, so renaming a subclass without changing its entry here makes its
    * lookup fail; built once in the static block and wrapped unmodifiable.
    */
   private static final Map<String, String> CLASSNAME2_DBNAME;

   static{
      Map<String, String> tmpMap = new HashMap<>();
      tmpMap.put(DatabaseVersion.class.getSimpleName(),"GUM_DATABASE_VERSION");
      tmpMap.put(Department.class.getSimpleName(),     "GUM_DEPARTMENT");
      tmpMap.put(Group.class.getSimpleName(),          "GUM_GROUP");
      tmpMap.put(GroupType.class.getSimpleName(),      "GUM_GROUP_TYPE");
      tmpMap.put(Groups2Rights.class.getSimpleName(),  "GUM_GROUPS2RIGHTS");
      tmpMap.put(Groups2Users.class.getSimpleName(),   "GUM_GROUPS2USERS");
      tmpMap.put(License.class.getSimpleName(),        "GUM_LICENSE");
      tmpMap.put(Right.class.getSimpleName(),          "GUM_RIGHT");
      tmpMap.put(RightCategory.class.getSimpleName(),  "GUM_RIGHT_CATEGORY");
      tmpMap.put(Role.class.getSimpleName(),           "GUM_ROLE");
      tmpMap.put(ServerHost.class.getSimpleName(),     "GUM_SERVER_HOST");
      tmpMap.put(ServerPort.class.getSimpleName(),     "GUM_SERVER_PORT");
      tmpMap.put(ServerRegistry.class.getSimpleName(), "GUM_SERVER_REGISTRY");
      tmpMap.put(User.class.getSimpleName(),           "GUM_USER");
      tmpMap.put(UserProperty.class.getSimpleName(),   "GUM_USER_PROPERTY");
      // end of setup
      CLASSNAME2_DBNAME = Collections.unmodifiableMap(tmpMap);
   }

   /**
    * ID is assigned here, before any subclass constructor calls its initFromDB, so it is already
    * set when the query runs.
    */
   protected GUMBaseClass(long ID,  PS2ProgramParams pp){
      // constructor for PK-constructed objects
      super(pp);
      this.ID = ID;
   }

   /**
    * Leaves ID unassigned; DatabaseVersion and License override getID to log an error and return
    * -1.
    */
   protected GUMBaseClass(PS2ProgramParams pp){
      // constructor for GUID-constructed objects
      super(pp);
   }

   //// methods for content retrieving (of own (=this object) members AND members from FKs)
   @Override
   protected void setAllMembersByGUID() {
      // overridden by GUID-based subclasses
   }

   protected final void initAndProcessGUM(){
      initAndProcess(GUM_BASE_CLASS_NAME);
   }

   protected final void initAndProcessPreparedGUM(){
      initAndProcessPrepared(GUM_BASE_CLASS_NAME);
   }

   @Override
   public long getID(){
      return this.ID;
   }

   @Override
   protected final String getDirectBaseClassName() {
      return GUM_BASE_CLASS_NAME;
   }

   /**
    * An unknown name is logged and yields an empty string, e.g. "Foo" gives "", so callers must
    * handle an empty table name.
    */
   @Override
   protected final String getDBNameForClassName(String className){
      if (CLASSNAME2_DBNAME.containsKey(className)){
         return CLASSNAME2_DBNAME.get(className);
      }else{
         logger.error("+++ No DB-tablename translation for GUM class " + className);
         return "";
      }
   }
}
