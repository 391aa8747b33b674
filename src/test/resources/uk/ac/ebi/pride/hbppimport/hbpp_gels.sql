-- One BPP project: gel 1 (2DGE; its spot has no volume) and gel 2 (gel-free LC-MALDI), each with a PMF and a PFF
-- identification of one protein through one modified peptide, and gel 3, a replicate of gel 1 whose spot carries the
-- identification of gel 1's spot but has no MS data of its own.

INSERT INTO Projects (ProjectId, ProjectName) VALUES (1, 'HBPP Mouse Lab 01');

INSERT INTO SampleLabel (LabelId, LabelDesc) VALUES (1, 'unlabelled');
INSERT INTO BioOrganisms (OrganismId, OrgName, SystemName, DBSearch, taxid) VALUES (1, 'Mus musculus', 'mouse', 'Mus musculus', '10090');
INSERT INTO BioOrgans (OrganId, Organ) VALUES (1, 'brain');
INSERT INTO BioCells (CellId, CellLine_Tissue) VALUES (1, 'cortex');
INSERT INTO BioSubCell (SubCellFractId, SubcellularFraction) VALUES (1, 'whole tissue');
INSERT INTO SamplePathology (PathologyId, Pathology) VALUES (1, 'none');
INSERT INTO SampleSource (SourceId, GroupLeader, ContactPerson) VALUES (1, 'Jane Doe', 'Jane Doe');
INSERT INTO VolumeUnit (VolumeUnitId, Name) VALUES (1, 'ul');
INSERT INTO ConcUnit (ConcUnitId, Name) VALUES (1, 'mg/ml');
INSERT INTO SamplePurification (PurificMethodId, PurificationMethod) VALUES (1, 'none');
INSERT INTO SampleBuffer (BufferId, Buffer) VALUES (1, 'urea/thiourea');
INSERT INTO ConcMethod (ConcMethodId, Name) VALUES (1, 'Bradford');
INSERT INTO Samples (SampleId, ProjectId, SampleName, LabelId, OrganismId, OrganId, CellId, SubCellFractId, PathologyId, SourceId, SampleVolumeUnitId, SampleConcUnitId, PurificMethodId, BufferId, SampleConcMethodId)
    VALUES (1, 1, 'Mouse brain A', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), (2, 1, 'Mouse brain B', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

INSERT INTO Gels (GelId, SampleId, GelName) VALUES (1, 1, 'Gel A1'), (2, 2, 'LC run B1'), (3, 1, 'Gel A2');
INSERT INTO CleavageEnzyme (EnzymeId) VALUES (1);
INSERT INTO EnzymeLot (EnzymeLotId, EnzymeId, ShortName) VALUES (1, 1, 'Trypsin');
INSERT INTO GelSpot (SpotId, GelId, EnzymeLotId, X, Y, pI, MW, SpotNumber, SpotName, Intensity, Area, Volume, Memo)
    VALUES (11, 1, 1, 120.5, 340.0, 5.6, 68000.0, '11', 'A1-11', 1500.0, 200.0, NULL, 'strong spot'),
           (21, 2, 1, NULL, NULL, NULL, NULL, '1', 'B1-1', NULL, NULL, NULL, NULL),
           (31, 3, 1, 118.0, 338.5, 5.6, 68000.0, '11', 'A2-11', 1200.0, 190.0, 2500.0, NULL);
INSERT INTO MaldiSpotGelSpotLink (MaldiSpotId, GelSpotId) VALUES (101, 11), (201, 21);

INSERT INTO Units (UnitId, Name) VALUES (1, 'Da');
INSERT INTO MassSpectrometer (MassSpectrometerId, Description, MSInstrument, InstrumentFamily, MassTolUnitId) VALUES (1, 'MALDI TOF/TOF', 'TOF/TOF 1', 'TOF', 1);
-- MsDataType 0: PMF spectrum, 2: merged MS/MS data of a PFF search, 1: one MS/MS spectrum
INSERT INTO MSData (MSDataId, SpotId, MassSpectrometerId, MSDataType, MSDataSourceFile)
    VALUES (1001, 101, 1, 0, 'A1-11_MS.t2d'), (1002, 101, 1, 2, NULL), (1003, 101, 1, 1, 'A1-11_MSMS.t2d'),
           (2001, 201, 1, 0, 'B1-1_MS.t2d'), (2002, 201, 1, 2, NULL), (2003, 201, 1, 1, 'B1-1_MSMS.t2d');
INSERT INTO MassTable (MSDataId, mass, absi) VALUES (1001, 2490.29, 812.0), (1001, 1149.62, 1520.0),
    (1003, 704.35, 95.0), (1003, 1019.46, 140.0), (2001, 1311.57, 640.0), (2001, 722.34, 410.0),
    (2003, 588.26, 77.0), (2003, 901.43, 120.0);

INSERT INTO FingerprintParams (FingerprintParamsId, ParamsName, MassTol, MassTolUnitId) VALUES (1, 'PMF IPI mouse', 0.1, 1);
INSERT INTO PeptideFragParams (PeptideFragParamsId, ParamsName, PeptideMassTol, PeptideMassTolUnitId, FragMassTol, FragMassTolUnitId) VALUES (1, 'MS/MS IPI mouse', 0.1, 1, 0.5, 1);
INSERT INTO SearchMethod (SearchMethodId, SearchDBId, FingerprintParamsId, PeptideFragParamsId) VALUES (1, 14, 1, NULL), (2, 14, NULL, 1);
INSERT INTO PMFSearchbatches ([PMFSearchBatchId MS]) VALUES (601), (611);
INSERT INTO SearchEvent (SearchEventId, SearchBatchId, SearchMethodId, MSDataId) VALUES (501, 601, 1, 1001), (502, 602, 2, 1002), (511, 611, 1, 2001), (512, 612, 2, 2002);
INSERT INTO dccPE_Mascot (mergedEventId) VALUES (502), (512);
INSERT INTO SearchResult (SearchResultId, SearchEventId) VALUES (701, 501), (702, 502), (711, 511), (712, 512);

INSERT INTO Proteins (ProteinId, Seq, Protein_pI, Protein_MW) VALUES
    (1, 'MKWVTFISLLLLFSSAYSRGVFRRDTHKSEIAHRFKDLGEEHFKGLVLIAFSQYLQQCPFDEHVK', 5.8, 7500.0),
    (2, 'MSDKPDMAEIEKFDKSKLKKTETQEKNPLPSKETIEQEKQAGES', 5.0, 5000.0);
INSERT INTO AccessionNumber (ProteinId, Accession, ProteinName, Taxonomy, DbCode, SearchDbId, PrimaryAccession)
    VALUES (1, 'IPI00000001.2', 'Serum albumin', 'MOUSE', 'IPI', 14, 1), (2, 'IPI00000002.1', 'Thymosin beta-4', 'MOUSE', 'IPI', 14, 1);
INSERT INTO IdentifiedSpots (GelSpotId, SearchResultId, ProteinId) VALUES (11, 701, 1), (11, 702, 1), (21, 711, 2), (21, 712, 2), (31, 701, 1);

INSERT INTO ModificationType (ModificationId, Name, Sites, Formula, MassShift) VALUES (1, 'Carbamidomethyl (C)', 'C', 'H(3) C(2) N O', 57.021464), (2, 'Oxidation (M)', 'M', 'O', 15.994915);
INSERT INTO Peptides (PeptideId, Seq, Mass, MissedCleavages) VALUES (1, 'GLVLIAFSQYLQQCPFDEHVK', 2489.28, 0), (2, 'SDKPDMAEIEK', 1310.56, 1);
INSERT INTO PeptideModification (PeptideId, ModificationId, SeqPosition, ModificationCount) VALUES (1, 1, 14, 1), (2, 2, 6, 1);
INSERT INTO PeptideMatches (SearchResultId, PeptideId) VALUES (701, 1), (711, 2);
INSERT INTO SearchResultPeptidesLink (SearchResultId, PeptideId, MSDataId, ProtonationState) VALUES (702, 1, 1003, 2), (712, 2, 2003, 2);
INSERT INTO ProteinsPeptidesLink (SearchResultId, ProteinId, PeptideId, startpos, endpos) VALUES (701, 1, 1, 45, 65), (702, 1, 1, 45, 65), (711, 2, 2, 2, 12), (712, 2, 2, 2, 12);
