-- One project with one 2D gel (Gel A1) and two spots: spot 11 with a PMF search event that identifies IPI00000001
-- through one peptide, spot 12 with a PFF (MS/MS) search event that identifies IPI00000002 through two peptides, one
-- of them with an oxidised methionine, each peptide from its own MS/MS spectrum. The search events use the Mascot
-- search method "Mascot brain search".

INSERT INTO Projects (ProjectId, ProjectName) VALUES (1, 'Mouse brain study');

INSERT INTO SampleLabel (LabelId, LabelDesc) VALUES (1, 'unlabelled');
INSERT INTO BioOrganisms (OrganismId, OrgName, SystemName, taxid) VALUES (1, 'Mus musculus', 'mouse', '10090');
INSERT INTO BioOrgans (OrganId, Organ) VALUES (1, 'brain');
INSERT INTO BioCells (CellId, CellLine_Tissue) VALUES (1, 'cortex');
INSERT INTO BioSubCell (SubCellFractId, SubcellularFraction) VALUES (1, 'whole tissue');
INSERT INTO SamplePathology (PathologyId, Pathology) VALUES (1, 'none');
INSERT INTO SampleSource (SourceId, GroupLeader, ContactPerson, ContactPersonEmail, SourceInstitution)
    VALUES (1, 'Jane Doe', 'Jane Doe', 'jane.doe@example.org', 'Example Institute');
INSERT INTO VolumeUnit (VolumeUnitId, Name) VALUES (1, 'ul');
INSERT INTO ConcUnit (ConcUnitId, Name) VALUES (1, 'mg/ml');
INSERT INTO ConcMethod (ConcMethodId, Name) VALUES (1, 'Bradford');
INSERT INTO SamplePurification (PurificMethodId, PurificationMethod) VALUES (1, 'none');
INSERT INTO SampleBuffer (BufferId, Buffer) VALUES (1, 'urea/thiourea');
INSERT INTO Department (DeptId, Dept) VALUES (1, 'Proteomics');
INSERT INTO Users (UserId, Forename, Lastname, DeptId) VALUES (1, 'Jane', 'Doe', 1);
INSERT INTO Samples (SampleId, ProjectId, SampleName, UserId, LabelId, OrganismId, OrganId, CellId, SubCellFractId, PathologyId, SourceId, SampleVolumeUnitId, SampleConcUnitId, SampleConcMethodId, PurificMethodId, BufferId)
    VALUES (1, 1, 'Mouse brain A', 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1);

INSERT INTO IEF_Protocol (IEFId, IEFName, IEFStart, IEFStop) VALUES (1, 'IPG 3-10', 3.0, 10.0);
INSERT INTO PAA_Protocol (PAAId, PAAMethod) VALUES (1, 'SDS-PAGE 12%');
INSERT INTO StainProtocol (StainId, StainDesc) VALUES (1, 'Coomassie');
INSERT INTO Gels (GelId, SampleId, GelName, IEFId, PAAId, StainId, ImageFilename, separationtype)
    VALUES (1, 1, 'Gel A1', 1, 1, 1, 'gel_a1.tif', 1);
INSERT INTO CleavageEnzyme (EnzymeId, Name) VALUES (1, 'Trypsin');
INSERT INTO EnzymeLot (EnzymeLotId, EnzymeId, ShortName) VALUES (1, 1, 'Trypsin');
INSERT INTO GelSpot (SpotId, GelId, EnzymeLotId, X, Y, pI, MW, SpotNumber, SpotName, Intensity, Area, Volume, Memo)
    VALUES (11, 1, 1, 120.5, 340.0, 5.6, 68000.0, '11', 'A1-11', 1500.0, 200.0, NULL, 'strong spot'),
           (12, 1, 1, 210.0, 150.0, 5.3, 42000.0, '12', 'A1-12', 900.0, 120.0, 1800.0, NULL);
INSERT INTO MaldiSpotGelSpotLink (MaldiSpotId, GelSpotId) VALUES (101, 11), (102, 12);

INSERT INTO MassSpectrometer (MassSpectrometerId, Description, MSInstrument, MSType) VALUES (1, 'MALDI TOF/TOF', 'ultraflex', 'MALDI-TOF/TOF');
-- MSDataType 0: PMF spectrum, 2: merged MS/MS data of a PFF search, 1: one MS/MS spectrum
INSERT INTO MSData (MSDataId, SpotId, MassSpectrometerId, MSDataType, MSDataSourceFile, ParentMass, ParentProtonationState)
    VALUES (1001, 101, 1, 0, 'A1-11_MS.t2d', NULL, NULL), (1002, 102, 1, 2, NULL, NULL, NULL),
           (1004, 102, 1, 1, 'A1-12_MSMS_1.t2d', 632.79, 2), (1005, 102, 1, 1, 'A1-12_MSMS_2.t2d', 976.46, 1);
INSERT INTO MassTable (MSDataId, mass, absi) VALUES (1001, 2491.30, 812.0), (1001, 1149.62, 1520.0),
    (1004, 704.35, 95.0), (1004, 390.20, 140.0), (1004, 1019.46, 60.0), (1005, 175.12, 210.0), (1005, 703.33, 88.0);

INSERT INTO SearchAlgorithm (SearchAlgorithmId, Name, Version, SupportsFingerprint, SupportsPeptideFrag)
    VALUES (1, 'Sequest', '27', 0, 1), (2, 'Mascot', '2.2', 1, 1), (3, 'PFF-Solver', '1.0', 0, 1), (4, 'Phenyx', '2.5', 0, 1), (5, 'ProFound', '4.10', 1, 0);
INSERT INTO SearchDB (SearchDBId, DBName, DbCode) VALUES (1, 'IPI mouse', 'IPI');
INSERT INTO SearchMethod (SearchMethodId, SearchMethodName, SearchDBId, MassSpectrometerId) VALUES (1, 'Mascot brain search', 1, 1);
INSERT INTO SearchMethodAlgorithmLink (SearchMethodId, SearchAlgorithmId) VALUES (1, 2);
INSERT INTO SearchEvent (SearchEventId, SearchBatchId, SearchMethodId, MSDataId) VALUES (1, 1, 1, 1001), (2, 2, 1, 1002);
INSERT INTO SearchResult (SearchResultId, SearchEventId, SearchAlgorithmId, Rank, MascotScore) VALUES (1, 1, 2, 1, 87.3), (2, 2, 2, 1, 152.6);

INSERT INTO Proteins (ProteinId, Seq, SeqIndex, Protein_pI, Protein_MW)
    VALUES (1, 'MGLVLIAFSQYLQQCPFDEHVKLVNELTEFAK', 1, 5.8, 68700.0), (2, 'MDDDIAALVVSDKPDMAEIEKAGFAGDDAPRAVFPSIVGRPR', 2, 5.3, 41700.0);
INSERT INTO AccessionNumber (AccessionNumberId, ProteinId, Accession, ProteinName, Taxonomy, SearchDbId, PrimaryAccession)
    VALUES (1, 1, 'IPI00000001', 'Serum albumin', 'Mus musculus', 1, 1), (2, 2, 'IPI00000002', 'Actin, cytoplasmic 1', 'Mus musculus', 1, 1);
INSERT INTO IdentifiedSpots (GelSpotId, SearchResultId, ProteinId, AccessionNumberId) VALUES (11, 1, 1, 1), (12, 2, 2, 2);
INSERT INTO SearchResultProteinsLink (SearchResultId, ProteinId, SequenceCoverage) VALUES (1, 1, 35.5), (2, 2, 22.0);

INSERT INTO Peptides (PeptideId, Seq, Mass, MissedCleavages, Modifications)
    VALUES (1, 'GLVLIAFSQYLQQCPFDEHVK', 2490.29, 0, NULL), (2, 'SDKPDMAEIEK', 1263.56, 1, 'Oxidation (M)'), (3, 'AGFAGDDAPR', 975.45, 0, NULL);
INSERT INTO PeptideMatches (SearchResultId, PeptideId) VALUES (1, 1);
INSERT INTO SearchResultPeptidesLink (SearchResultId, PeptideId, MSDataId, ProtonationState, MascotScore) VALUES (2, 2, 1004, 2, 45.2), (2, 3, 1005, 1, 38.9);
INSERT INTO ProteinsPeptidesLink (SearchResultId, ProteinId, PeptideId, startpos, endpos) VALUES (1, 1, 1, 2, 22), (2, 2, 2, 11, 21), (2, 2, 3, 22, 31);
INSERT INTO ModificationType (ModificationId, Name, Sites, Formula, MassShift) VALUES (1, 'Oxidation (M)', 'M', 'O', 15.994915);
INSERT INTO PeptideModification (PeptideId, ModificationId, SeqPosition, ModificationCount) VALUES (2, 1, 6, 1);

-- A second PMF measurement of spot 12 whose search found nothing.
INSERT INTO MSData (MSDataId, SpotId, MassSpectrometerId, MSDataType) VALUES (1003, 102, 1, 0);
INSERT INTO SearchEvent (SearchEventId, SearchBatchId, SearchMethodId, MSDataId) VALUES (3, 3, 1, 1003);
