package de.obrebex.PD.Params;

/**
 * Connector settings only, for the static factories of ABaseClass (getObject, getObjectMap,
 * getCount) and the table objects they create.
 */
public class SimpleProgramParameters extends AProgramParameters {
}
