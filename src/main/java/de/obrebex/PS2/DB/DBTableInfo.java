/*
 * Holds the catalog, schema and name of one table. DBStructureLogger uses the name to fetch that
 * table's columns and the toString text as the table's caption.
 */
package de.obrebex.PS2.DB;

public class DBTableInfo {
    
        private String tabCatalog;
        private String tabSchema;
        private String tabTableName;
        
        public String getTabCatalog() {
            return this.tabCatalog;
        }
        
        public String getTabSchema() {
            return this.tabSchema;
        }
        
        public String getTabTableName() {
            return this.tabTableName;
        }
    
        public void setTabCatalog(String tabCat) {
            this.tabCatalog = tabCat;
        }
        
        public void setTabSchema(String tabSchema) {
            this.tabSchema = tabSchema;
        }
        
        public void setTabTableName(String tabName) {
            this.tabTableName = tabName;
        }
        
        /**
         * Joins the three values with tabs and keeps a trailing tab. An unset field prints as the
         * text null, so a table with only the name t set gives null, null and t, each followed by
         * a tab.
         */
        @Override
        public String toString() {
            
            final StringBuilder strB = new StringBuilder();
            
            strB.append(this.getTabCatalog()).append('\t');
            strB.append(this.getTabSchema()).append('\t');
            strB.append(this.getTabTableName()).append('\t');
            return strB.toString();
        }
        
    }
