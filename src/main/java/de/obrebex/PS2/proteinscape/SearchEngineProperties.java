package de.obrebex.PS2.proteinscape;

import de.obrebex.BaseLib.constants.MyConstants;
import de.obrebex.PS2.PS2ProgramParams;
import de.obrebex.PS2.proteinscape.Navigatables.SearchEvent;

import java.sql.SQLException;
import java.util.HashMap;

/**
 * Contains properties (name, version, host) of a search engine used within
 * search runs.
 */
public class SearchEngineProperties extends PSBaseClass {

    //Members
    private String name;
    private String version;
    private String hostName;
    /**
     * Filled at most once per object and reused by every accessor below.
     */
    private final HashMap<String, SearchEvent> searchEventMap = new HashMap<String, SearchEvent>();
    /**
     * Marks that the link query was attempted, whether or not it found rows.
     */
    private boolean bSearchEventMapRead = false;

    /**
     * creates a new SearchEngineProperties object from a specific row of the
     * data base.
     *
     * @param ID the id of the current row/object in the database
     * @param pp a class containing further required program information
     */
    public SearchEngineProperties(long ID, PS2ProgramParams pp) {
        super(ID, pp);
        initFromDB();
        checkIfConstructedObjectIsPresentInDB();
    }

    //Actual data load methods
    private void initFromDB() {

        sb.append("select NAME, VERSION, HOSTNAME ").append(MyConstants.NEWLINE);
        sb.append(getFromLine());
        sb.append("where ID = ?");

        initAndProcessPrepared();
    }

    @Override
    protected final void setAllMembers() {

        try {
            name = rs.getString(colIndex++);
            version = rs.getString(colIndex++);
            hostName = rs.getString(colIndex++);

        } catch (SQLException sqlex) {
            handleSQLException(sqlex);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @return the value of name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Retrieves the version of the current object.
     *
     * @return the value of version
     */
    public String getVersion() {
        return version;
    }

    /**
     * Retrieves the hostname of the current object.
     *
     * @return the value of hostName
     */
    public String getHostName() {
        return hostName;
    }

    //All list request methods
    /**
     * Private accessor, returning a HashMap of all SearchEvent objects linked
     * to the current object via the table PS_SEARCH_ENGINE_RESULT_LINK.
     *
     * @return the HashMap of SearchEvent objects referenced via the link table.
     */
    private HashMap<String, SearchEvent> getSearchEvents() {

        StringBuilder strB = new StringBuilder("select evt.ID").append(MyConstants.NEWLINE);
        strB.append(getFromDBSchema()).append("PS_SEARCHEVENT as evt, ").append(getDBSchema()).append("PS_SEARCH_ENGINE_PROPERTIES as prop, ").append(getDBSchema())
                .append("PS_SEARCH_ENGINE_RESULT_LINK as link").append(MyConstants.NEWLINE);
        // This object's ID is appended directly. Events are reached only through rows of the link
        // table.
        strB.append("where prop.ID = ").append(getID()).append(MyConstants.NEWLINE);
        strB.append("and link.SEARCHEVENT_FK = evt.ID").append(MyConstants.NEWLINE);
        strB.append("and link.ENGINE_PROPERTIES_FK = prop.ID");

        // If the statement cannot be prepared, the map stays empty.
        if (initStatement(strB.toString())) {

            fillGenericMap(searchEventMap, SearchEvent.class, getID(), null);
        }

        // Set even when initStatement failed, so the query is never retried and the accessors
        // report no events.
        bSearchEventMapRead = true;
        return searchEventMap;
    }

    /**
     * Retrieves the SearchEvent object with the given ID.
     *
     * @param ID a value from PS_SEARCH_ENGINE_RESULT_LINK.SEARCHEVENT_FK
     * @return the SearchEvent object having the given ID.
     */
    public SearchEvent getSearchEvent(String ID) {
        if (!bSearchEventMapRead) {
            getSearchEvents();
        }
        // Returns null both for an unknown ID and before any event exists.
        if (searchEventMap.containsKey(ID)) {
            return searchEventMap.get(ID);
        } else {
            return null;
        }
    }

    /**
     * Retrieves the number of SearchEvent objects, having links via
     * PS_SEARCH_ENGINE_RESULT_LINK to the current object.
     *
     * @return the size of searchEventMap
     */
    public int getNoOfSearchEvents() {
        if (!bSearchEventMapRead) {
            getSearchEvents();
        }
        return searchEventMap.size();
    }

    /**
     * Retrieves the existence of SearchEvent objects, with links via
     * PS_SEARCH_ENGINE_RESULT_LINK to the current object.
     *
     * @return true if at least one search event could be found
     */
    public boolean hasSearchEventLinks() {
        if (!bSearchEventMapRead) {
            getSearchEvents();
        }
        // An empty map, including after a failed query, reports no links.
        return !(searchEventMap.isEmpty());
    }
}
