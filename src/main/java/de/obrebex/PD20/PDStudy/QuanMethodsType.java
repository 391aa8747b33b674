package de.obrebex.PD20.PDStudy;

/**
 * QuanMethods of the PD 2.x study XML (Workflows.Study).
 */
public class QuanMethodsType {

}
