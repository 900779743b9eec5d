-- Database of DigestDB and FormFindUnique: one protein table and one peptide table for each
-- FASTA type and enzyme, named by the prefix that DigestDB is given plus "prot" and "pept".
-- Run with: mariadb -u root < wellaRo/schema.sql

create database if not exists peptidedb;
use peptidedb;

-- IPI proteins (prepStateProt of [ipi] in digestDBProp.txt)
create table if not exists ipi_trypsinprot (
  id int auto_increment primary key,
  accession varchar(250),
  gi_id varchar(250),
  uniprot_id varchar(250),
  trembl_id varchar(250),
  ensembl_id varchar(250),
  refseq_id varchar(250),
  vega_id varchar(250),
  hinv_id varchar(250),
  genesymbol_id varchar(250),
  tax_id varchar(250),
  protname text,
  sequence mediumtext,
  mass double,
  numb_x int,
  numb_b int,
  numb_z int,
  flag_wc boolean
);

-- SwissProt proteins (prepStateProt of [swissprot])
create table if not exists sprot_trypsinprot (
  id int auto_increment primary key,
  accession varchar(250),
  id_short varchar(250),
  protname text,
  sequence mediumtext,
  tax_id varchar(250),
  mass double,
  numb_x int,
  numb_b int,
  numb_z int,
  flag_wc boolean
);

-- Peptides (prepStatePept); prot_id is the id of their protein, the masses are null when the
-- peptide holds an ambiguous residue
create table if not exists ipi_trypsinpept (
  id int auto_increment primary key,
  sequence text,
  mono_mass double,
  avg_mass double,
  prot_id int,
  flag_wc boolean,
  key (sequence(64)),
  key (prot_id)
);

create table if not exists ipi_aspnprot like ipi_trypsinprot;
create table if not exists ipi_aspnpept like ipi_trypsinpept;
create table if not exists ipi_trypsinaspnprot like ipi_trypsinprot;
create table if not exists ipi_trypsinaspnpept like ipi_trypsinpept;
create table if not exists sprot_trypsinpept like ipi_trypsinpept;
create table if not exists sprot_aspnprot like sprot_trypsinprot;
create table if not exists sprot_aspnpept like ipi_trypsinpept;
create table if not exists sprot_trypsinaspnprot like sprot_trypsinprot;
create table if not exists sprot_trypsinaspnpept like ipi_trypsinpept;
