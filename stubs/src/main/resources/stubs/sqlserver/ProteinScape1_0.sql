-- Stand-in schema of the ProteinScape 1.3 catalog ProteinScape1_0 (Microsoft SQL Server, schema dbo; the code names
-- these tables without a schema): the tables and columns that ImportMain and the
-- ProteinScape 1.3 converter (ProCon.ProteinScapeGel_flat, ProCon.ProteinScape13_queries) read. One table per
-- statement, ordered by name.

CREATE TABLE AccessionNumber (ProteinId int, Accession nvarchar(255), ProteinName nvarchar(255), Taxonomy nvarchar(255), DbCode nvarchar(50), SearchDbId int, PrimaryAccession int, AccessionNumberId int);

CREATE TABLE BioCells (CellId int, CellLine_Tissue nvarchar(255));

CREATE TABLE BioOrganisms (OrganismId int, OrgName nvarchar(255), SystemName nvarchar(255), DBSearch nvarchar(255), taxid nvarchar(50), orglevel int, orderno int);

CREATE TABLE BioOrgans (OrganId int, Organ nvarchar(255));

CREATE TABLE BioSubCell (SubCellFractId int, SubcellularFraction nvarchar(255));

CREATE TABLE CleavageEnzyme (EnzymeId int, Name nvarchar(255), CleaveSites nvarchar(50), CleaveAtN_C bit, NotCleave nvarchar(50), CoupledModification nvarchar(255));

CREATE TABLE ConcMethod (ConcMethodId int, Name nvarchar(255));

CREATE TABLE ConcUnit (ConcUnitId int, Name nvarchar(50));

CREATE TABLE dccPE_Mascot (mergedEventId int);

CREATE TABLE Department (DeptId int, Dept nvarchar(255));

CREATE TABLE DigestionProtocol (DigestionProtocolId int, Name nvarchar(255));

CREATE TABLE EnzymeLot (EnzymeLotId int, EnzymeId int, ShortName nvarchar(255), Supplier nvarchar(255), LotNo nvarchar(50));

CREATE TABLE FingerprintParams (FingerprintParamsId int, ParamsName nvarchar(255), SearchForMix int, pIMin float, pIMax float, ProteinMassMin float, ProteinMassMax float, ProteinMassExp float, MaxMissedCleavages int, SequenceTag nvarchar(255), hidden int, CalibrationIdentifiedProteins int, ScoreBoosterKnown int, ScoreBoosterSuspected int, ScoreBoosterAdducts int, ScoreBoosterInteractive int, ScoreBoosterCalibration int, ScoreBoosterOnlyUnexplained int, ScoreBoosterPolymer int, CalTol float, MassTol float, MassTolUnitId int, MassType int, ProtonationState int, EnzymeId int);

CREATE TABLE Gels (GelId int, SampleId int, GelName nvarchar(255), GelDate datetime, SampleVolumeOnGel float, PixWidth int, PixHeight int, ImageFilename nvarchar(255), OrigImageHost nvarchar(255), OrigImagePath nvarchar(255), ImageType nvarchar(50), GelProducerId int, PAAId int, IEFId int, StainId int, StateId int, GelDPI int, Memo nvarchar(255), Is384Plate bit, GelIdString nvarchar(255), IsMaster bit, IsRef bit, gelcode nvarchar(50), separationtype int);

CREATE TABLE GelSpot (SpotId int, GelId int, EnzymeLotId int, X float, Y float, pI float, MW float, SpotNumber nvarchar(50), SpotName nvarchar(255), Intensity float, Area float, Volume float, Memo nvarchar(255), MaldiPreparationProtocolId int, DigestionProtocolId int, ToolId int);

CREATE TABLE IdentifiedSpots (GelSpotId int, SearchResultId int, ProteinId int, AccessionNumberId int);

CREATE TABLE IEF_Protocol (IEFId int, IEFName nvarchar(255), IEFStart float, IEFStop float, IEFNonLinear bit, IEFSampleLoading nvarchar(255), IEFVoltageHours int, IEFLength int);

CREATE TABLE MaldiPreparationProtocol (MaldiPreparationProtocolId int, Name nvarchar(255), Matrix nvarchar(255), SampleVolume float, MatrixVolume float, MatrixSolvent nvarchar(255));

CREATE TABLE MaldiSpotGelSpotLink (MaldiSpotId int, GelSpotId int);

CREATE TABLE MassSpectrometer (MassSpectrometerId int, Description nvarchar(255), MSInstrument nvarchar(255), MSType nvarchar(255), ProteinFragTechnique nvarchar(255), PeptideMassTolWithIntStd float, PeptideMassTolWithoutIntStd float, PrecursorIsolation float, InstrumentFamily nvarchar(255), idstr nvarchar(255), CalibType nvarchar(255), active int, MassTolUnitId int);

CREATE TABLE MassTable (MSDataId int, mass float, reli float, absi float, area float, reso float, chisq float, goodn float, meth int, type int, ProtonationState int, selected int, scoreflags int, masscal float, noise float, s2n float, PFFselected int);

CREATE TABLE Modification (ModificationTypeId int, ModificationComplete bit, FingerPrintParamsId int, PeptideFragParamsId int);

CREATE TABLE ModificationType (ModificationId int, Name nvarchar(255), Sites nvarchar(50), Formula nvarchar(255), MassShift float, category nvarchar(255), netcharge int, location nvarchar(50), alias nvarchar(255), ShortName nvarchar(50), SILE bit);

CREATE TABLE MSData (MSDataId int, SpotId int, MassSpectrometerId int, MSDataType int, MSDataString nvarchar(max), MSAcqDate datetime, MSDataSourceFile nvarchar(255), DataComment1 nvarchar(255), DataComment2 nvarchar(255), DataComment3 nvarchar(255), MSProcDate datetime, ParentMass float, ParentProtonationState int, ML1 float, ML2 float, ML3 float, calstatus int, shots int, idstr nvarchar(255), idrefstr nvarchar(255), ParentIsAvg int, msmsstage int, insttype int, entrydate datetime, combtype int, ParentMassId int, idrawstr nvarchar(255), ML1calib float, ML2calib float, ML3calib float, fragtype int, MSDataProducerId int, InstrDBId int, LCMSRunId int, cmpdid int, Quality float);

CREATE TABLE PAA_Protocol (PAAId int, PAAMethod nvarchar(255), PAAPercentCrossLink float, PAAGradient bit, PAAConc1 float, PAAConc2 float, PAAMemo nvarchar(255), PAADimensionX float, PAADimensionY float, PAADimensionZ float);

CREATE TABLE peparams (peparamsid int, methodname nvarchar(255), GenerateNonRedundant bit, IncludeIdentified bit, MascotPeptideScoreThreshold float, MascotUniqueScore float, MascotUseIdentityScore bit, MascotWeighting float, MaxNumberOfProteins int, MaxProteinMass float, MinNumberOfPeptides int, PhenyxPeptideScoreThreshold float, PhenyxUniqueScore float, PhenyxWeighting float, ProteinSolverPeptideScoreThreshold float, ProteinSolverUniqueScore float, ProteinSolverWeighting float, SequestPeptideScoreThreshold float, SequestUniqueScore float, SequestWeighting float, UseMascot bit, UsePhenyx bit, UseProteinSolver bit, UseSequest bit);

CREATE TABLE PeptideFragParams (PeptideFragParamsId int, ParamsName nvarchar(255), NeutralLosses_a int, NeutralLosses_b int, NeutralLosses_y int, IonSeriesWeighting_a float, IonSeriesWeighting_b float, IonSeriesWeighting_c float, IonSeriesWeighting_d float, IonSeriesWeighting_v float, IonSeriesWeighting_w float, IonSeriesWeighting_x float, IonSeriesWeighting_y float, IonSeriesWeighting_z float, TaxonomyId int, FragMassTolUnitId int, FragProtonationState int, PeptideMassTolUnitId int, PeptideProtonationState int, MaxMissedCleavages int, SequenceFilter nvarchar(255), ProteinMassMin float, ProteinMassMax float, ProteinMassExp float, pIMin float, pIMax float, EnzymeId int, SequenceTag nvarchar(255), hidden int, UserId int, PeptideMassTol float, PeptideMassType int, FragMassTol float, FragMassType int, SILE int, phxparamsid int);

CREATE TABLE PeptideMatches (SearchResultId int, PeptideId int);

CREATE TABLE PeptideModification (PeptideId int, ModificationId int, SeqPosition int, ModificationCount int);

CREATE TABLE Peptides (PeptideId int, Seq nvarchar(255), Mass float, MissedCleavages int, Modifications nvarchar(255));

CREATE TABLE phxinstrument (phxinstrumentid int, name nvarchar(255), defaultparentcharge nvarchar(50), scoringname nvarchar(255), fragtol nvarchar(50), spectrumtype nvarchar(50), scoringfile nvarchar(255));

CREATE TABLE phxparams (phxparamsid int, phxinstrumentid int, name nvarchar(255), zscore float, pvalue float, conflictreso bit, pepminlen int, acscore float, defparentcharge int, trustparentcharge bit, turbo bit, turbocov float, turboseries int, turbotol float, turbotolunitid int);

CREATE TABLE PMFSearchbatches ([PMFSearchBatchId MS] int);

CREATE TABLE Projects (ProjectId int, ProjectName nvarchar(255));

CREATE TABLE Proteins (ProteinId int, Seq nvarchar(max), SeqIndex int, Protein_pI float, Protein_MW float);

CREATE TABLE ProteinsPeptidesLink (SearchResultId int, ProteinId int, PeptideId int, startpos int, endpos int);

CREATE TABLE SampleBuffer (BufferId int, Buffer nvarchar(255));

CREATE TABLE SampleLabel (LabelId int, LabelDesc nvarchar(255));

CREATE TABLE SamplePathology (PathologyId int, Pathology nvarchar(255));

CREATE TABLE SamplePurification (PurificMethodId int, PurificationMethod nvarchar(255));

CREATE TABLE Samples (SampleId int, ProjectId int, SampleName nvarchar(255), SampleDate datetime, PurificFract nvarchar(255), Treatment nvarchar(255), SampleVolume float, SampleVolumeUnitId int, SampleConc float, SampleConcUnitId int, SampleConcMethodId int, SampleMemo nvarchar(255), LabelId int, OrganismId int, OrganId int, CellId int, SubCellFractId int, PathologyId int, SourceId int, PurificMethodId int, BufferId int, SampleType int, SILEModificationId int, UserId int);

CREATE TABLE SampleSource (SourceId int, GroupLeader nvarchar(255), ContactPerson nvarchar(255), ContactPersonEmail nvarchar(255), SourceInstitution nvarchar(255), ContactPersonPhone nvarchar(50), ContactPersonFax nvarchar(50));

CREATE TABLE SearchAlgorithm (SearchAlgorithmId int, Name nvarchar(255), Version nvarchar(50), SupportsFingerprint bit, SupportsPeptideFrag bit, active bit, url nvarchar(255), threads int, UseBioclust bit, weighting float);

CREATE TABLE SearchDB (SearchDBId int, DBName nvarchar(255), DBType int, active bit, DbCode nvarchar(50), DecoyPattern nvarchar(255));

CREATE TABLE SearchEvent (SearchEventId int, SearchBatchId int, SearchMethodId int, MSDataId int);

CREATE TABLE SearchMethod (SearchMethodId int, SearchDBId int, FingerprintParamsId int, PeptideFragParamsId int, SearchMethodName nvarchar(255), NuclReadingFrame int, SearchResultsAsked int, MSDataType int, UserId int, hidden bit, AutomaticResultsScore1 float, AutomaticResultsScore2 float, AutomaticResultsScoreType1 int, AutomaticResultsScoreType2 int, MassSpectrometerId int, SearchType int, peparamsid int);

CREATE TABLE SearchMethodAlgorithmLink (SearchMethodId int, SearchAlgorithmId int);

CREATE TABLE SearchResult (SearchResultId int, SearchEventId int, SearchAlgorithmId int, Rank int, SequestMetaScore float, MascotScore float, PFFSolverExp float, phxacscore float, ProFoundScore float);

CREATE TABLE SearchResultPeptidesLink (SearchResultId int, PeptideId int, MSDataId int, ProtonationState int, IntensityCoverage float, SequestMetaScore float, MascotScore float, SonarScore float, PFFSolverExp float, phxzscore float, phxpvalue float);

CREATE TABLE SearchResultProteinsLink (SearchResultId int, ProteinId int, SequenceCoverage decimal(5,2));

CREATE TABLE SpotTools (ToolId int, Name nvarchar(255), Shape nvarchar(50), Radius float);

CREATE TABLE StainProtocol (StainId int, StainDesc nvarchar(255), StainingAgent nvarchar(255), Detail nvarchar(255));

CREATE TABLE Units (UnitId int, Name nvarchar(50));

CREATE TABLE Users (UserId int, Forename nvarchar(255), Lastname nvarchar(255), DeptId int);

CREATE TABLE VolumeUnit (VolumeUnitId int, Name nvarchar(50));
