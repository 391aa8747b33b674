-- The method catalog (lcc) for PS2MzIdentMLTest: the Mascot search method of the Mascot search events, whose
-- primary attribute set refers to the used parameter set 200 (tolerances 0.5 and 0.6 Da, trypsin, the fixed
-- modification Carbamidomethyl (C) and the variable one Oxidation (M)); the Phenyx search method of the Phenyx
-- search event, whose primary attribute set refers to the used parameter set 210 (tolerances 0.8 and 0.4 Da,
-- trypsin, the fixed modification Carbamidomethyl (C)); and the mass shifts of the modifications (descriptor
-- set 34: the name at index 0, the mass shift at index 5).

INSERT INTO LM_METHOD_TYPE (ID, UUID, NAME, VERSIONED, HIDDEN) VALUES
    (1, '20000000-0000-0000-0000-000000000001', 'Mascot Search', 1, 0),
    (2, '20000000-0000-0000-0000-000000000002', 'Mascot Parameters', 1, 0),
    (3, '20000000-0000-0000-0000-000000000003', 'Mass Unit', 1, 0),
    (4, '20000000-0000-0000-0000-000000000004', 'Cleavage Enzyme', 1, 0),
    (5, '20000000-0000-0000-0000-000000000005', 'Modification', 1, 0),
    (6, '20000000-0000-0000-0000-000000000006', 'Phenyx Search', 1, 0),
    (7, '20000000-0000-0000-0000-000000000007', 'Phenyx Parameters', 1, 0);
INSERT INTO LM_METHOD (ID, UUID, NAME, HIDDEN, DELETED, METHOD_TYPE_FK) VALUES
    (11, '40000000-0000-0000-0000-000000000001', 'Mascot MS/MS', 0, 0, 1),
    (12, '40000000-0000-0000-0000-000000000002', 'Mascot parameters', 0, 0, 2),
    (13, '40000000-0000-0000-0000-000000000003', 'Da', 0, 0, 3),
    (14, '40000000-0000-0000-0000-000000000004', 'Trypsin', 0, 0, 4),
    (15, '40000000-0000-0000-0000-000000000005', 'Carbamidomethyl (C)', 0, 0, 5),
    (16, '40000000-0000-0000-0000-000000000006', 'Oxidation (M)', 0, 0, 5),
    (17, '40000000-0000-0000-0000-000000000007', 'Phenyx MS/MS', 0, 0, 6),
    (18, '40000000-0000-0000-0000-000000000008', 'Phenyx parameters', 0, 0, 7);
INSERT INTO LM_METHOD_VERSION (ID, UUID, NAME, DESCRIPTION, VERSION, ACTIVE, HIDDEN, DELETED, METHOD_TYPE_FK, METHOD_FK, ATTRIBUTE_SET_FK) VALUES
    (100, '10000000-0000-0000-0000-000000000001', 'Mascot MS/MS', '', '1', 1, 0, 0, 1, 11, 100),
    (200, '10000000-0000-0000-0000-000000000002', 'Mascot parameters', '', '1', 1, 0, 0, 2, 12, 200),
    (300, '10000000-0000-0000-0000-000000000003', 'Da', '', '1', 1, 0, 0, 3, 13, NULL),
    (301, '10000000-0000-0000-0000-000000000004', 'Trypsin', '', '1', 1, 0, 0, 4, 14, NULL),
    (302, '10000000-0000-0000-0000-000000000005', 'Carbamidomethyl (C)', '', '1', 1, 0, 0, 5, 15, NULL),
    (303, '10000000-0000-0000-0000-000000000006', 'Oxidation (M)', '', '1', 1, 0, 0, 5, 16, NULL),
    (110, '10000000-0000-0000-0000-000000000011', 'Phenyx MS/MS', '', '1', 1, 0, 0, 6, 17, 110),
    (210, '10000000-0000-0000-0000-000000000012', 'Phenyx parameters', '', '1', 1, 0, 0, 7, 18, 210);
INSERT INTO LM_ATTRIBUTE_SET (ID) VALUES (100), (110), (200), (210), (401), (402), (403);
INSERT INTO LM_ATTRIBUTE_DESCRIPTOR (ID, NAME, VISIBLE, TYPE, REFERENCE, DESCRIPTOR_SET_FK) VALUES
    (1, 'Mascot Parameters', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000002', 1),
    (2, 'Used', 1, 'Boolean', NULL, 2),
    (3, 'Peptide Mass Tolerance', 1, 'Double', NULL, 2),
    (4, 'Peptide Mass Tolerance Unit', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000003', 2),
    (5, 'Fragment Mass Tolerance', 1, 'Double', NULL, 2),
    (6, 'Fragment Mass Tolerance Unit', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000003', 2),
    (7, 'Cleavage Enzyme', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000004', 2),
    (8, 'Fixed Modifications', 1, 'String', NULL, 2),
    (9, 'Variable Modifications', 1, 'String', NULL, 2),
    (10, 'Phenyx Parameters', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000007', 10),
    (11, 'Used', 1, 'Boolean', NULL, 11),
    (12, 'Peptide Mass Tolerance', 1, 'Double', NULL, 11),
    (13, 'Peptide Mass Tolerance Unit', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000003', 11),
    (14, 'Fragment Mass Tolerance', 1, 'Double', NULL, 11),
    (15, 'Fragment Mass Tolerance Unit', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000003', 11),
    (16, 'Cleavage Enzyme', 1, 'MethodTypeReference', '20000000-0000-0000-0000-000000000004', 11),
    (17, 'Fixed Modifications', 1, 'String', NULL, 11),
    (34, 'Modification', 1, 'String', NULL, 34);
INSERT INTO LM_ATTRIBUTE (ID, VALUE_TYPE, BOOLEAN_VALUE, DOUBLE_VALUE, STRING_VALUE, METHOD_TYPE_REFERENCE, DESCRIPTOR_FK, ATTRIBUTE_SET_FK, ATTRIBUTE_SET_ATTRIBUTES_IDX) VALUES
    (1001, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000002', 1, 100, 0),
    (2001, 'Boolean', 1, NULL, NULL, NULL, 2, 200, 0),
    (2002, 'Double', NULL, 0.5, NULL, NULL, 3, 200, 1),
    (2003, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000003', 4, 200, 2),
    (2004, 'Double', NULL, 0.6, NULL, NULL, 5, 200, 3),
    (2005, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000003', 6, 200, 4),
    (2006, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000004', 7, 200, 5),
    (2007, 'String', NULL, NULL, '10000000-0000-0000-0000-000000000005', NULL, 8, 200, 6),
    (2008, 'String', NULL, NULL, '10000000-0000-0000-0000-000000000006', NULL, 9, 200, 7),
    (1101, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000012', 10, 110, 0),
    (2101, 'Boolean', 1, NULL, NULL, NULL, 11, 210, 0),
    (2102, 'Double', NULL, 0.8, NULL, NULL, 12, 210, 1),
    (2103, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000003', 13, 210, 2),
    (2104, 'Double', NULL, 0.4, NULL, NULL, 14, 210, 3),
    (2105, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000003', 15, 210, 4),
    (2106, 'MethodTypeReference', NULL, NULL, NULL, '10000000-0000-0000-0000-000000000004', 16, 210, 5),
    (2107, 'String', NULL, NULL, '10000000-0000-0000-0000-000000000005', NULL, 17, 210, 6);
-- mass shifts: attribute sets 401 Carbamylation, 402 Methylation, 403 Oxidation
INSERT INTO LM_ATTRIBUTE (ID, VALUE_TYPE, BOOLEAN_VALUE, DOUBLE_VALUE, INTEGER_VALUE, STRING_VALUE, DESCRIPTOR_FK, ATTRIBUTE_SET_FK, ATTRIBUTE_SET_ATTRIBUTES_IDX) VALUES
    (4010, 'String', NULL, NULL, NULL, 'Carbamylation', 34, 401, 0), (4011, 'Boolean', 0, NULL, NULL, NULL, 34, 401, 1),
    (4012, 'String', NULL, NULL, NULL, 'CHNO', 34, 401, 2), (4013, 'String', NULL, NULL, NULL, 'K', 34, 401, 3),
    (4014, 'String', NULL, NULL, NULL, 'N-term', 34, 401, 4), (4015, 'Double', NULL, 43.005814, NULL, NULL, 34, 401, 5),
    (4016, 'String', NULL, NULL, NULL, 'UNIMOD:5', 34, 401, 6), (4017, 'String', NULL, NULL, NULL, 'Carbamyl', 34, 401, 7),
    (4018, 'Integer', NULL, NULL, 5, NULL, 34, 401, 8),
    (4020, 'String', NULL, NULL, NULL, 'Methylation', 34, 402, 0), (4021, 'Boolean', 0, NULL, NULL, NULL, 34, 402, 1),
    (4022, 'String', NULL, NULL, NULL, 'CH2', 34, 402, 2), (4023, 'String', NULL, NULL, NULL, 'K', 34, 402, 3),
    (4024, 'String', NULL, NULL, NULL, 'anywhere', 34, 402, 4), (4025, 'Double', NULL, 14.01565, NULL, NULL, 34, 402, 5),
    (4026, 'String', NULL, NULL, NULL, 'UNIMOD:34', 34, 402, 6), (4027, 'String', NULL, NULL, NULL, 'Methyl', 34, 402, 7),
    (4028, 'Integer', NULL, NULL, 34, NULL, 34, 402, 8),
    (4030, 'String', NULL, NULL, NULL, 'Oxidation', 34, 403, 0), (4031, 'Boolean', 0, NULL, NULL, NULL, 34, 403, 1),
    (4032, 'String', NULL, NULL, NULL, 'O', 34, 403, 2), (4033, 'String', NULL, NULL, NULL, 'M', 34, 403, 3),
    (4034, 'String', NULL, NULL, NULL, 'anywhere', 34, 403, 4), (4035, 'Double', NULL, 15.994915, NULL, NULL, 34, 403, 5),
    (4036, 'String', NULL, NULL, NULL, 'UNIMOD:35', 34, 403, 6), (4037, 'String', NULL, NULL, NULL, 'Oxidation', 34, 403, 7),
    (4038, 'Integer', NULL, NULL, 35, NULL, 34, 403, 8);
