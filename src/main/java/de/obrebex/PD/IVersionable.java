package de.obrebex.PD;

/**
 * A row with a major and a minor version; getVersion() gives "major.minor".
 */
public interface IVersionable {
    String getVersion();

    int getMajorVersion();

    int getMinorVersion();
}
