package de.obrebex.ProCon.SEQUEST;

/**
 * Settings shared by all SEQUEST / Comet params files of one conversion. SequestParams takes an
 * instance in its constructor and reads nothing from it, so it holds no settings.
 */
public class SequestGlobalParams {
}
