package de.obrebex.ProCon.SEQUEST;

/**
 * Settings shared by all SEQUEST / Comet params files of one conversion. SequestParams takes an
 * instance in its constructor but reads nothing from it yet, so it holds no settings.
 */
public class SequestGlobalParams {
}
