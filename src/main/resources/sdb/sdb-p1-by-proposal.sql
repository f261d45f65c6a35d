-- The layout of the phase 1 tables that the phase 1 visibility tools read and write
-- (VisibilityWindowsUpdater -p 1 and Phase1VisibilityUpdater): P1ProposalTarget and
-- P1ObservingWindow keyed by Proposal_Id. Load it after sdb.sql into the database these tools use:
--   mariadb -h 127.0.0.1 -u root sdb < src/main/resources/sdb/sdb-p1-by-proposal.sql
-- The phase 1 mapper (MappingService) empties these tables with Table.deleteAll, which refuses
-- tables with a Proposal_Id column, so it needs a database without this file.

ALTER TABLE `P1ProposalTarget` ADD COLUMN `Proposal_Id` int(11) DEFAULT NULL;
ALTER TABLE `P1ObservingWindow` ADD COLUMN `Proposal_Id` int(11) DEFAULT NULL;
