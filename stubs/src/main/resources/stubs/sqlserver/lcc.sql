-- Stand-in schema of the ProteinScape 2.1 catalog lcc (Microsoft SQL Server, schema dbo; the code names these
-- tables without a schema): the tables and columns that the ProteinScape 2.1 converter (de.obrebex.PS2, de.obrebex.PS2MzIdent) reads for one
-- conversion. One table per statement, ordered by name.

CREATE TABLE LM_ATTRIBUTE (ID bigint, BOOLEAN_VALUE bit, DOUBLE_VALUE float, INTEGER_VALUE int, LONG_VALUE bigint, STRING_VALUE nvarchar(max), TIME_VALUE datetime, BLOB_VALUE varbinary(max), CLOB_VALUE nvarchar(max), XML_VALUE nvarchar(max), METHOD_TYPE_REFERENCE uniqueidentifier, ATTRIBUTE_DESCRIPTOR_SET_REF uniqueidentifier, VALUE_TYPE nvarchar(255), DESCRIPTOR_FK bigint, ATTRIBUTE_SET_FK bigint, ATTRIBUTE_SET_ATTRIBUTES_IDX int);

CREATE TABLE LM_ATTRIBUTE_DESCRIPTOR (ID bigint, NAME nvarchar(255), OPTIONAL bit, UPDATEABLE bit, VISIBLE bit, TYPE nvarchar(255), REFERENCE uniqueidentifier, VALIDATION_DATA nvarchar(max), DEFAULT_VALUE_FK bigint, DESCRIPTOR_SET_FK bigint);

CREATE TABLE LM_ATTRIBUTE_SET (ID bigint, ATTRIBUTE_DESCRIPTOR_SET_FK bigint);

CREATE TABLE LM_METHOD (ID bigint, UUID uniqueidentifier, NAME nvarchar(255), UPDATEABLE bit, HIDDEN bit, DELETED bit, OWNER_USER_ID bigint, METHOD_TYPE_FK bigint, CURRENT_VERSION_FK bigint, CREATION_DATE datetime);

CREATE TABLE LM_METHOD_TYPE (ID bigint, UUID uniqueidentifier, NAME nvarchar(255), DESCRIPTION nvarchar(max), VERSIONED bit, RENAMEABLE bit, HIDDEN bit, CREATION_DATE datetime, ATTRIBUTE_DESCRIPTOR_SET_FK bigint, METHOD_TYPE_FAMILY_FK bigint, METHOD_TYPE_FAMILY_OFFSPRING_IDX int);

CREATE TABLE LM_METHOD_VERSION (ID bigint, UUID uniqueidentifier, NAME nvarchar(255), DESCRIPTION nvarchar(max), VERSION nvarchar(255), NEW_BRANCH bit, LABEL nvarchar(255), ACTIVE bit, HIDDEN bit, DELETED bit, UPDATEABLE bit, METHOD_TYPE_FK bigint, METHOD_FK bigint, ATTRIBUTE_SET_FK bigint, BRANCH_FK bigint, BASE_METHOD_FK bigint, SUPERVERSION_FK bigint, MODIFICATION_DATE datetime);
