package de.obrebex.ProCon.SEQUEST.OUT;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The contents of one SEQUEST or Comet .out file (the results for one spectrum), as
 * SequestOutParser reads them.
 */
public class SequestOutFile {

	/** (M+H)+ mass of the measured spectrum */
	private Double M_plus_H_plus_spectrum;
	private Long DatabaseAminoAcidCount;
	private Long DatabaseProteinsCount;
	/** path of the search database as written in the .out file */
	private String DatabaselocPathName;
	/** file name of the search database (last part of its path) */
	private String DatabaseName;
	/** the ranked peptides in file order */
	private ArrayList<SequestOutPeptide> AllPeptides;
	/** modified amino acid(s) plus modification symbol, e.g. "M*", to the mass shift */
	private HashMap<String, Double> AAMod_to_Mass;
	private String ModLine;
	private String EnzymeString;
	private String OutFilenameExt;
	private String DTAFilenameExt;
	private String OutFilenameOnly;
	/** the charge state, taken from the last character of the file name */
	private Long ChargeFromFilename;

	public Double getM_plus_H_plus_spectrum() {
		return M_plus_H_plus_spectrum;
	}

	public ArrayList<SequestOutPeptide> getAllPeptides() {
		return AllPeptides;
	}

	public HashMap<String, Double> getAAMod_to_Mass() {
		return AAMod_to_Mass;
	}

	public String getDTAFilenameExt() {
		return DTAFilenameExt;
	}

	public String getOutFilenameOnly() {
		return OutFilenameOnly;
	}

	public Long getChargeFromFilename() {
		return ChargeFromFilename;
	}

	public void setM_plus_H_plus_spectrum(Double M_plus_H_plus_spectrum) {
		this.M_plus_H_plus_spectrum = M_plus_H_plus_spectrum;
	}

	public void setDatabaseAminoAcidCount(Long DatabaseAminoAcidCount) {
		this.DatabaseAminoAcidCount = DatabaseAminoAcidCount;
	}

	public void setDatabaseProteinsCount(Long DatabaseProteinsCount) {
		this.DatabaseProteinsCount = DatabaseProteinsCount;
	}

	public void setDatabaselocPathName(String DatabaselocPathName) {
		this.DatabaselocPathName = DatabaselocPathName;
	}

	public void setDatabaseName(String DatabaseName) {
		this.DatabaseName = DatabaseName;
	}

	public void setAllPeptides(ArrayList<SequestOutPeptide> AllPeptides) {
		this.AllPeptides = AllPeptides;
	}

	public void setAAMod_to_Mass(HashMap<String, Double> AAMod_to_Mass) {
		this.AAMod_to_Mass = AAMod_to_Mass;
	}

	public void setModLine(String ModLine) {
		this.ModLine = ModLine;
	}

	public void setEnzymeString(String EnzymeString) {
		this.EnzymeString = EnzymeString;
	}

	public void setOutFilenameExt(String OutFilenameExt) {
		this.OutFilenameExt = OutFilenameExt;
	}

	public void setDTAFilenameExt(String DTAFilenameExt) {
		this.DTAFilenameExt = DTAFilenameExt;
	}

	public void setOutFilenameOnly(String OutFilenameOnly) {
		this.OutFilenameOnly = OutFilenameOnly;
	}

	public void setChargeFromFilename(Long ChargeFromFilename) {
		this.ChargeFromFilename = ChargeFromFilename;
	}

}
