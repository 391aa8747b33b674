/*
 * Declares an empty public class with no fields or methods of its own.
 */
package de.obrebex.PS2MzIdent;

public class TestGUID {
}
