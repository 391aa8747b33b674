-- A small Proteome Discoverer 1.4 result (.msf): the tables and columns the PD classes read.
-- Two search nodes on one spectrum file: SEQUEST (node 3) and Mascot (node 4).
-- Proteins 1 and 2 share the peptide YLYEIAR; SMDCLK carries Oxidation (M) and Carbamidomethyl (C).
-- Spectra 1, 2 and 4 have charge 2, spectra 3 and 5 charge 3; spectrum 4 is matched by decoys only.
-- Spectra.Spectrum (the zipped spectrum XML) is filled by the test.

CREATE TABLE SchemaInfo (Version INTEGER PRIMARY KEY, Kind TEXT, Date TEXT, SoftwareVersion TEXT, Comment TEXT);
INSERT INTO SchemaInfo VALUES (25, 'Result', '2013-06-18 10:00:00', '1.4.0.288', 'test');

CREATE TABLE WorkflowInfo (WorkflowName TEXT, WorkflowDescription TEXT, WorkflowState INTEGER, WorkflowStartDate TEXT,
  WorkflowTemplate TEXT, User TEXT, WorkflowGUID TEXT, MachineGUID TEXT, MachineName TEXT,
  MergeSimilarIdentificationResults INTEGER, IsValid INTEGER, Version INTEGER);
INSERT INTO WorkflowInfo VALUES ('Sequest and Mascot', '', 0, '2013-06-18 10:00:00', '', 'labuser',
  '7c2e6c1a-0d4b-4f1e-9a63-2f1d5e8b7a01', '5b1d2c3e-4f50-6172-8394-a5b6c7d8e9f0', 'PDHOST', 0, 1, 1);

CREATE TABLE ProcessingNodes (ProcessingNodeNumber INTEGER PRIMARY KEY, ProcessingNodeID INTEGER, ProcessingNodeParentNumber TEXT,
  NodeName TEXT, FriendlyName TEXT, MajorVersion INTEGER, MinorVersion INTEGER, NodeComment TEXT, NodeGUID TEXT, ProcessingNodeState INTEGER);
INSERT INTO ProcessingNodes VALUES (1, 1, '', 'SpectrumFilesNode', 'Spectrum Files', 1, 4, '', '1a5c1ec4-5b54-4ba0-97d0-0a4ba3a6a1a1', 0);
INSERT INTO ProcessingNodes VALUES (2, 2, '1', 'SpectrumSelectorNode', 'Spectrum Selector', 1, 4, '', '2b5c1ec4-5b54-4ba0-97d0-0a4ba3a6a1a2', 0);
INSERT INTO ProcessingNodes VALUES (3, 3, '2', 'SequestNode', 'SEQUEST', 1, 4, '', '3c5c1ec4-5b54-4ba0-97d0-0a4ba3a6a1a3', 0);
INSERT INTO ProcessingNodes VALUES (4, 4, '2', 'Mascot', 'Mascot', 1, 4, '', '4d5c1ec4-5b54-4ba0-97d0-0a4ba3a6a1a4', 0);

CREATE TABLE ProcessingNodeParameters (ProcessingNodeNumber INTEGER, ProcessingNodeID INTEGER, ParameterName TEXT, FriendlyName TEXT,
  IntendedPurpose INTEGER, PurposeDetails TEXT, Hidden INTEGER, Advanced INTEGER, Category TEXT, Position INTEGER,
  ParameterValue TEXT, ValueDisplayString TEXT, PRIMARY KEY (ProcessingNodeNumber, ParameterName));
INSERT INTO ProcessingNodeParameters VALUES (1, 1, 'SpectrumFileNames', 'File Name(s)', 0, '', 0, 0, '1. Input Data', 0, 'C:\Data\sample01.raw', 'C:\Data\sample01.raw');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'FastaDatabase', 'Protein Database', 0, '', 0, 0, '1. Input Data', 0, 'uniprot_test.fasta', 'uniprot_test.fasta');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'Enzyme', 'Enzyme Name', 0, '', 0, 0, '1. Input Data', 1, 'Trypsin', 'Trypsin (Full)');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'MaxMissedCleavages', 'Maximum Missed Cleavage Sites', 0, '', 0, 0, '1. Input Data', 2, '2', '2');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'PeptideTolerance', 'Precursor Mass Tolerance', 0, '', 0, 0, '2. Tolerances', 0, '10 ppm', '10 ppm');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'UseAveragePrecursorMass', 'Use Average Precursor Mass', 0, '', 0, 0, '2. Tolerances', 1, 'False', 'False');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'FragmentTolerance', 'Fragment Mass Tolerance', 0, '', 0, 0, '2. Tolerances', 2, '0.6 Da', '0.6 Da');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'DynMod_1', '1. Dynamic Modification', 0, '', 0, 0, '5. Dynamic Modification', 0, '1', 'Oxidation / +15.995 Da (M)');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'StatMod_1', '1. Static Modification', 0, '', 0, 0, '6. Static Modification', 0, '2', 'Carbamidomethyl / +57.021 Da (C)');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'CutOffStdCharge2High', 'Charge 2 XCorr (High)', 0, 'PeptideValidationPurpose', 0, 0, '7. Scoring', 0, '2.5', '2.5');
INSERT INTO ProcessingNodeParameters VALUES (3, 3, 'CutOffStdCharge3High', 'Charge 3 XCorr (High)', 0, 'PeptideValidationPurpose', 0, 0, '7. Scoring', 1, '3.0', '3.0');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'Database', 'Database', 0, 'MascotPurposeDetails', 0, 0, '1. Input Data', 0, 'uniprot_test.fasta', 'uniprot_test.fasta');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'Enzyme', 'Enzyme Name', 0, 'MascotPurposeDetails', 0, 0, '1. Input Data', 1, 'Trypsin', 'Trypsin');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'MissedCleavages', 'Max. Missed Cleavage Sites', 0, 'MascotPurposeDetails', 0, 0, '1. Input Data', 2, '1', '1');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'UseAveragePrecursorMass', 'Use Average Precursor Mass', 0, 'MascotPurposeDetails', 0, 0, '2. Tolerances', 0, 'False', 'False');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'PeptideTolerance', 'Precursor Mass Tolerance', 0, 'MascotPurposeDetails', 0, 0, '2. Tolerances', 1, '5 ppm', '5 ppm');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'FragmentTolerance', 'Fragment Mass Tolerance', 0, 'MascotPurposeDetails', 0, 0, '2. Tolerances', 2, '0.8 Da', '0.8 Da');
INSERT INTO ProcessingNodeParameters VALUES (4, 4, 'StaticModification', 'X Static Modification', 0, 'MascotPurposeDetails', 0, 0, '6. Static Modification', 0, '2', 'Carbamidomethyl / +57.021 Da (C)');

CREATE TABLE ProcessingNodeScores (ProcessingNodeID INTEGER, ScoreID INTEGER PRIMARY KEY, ScoreName TEXT, FriendlyName TEXT, Description TEXT,
  FormatString TEXT, ScoreCategory INTEGER, Hidden INTEGER, IsMainScore INTEGER, ScoreGUID TEXT);
INSERT INTO ProcessingNodeScores VALUES (3, 1, 'XCorr', 'XCorr', 'SEQUEST cross correlation', 'F2', 0, 0, 1, 'a1b2c3d4-0001-0000-0000-000000000001');
INSERT INTO ProcessingNodeScores VALUES (3, 2, 'Probability', 'Probability', 'SEQUEST probability', 'F2', 0, 0, 0, 'a1b2c3d4-0002-0000-0000-000000000002');
INSERT INTO ProcessingNodeScores VALUES (4, 3, 'IonScore', 'Ions Score', 'Mascot ions score', 'F0', 0, 0, 1, 'a1b2c3d4-0003-0000-0000-000000000003');

CREATE TABLE Proteins (ProteinID INTEGER PRIMARY KEY, Sequence TEXT, SequenceHashCode TEXT, IsMasterProtein INTEGER);
INSERT INTO Proteins VALUES (1, 'MKWVTFLVNELTEFAKGSAYSRYLYEIARHPEFAK', '1001', 1);
INSERT INTO Proteins VALUES (2, 'GSQYLYEIARSMDCLKAEFVEVTK', '1002', 1);
INSERT INTO Proteins VALUES (3, 'KTVEVFEARAEIYLYQS', '1003', 0);

CREATE TABLE ProteinAnnotations (ProteinAnnotationID INTEGER PRIMARY KEY, ProteinID INTEGER, DescriptionHashCode TEXT, Description TEXT, TaxonomyID INTEGER);
INSERT INTO ProteinAnnotations VALUES (1, 1, '2001', '>sp|P00001|PROT1_TEST Test protein one OS=Homo sapiens GN=PROT1', 9606);
INSERT INTO ProteinAnnotations VALUES (2, 2, '2002', '>sp|P00002|PROT2_TEST Test protein two OS=Homo sapiens GN=PROT2', 9606);
INSERT INTO ProteinAnnotations VALUES (3, 3, '2003', '>DECOY_sp|P00002|PROT2_TEST reversed', 9606);

CREATE TABLE FastaFiles (FastaFileID INTEGER PRIMARY KEY, FileName TEXT, State INTEGER, VirtualFileName TEXT, FileSize INTEGER,
  FileTime TEXT, NumberOfProteins INTEGER, NumberOfAminoAcids INTEGER, FileHashCode TEXT, Hidden INTEGER, IsSrfImport INTEGER, IsScheduledForDeletion INTEGER);
INSERT INTO FastaFiles VALUES (1, 'C:\Fasta\uniprot_test.fasta', 0, 'uniprot_test.fasta', 1000, '2013-06-01 10:00:00', 2, 59, '3001', 0, 0, 0);

CREATE TABLE FastaFilesProteinAnnotations (FastaFileID INTEGER, ProteinAnnotationID INTEGER, PRIMARY KEY (FastaFileID, ProteinAnnotationID));
INSERT INTO FastaFilesProteinAnnotations VALUES (1, 1);
INSERT INTO FastaFilesProteinAnnotations VALUES (1, 2);
INSERT INTO FastaFilesProteinAnnotations VALUES (1, 3);

CREATE TABLE ProteinsProteinGroups (ProteinID INTEGER, ProteinGroupID INTEGER, PRIMARY KEY (ProteinID, ProteinGroupID));
INSERT INTO ProteinsProteinGroups VALUES (1, 1);
INSERT INTO ProteinsProteinGroups VALUES (2, 2);

CREATE TABLE FileInfos (FileID INTEGER PRIMARY KEY, FileName TEXT, FileTime TEXT, FileSize INTEGER, PhysicalFileName TEXT, FileType INTEGER);
INSERT INTO FileInfos VALUES (1, 'C:\Data\sample01.raw', '2013-06-17 09:00:00', 123456, 'C:\Data\sample01.raw', 0);

CREATE TABLE ScanEvents (ScanEventID INTEGER PRIMARY KEY, MSLevel INTEGER, Polarity INTEGER, ScanType INTEGER, Ionization INTEGER,
  MassAnalyzer INTEGER, ActivationType INTEGER);
INSERT INTO ScanEvents VALUES (1, 2, 1, 0, 1, 2, 1);

CREATE TABLE MassPeaks (MassPeakID INTEGER PRIMARY KEY, Charge INTEGER, Intensity REAL, Mass REAL, ScanNumbers TEXT, FileID INTEGER,
  PercentIsolationInterference REAL, IonInjectTime INTEGER);
INSERT INTO MassPeaks VALUES (1, 2, 150000.0, 1163.63064, '1001', 1, 0.0, 10);
INSERT INTO MassPeaks VALUES (2, 2, 120000.0, 927.49343, '1002', 1, 0.0, 10);
INSERT INTO MassPeaks VALUES (3, 3, 90000.0, 769.32189, '1003', 1, 0.0, 10);
INSERT INTO MassPeaks VALUES (4, 2, 80000.0, 950.49415, '1004', 1, 0.0, 10);
INSERT INTO MassPeaks VALUES (5, 3, 70000.0, 922.48800, '1005', 1, 0.0, 10);

-- Mass is MH+
CREATE TABLE SpectrumHeaders (SpectrumID INTEGER PRIMARY KEY, MassPeakID INTEGER, ScanEventID INTEGER, LastScan INTEGER, FirstScan INTEGER,
  RetentionTime REAL, Hidden INTEGER, ScanNumbers TEXT, Charge INTEGER, Mass REAL, CreatingProcessingNodeNumber INTEGER, UniqueSpectrumID INTEGER);
INSERT INTO SpectrumHeaders VALUES (1, 1, 1, 1001, 1001, 21.5, 0, '1001', 2, 1163.63064, 2, 1);
INSERT INTO SpectrumHeaders VALUES (2, 2, 1, 1002, 1002, 22.1, 0, '1002', 2, 927.49343, 2, 2);
INSERT INTO SpectrumHeaders VALUES (3, 3, 1, 1003, 1003, 23.7, 0, '1003', 3, 769.32189, 2, 3);
INSERT INTO SpectrumHeaders VALUES (4, 4, 1, 1004, 1004, 24.2, 0, '1004', 2, 950.49415, 2, 4);
INSERT INTO SpectrumHeaders VALUES (5, 5, 1, 1005, 1005, 25.9, 0, '1005', 3, 922.48800, 2, 5);

CREATE TABLE Spectra (UniqueSpectrumID INTEGER PRIMARY KEY, Spectrum BLOB);

CREATE TABLE Peptides (ProcessingNodeNumber INTEGER, PeptideID INTEGER, SpectrumID INTEGER, TotalIonsCount INTEGER, MatchedIonsCount INTEGER,
  ConfidenceLevel INTEGER, SearchEngineRank INTEGER, Hidden INTEGER, Sequence TEXT, Annotation TEXT, UniquePeptideSequenceID INTEGER,
  MissedCleavages INTEGER, PRIMARY KEY (ProcessingNodeNumber, PeptideID));
INSERT INTO Peptides VALUES (3, 1, 1, 18, 12, 3, 1, 0, 'LVNELTEFAK', '', 1, 0);
INSERT INTO Peptides VALUES (3, 2, 2, 12, 8, 3, 1, 0, 'YLYEIAR', '', 2, 0);
INSERT INTO Peptides VALUES (3, 3, 3, 10, 6, 2, 1, 0, 'SMDCLK', '', 3, 0);
INSERT INTO Peptides VALUES (3, 4, 5, 14, 5, 1, 1, 0, 'AEFVEVTK', '', 4, 0);
INSERT INTO Peptides VALUES (4, 11, 1, 18, 11, 3, 1, 0, 'LVNELTEFAK', '', 1, 0);
INSERT INTO Peptides VALUES (4, 12, 2, 12, 7, 3, 1, 0, 'YLYEIAR', '', 2, 0);
INSERT INTO Peptides VALUES (4, 13, 3, 10, 5, 2, 1, 0, 'SMDCLK', '', 3, 0);
CREATE TABLE Peptides_decoy AS SELECT * FROM Peptides WHERE 0;
INSERT INTO Peptides_decoy VALUES (3, 101, 4, 14, 4, 1, 1, 0, 'TVEVFEAR', '', 101, 0);
INSERT INTO Peptides_decoy VALUES (4, 111, 4, 14, 3, 1, 1, 0, 'TVEVFEAR', '', 101, 0);

CREATE TABLE PeptideScores (ProcessingNodeNumber INTEGER, PeptideID INTEGER, ScoreID INTEGER, ProcessingNodeID INTEGER, ScoreValue REAL,
  PRIMARY KEY (ProcessingNodeNumber, PeptideID, ScoreID));
INSERT INTO PeptideScores VALUES (3, 1, 1, 3, 3.85);
INSERT INTO PeptideScores VALUES (3, 1, 2, 3, 45.2);
INSERT INTO PeptideScores VALUES (3, 2, 1, 3, 2.91);
INSERT INTO PeptideScores VALUES (3, 3, 1, 3, 3.40);
INSERT INTO PeptideScores VALUES (3, 4, 1, 3, 1.12);
INSERT INTO PeptideScores VALUES (4, 11, 3, 4, 68.0);
INSERT INTO PeptideScores VALUES (4, 12, 3, 4, 51.0);
INSERT INTO PeptideScores VALUES (4, 13, 3, 4, 39.0);
CREATE TABLE PeptideScores_decoy AS SELECT * FROM PeptideScores WHERE 0;
INSERT INTO PeptideScores_decoy VALUES (3, 101, 1, 3, 1.05);
INSERT INTO PeptideScores_decoy VALUES (4, 111, 3, 4, 12.0);

CREATE TABLE PeptidesProteins (ProcessingNodeNumber INTEGER, PeptideID INTEGER, ProteinID INTEGER, PRIMARY KEY (ProcessingNodeNumber, PeptideID, ProteinID));
INSERT INTO PeptidesProteins VALUES (3, 1, 1);
INSERT INTO PeptidesProteins VALUES (3, 2, 1);
INSERT INTO PeptidesProteins VALUES (3, 2, 2);
INSERT INTO PeptidesProteins VALUES (3, 3, 2);
INSERT INTO PeptidesProteins VALUES (3, 4, 2);
INSERT INTO PeptidesProteins VALUES (4, 11, 1);
INSERT INTO PeptidesProteins VALUES (4, 12, 1);
INSERT INTO PeptidesProteins VALUES (4, 12, 2);
INSERT INTO PeptidesProteins VALUES (4, 13, 2);
CREATE TABLE PeptidesProteins_decoy AS SELECT * FROM PeptidesProteins WHERE 0;
INSERT INTO PeptidesProteins_decoy VALUES (3, 101, 3);
INSERT INTO PeptidesProteins_decoy VALUES (4, 111, 3);

CREATE TABLE AminoAcidModifications (AminoAcidModificationID INTEGER PRIMARY KEY, ModificationName TEXT, DeltaMass REAL, Substitution TEXT,
  LeavingGroup TEXT, Abbreviation TEXT, PositionType INTEGER, IsActive INTEGER, DeltaAverageMass REAL, UnimodAccession INTEGER, IsSubstitution INTEGER);
INSERT INTO AminoAcidModifications VALUES (1, 'Oxidation', 15.994915, 'O', '', 'Oxi', 0, 1, 15.9994, 35, 0);
INSERT INTO AminoAcidModifications VALUES (2, 'Carbamidomethyl', 57.021464, 'H(3)C(2)NO', '', 'Carbamidomethyl', 0, 1, 57.0513, 4, 0);

CREATE TABLE AminoAcidModificationsAminoAcids (AminoAcidModificationID INTEGER, AminoAcidID INTEGER, Classification INTEGER,
  PRIMARY KEY (AminoAcidModificationID, AminoAcidID));
INSERT INTO AminoAcidModificationsAminoAcids VALUES (1, 13, 0);
INSERT INTO AminoAcidModificationsAminoAcids VALUES (2, 5, 0);

-- Position counts from 0
CREATE TABLE PeptidesAminoAcidModifications (ProcessingNodeNumber INTEGER, PeptideID INTEGER, AminoAcidModificationID INTEGER, Position INTEGER,
  PRIMARY KEY (ProcessingNodeNumber, PeptideID, AminoAcidModificationID, Position));
INSERT INTO PeptidesAminoAcidModifications VALUES (3, 3, 1, 1);
INSERT INTO PeptidesAminoAcidModifications VALUES (3, 3, 2, 3);
INSERT INTO PeptidesAminoAcidModifications VALUES (4, 13, 1, 1);
INSERT INTO PeptidesAminoAcidModifications VALUES (4, 13, 2, 3);
CREATE TABLE PeptidesAminoAcidModifications_decoy AS SELECT * FROM PeptidesAminoAcidModifications WHERE 0;

CREATE TABLE PeptidesTerminalModifications (ProcessingNodeNumber INTEGER, PeptideID INTEGER, TerminalModificationID INTEGER,
  PRIMARY KEY (ProcessingNodeNumber, PeptideID, TerminalModificationID));
CREATE TABLE PeptidesTerminalModifications_decoy AS SELECT * FROM PeptidesTerminalModifications WHERE 0;

CREATE TABLE AminoAcids (AminoAcidID INTEGER PRIMARY KEY, AminoAcidName TEXT, OneLetterCode TEXT, ThreeLetterCode TEXT,
  MonoisotopicMass REAL, AverageMass REAL, SumFormula TEXT);
INSERT INTO AminoAcids VALUES (1, 'Glycine', 'G', 'Gly', 57.021464, 57.0513, 'C2H3NO');
INSERT INTO AminoAcids VALUES (2, 'Alanine', 'A', 'Ala', 71.037114, 71.0779, 'C3H5NO');
INSERT INTO AminoAcids VALUES (3, 'Serine', 'S', 'Ser', 87.032028, 87.0773, 'C3H5NO2');
INSERT INTO AminoAcids VALUES (4, 'Proline', 'P', 'Pro', 97.052764, 97.1152, 'C5H7NO');
INSERT INTO AminoAcids VALUES (5, 'Cysteine', 'C', 'Cys', 103.009185, 103.1429, 'C3H5NOS');
INSERT INTO AminoAcids VALUES (6, 'Valine', 'V', 'Val', 99.068414, 99.1311, 'C5H9NO');
INSERT INTO AminoAcids VALUES (7, 'Threonine', 'T', 'Thr', 101.047679, 101.1039, 'C4H7NO2');
INSERT INTO AminoAcids VALUES (8, 'Leucine', 'L', 'Leu', 113.084064, 113.1576, 'C6H11NO');
INSERT INTO AminoAcids VALUES (9, 'Isoleucine', 'I', 'Ile', 113.084064, 113.1576, 'C6H11NO');
INSERT INTO AminoAcids VALUES (10, 'Asparagine', 'N', 'Asn', 114.042927, 114.1026, 'C4H6N2O2');
INSERT INTO AminoAcids VALUES (11, 'Aspartic Acid', 'D', 'Asp', 115.026943, 115.0874, 'C4H5NO3');
INSERT INTO AminoAcids VALUES (12, 'Glutamine', 'Q', 'Gln', 128.058578, 128.1292, 'C5H8N2O2');
INSERT INTO AminoAcids VALUES (13, 'Methionine', 'M', 'Met', 131.040485, 131.1961, 'C5H9NOS');
INSERT INTO AminoAcids VALUES (14, 'Lysine', 'K', 'Lys', 128.094963, 128.1723, 'C6H12N2O');
INSERT INTO AminoAcids VALUES (15, 'Glutamic Acid', 'E', 'Glu', 129.042593, 129.1140, 'C5H7NO3');
INSERT INTO AminoAcids VALUES (16, 'Histidine', 'H', 'His', 137.058912, 137.1393, 'C6H7N3O');
INSERT INTO AminoAcids VALUES (17, 'Phenylalanine', 'F', 'Phe', 147.068414, 147.1739, 'C9H9NO');
INSERT INTO AminoAcids VALUES (18, 'Arginine', 'R', 'Arg', 156.101111, 156.1857, 'C6H12N4O');
INSERT INTO AminoAcids VALUES (19, 'Tyrosine', 'Y', 'Tyr', 163.063329, 163.1733, 'C9H9NO2');
INSERT INTO AminoAcids VALUES (20, 'Tryptophan', 'W', 'Trp', 186.079313, 186.2099, 'C11H10N2O');
