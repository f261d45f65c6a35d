-- Science database (SDB) schema: the tables and columns that the utilities (MappingService and the
-- command-line tools) read and write, in their plainest working form, with the rows of the lookup
-- tables. Load it into an empty database, e.g.
--   mariadb -h 127.0.0.1 -u root -e "CREATE DATABASE sdb"
--   mariadb -h 127.0.0.1 -u root sdb < src/main/resources/sdb/sdb.sql
-- Every CREATE and INSERT statement starts on its own line with the backquoted table name (the test
-- base class AbstractSdbTestCase picks the statements of single tables from this file).

SET FOREIGN_KEY_CHECKS=0;

CREATE TABLE `Bandpass` (
  `Bandpass_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FilterName` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Bandpass_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlindOffset` (
  `BlindOffset_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` int(11) DEFAULT NULL,
  `DecM` int(11) DEFAULT NULL,
  `DecS` double DEFAULT NULL,
  `DecSign` varchar(255) DEFAULT NULL,
  `EastOffset` double DEFAULT NULL,
  `Equinox` double DEFAULT NULL,
  `Mag` double DEFAULT NULL,
  `NorthOffset` double DEFAULT NULL,
  `Observation_Order` int(11) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  `RaH` int(11) DEFAULT NULL,
  `RaM` int(11) DEFAULT NULL,
  `RaS` double DEFAULT NULL,
  PRIMARY KEY (`BlindOffset_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Block` (
  `Block_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockCode_Id` int(11) DEFAULT NULL,
  `BlockStatus_Id` int(11) DEFAULT NULL,
  `Block_Name` varchar(255) DEFAULT NULL,
  `Comments` text,
  `ContinuousVisit` tinyint(1) DEFAULT NULL,
  `MaxLunarPhase` double DEFAULT NULL,
  `MaxSeeing` double DEFAULT NULL,
  `MinLunarAngularDistance` double DEFAULT NULL,
  `MinSeeing` double DEFAULT NULL,
  `Moon_Id` int(11) DEFAULT NULL,
  `NAttempted` int(11) DEFAULT NULL,
  `NDone` int(11) DEFAULT NULL,
  `NVisits` int(11) DEFAULT NULL,
  `ObsTime` int(11) DEFAULT NULL,
  `OldPiPriority` int(11) DEFAULT NULL,
  `OverheadTime` int(11) DEFAULT NULL,
  `PiRanking_Id` int(11) DEFAULT NULL,
  `PreScienceOverheads` double DEFAULT NULL,
  `Priority` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `ReducedObsTime` int(10) unsigned DEFAULT NULL,
  `Transparency_Id` int(11) DEFAULT NULL,
  `WaitDays` int(11) DEFAULT NULL,
  `LastObserved` datetime DEFAULT NULL,
  PRIMARY KEY (`Block_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockCode` (
  `BlockCode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockCode` varchar(255) DEFAULT NULL,
  `MaxNVisits` int(11) DEFAULT NULL,
  `PiptBlockCode` varchar(255) AS (`BlockCode`) VIRTUAL,
  PRIMARY KEY (`BlockCode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockPointWindow` (
  `BlockPointWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `PointingEnd` double DEFAULT NULL,
  `PointingStart` double DEFAULT NULL,
  PRIMARY KEY (`BlockPointWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockPool` (
  `BlockPool_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `Pool_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`BlockPool_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockStatus` (
  `BlockStatus_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockStatus` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BlockStatus_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockVisibilityWindow` (
  `BlockVisibilityWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockVisibilityWindowType_Id` int(11) DEFAULT NULL,
  `Block_Id` int(11) DEFAULT NULL,
  `VisibilityEnd` datetime DEFAULT NULL,
  `VisibilityStart` datetime DEFAULT NULL,
  PRIMARY KEY (`BlockVisibilityWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockVisibilityWindowType` (
  `BlockVisibilityWindowType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockVisibilityWindowType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BlockVisibilityWindowType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockVisibilityWindow_AnyMoon` (
  `BlockVisibilityWindow_AnyMoon_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `VisibilityEnd` datetime DEFAULT NULL,
  `VisibilityStart` datetime DEFAULT NULL,
  PRIMARY KEY (`BlockVisibilityWindow_AnyMoon_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockVisit` (
  `BlockVisit_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockVisitStatus_Id` int(11) DEFAULT NULL,
  `Block_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`BlockVisit_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BlockVisitStatus` (
  `BlockVisitStatus_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BlockVisitStatus` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BlockVisitStatus_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Bvit` (
  `Bvit_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitFilter_Id` int(11) DEFAULT NULL,
  `BvitMode_Id` int(11) DEFAULT NULL,
  `BvitNeutralDensity_Id` int(11) DEFAULT NULL,
  `IrisSize` double DEFAULT NULL,
  `ShutterOpenTime` double DEFAULT NULL,
  PRIMARY KEY (`Bvit_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BvitFilter` (
  `BvitFilter_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitFilter_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BvitFilter_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BvitMode` (
  `BvitMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitMode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BvitMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BvitNeutralDensity` (
  `BvitNeutralDensity_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitNeutralDensity_Setting` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`BvitNeutralDensity_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BvitPattern` (
  `BvitPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`BvitPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `BvitPatternDetail` (
  `BvitPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitPattern_Id` int(11) DEFAULT NULL,
  `BvitPattern_Order` int(11) DEFAULT NULL,
  `Bvit_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`BvitPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `CalFilter` (
  `CalFilter_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CalFilter` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`CalFilter_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `DitherPattern` (
  `DitherPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DitherPatternDescription` text,
  `NHorizontalTiles` int(11) DEFAULT NULL,
  `NSteps` int(11) DEFAULT NULL,
  `NVerticalTiles` int(11) DEFAULT NULL,
  `OffsetSize` double DEFAULT NULL,
  PRIMARY KEY (`DitherPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `FindingChart` (
  `FindingChart_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Comments` text,
  `Observation_Order` int(11) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  `ValidFrom` datetime DEFAULT NULL,
  `ValidUntil` datetime DEFAULT NULL,
  PRIMARY KEY (`FindingChart_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `GuideMethod` (
  `GuideMethod_Id` int(11) NOT NULL AUTO_INCREMENT,
  `GuideMethod` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`GuideMethod_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `GuideStar` (
  `GuideStar_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` int(11) DEFAULT NULL,
  `DecM` int(11) DEFAULT NULL,
  `DecS` double DEFAULT NULL,
  `DecSign` varchar(255) DEFAULT NULL,
  `Equinox` double DEFAULT NULL,
  `EquinoxRounded` double DEFAULT NULL,
  `Mag` double DEFAULT NULL,
  `RaH` int(11) DEFAULT NULL,
  `RaM` int(11) DEFAULT NULL,
  `RaS` double DEFAULT NULL,
  PRIMARY KEY (`GuideStar_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HorizonsTarget` (
  `HorizonsTarget_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Identifier` varchar(255) DEFAULT NULL,
  `OutputInterval` double DEFAULT NULL,
  PRIMARY KEY (`HorizonsTarget_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Hrs` (
  `Hrs_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsBlueDetector_Id` int(11) DEFAULT NULL,
  `HrsConfig_Id` int(11) DEFAULT NULL,
  `HrsProcedure_Id` int(11) DEFAULT NULL,
  `HrsRedDetector_Id` int(11) DEFAULT NULL,
  `MinSN` double DEFAULT NULL,
  `ObservingTime` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  PRIMARY KEY (`Hrs_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsBlueDetector` (
  `HrsBlueDetector_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsRoSpeed_Id` int(11) DEFAULT NULL,
  `HrsRoAmplifiers_Id` int(11) DEFAULT NULL,
  `PreBinRows` int(11) DEFAULT NULL,
  `PreBinCols` int(11) DEFAULT NULL,
  `PreShuffle` int(11) DEFAULT NULL,
  `PostShuffle` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsBlueDetector_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsConfig` (
  `HrsConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FibreSeparation` double DEFAULT NULL,
  `HrsExposureType_Id` int(11) DEFAULT NULL,
  `HrsIodineCellPosition_Id` int(11) DEFAULT NULL,
  `HrsMode_Id` int(11) DEFAULT NULL,
  `HrsNodAndShuffle_Id` int(11) DEFAULT NULL,
  `HrsTargetLocation_Id` int(11) DEFAULT NULL,
  `ThArLampOn` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`HrsConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsExposurePattern` (
  `HrsExposurePattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsExposurePattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsExposurePatternDetail` (
  `HrsExposurePatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureTime` double DEFAULT NULL,
  `HrsExposurePattern_Id` int(11) DEFAULT NULL,
  `HrsExposurePattern_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsExposurePatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsExposureType` (
  `HrsExposureType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsExposureType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsIodineCellPosition` (
  `HrsIodineCellPosition_Id` int(11) NOT NULL AUTO_INCREMENT,
  `IodineCellPosition` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsIodineCellPosition_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsMode` (
  `HrsMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureMode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsNodAndShuffle` (
  `HrsNodAndShuffle_Id` int(11) NOT NULL AUTO_INCREMENT,
  `NodCount` int(11) DEFAULT NULL,
  `NodInterval` double DEFAULT NULL,
  PRIMARY KEY (`HrsNodAndShuffle_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsPattern` (
  `HrsPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsPatternDetail` (
  `HrsPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsPattern_Id` int(11) DEFAULT NULL,
  `HrsPattern_Order` int(11) DEFAULT NULL,
  `Hrs_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsProcedure` (
  `HrsProcedure_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsBlueExposurePattern_Id` int(11) DEFAULT NULL,
  `HrsRedExposurePattern_Id` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsProcedure_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsRedDetector` (
  `HrsRedDetector_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsRoSpeed_Id` int(11) DEFAULT NULL,
  `HrsRoAmplifiers_Id` int(11) DEFAULT NULL,
  `PreBinRows` int(11) DEFAULT NULL,
  `PreBinCols` int(11) DEFAULT NULL,
  `PreShuffle` int(11) DEFAULT NULL,
  `PostShuffle` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  PRIMARY KEY (`HrsRedDetector_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsRoAmplifiers` (
  `HrsRoAmplifiers_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsRoAmplifiers` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsRoAmplifiers_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsRoSpeed` (
  `HrsRoSpeed_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RoSpeed` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsRoSpeed_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `HrsTargetLocation` (
  `HrsTargetLocation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `TargetLocation` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`HrsTargetLocation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Institute` (
  `Institute_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Department` varchar(255) DEFAULT NULL,
  `InstituteName_Id` int(11) DEFAULT NULL,
  `Partner_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Institute_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `InstituteName` (
  `InstituteName_Id` int(11) NOT NULL AUTO_INCREMENT,
  `InstituteName_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`InstituteName_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Investigator` (
  `Investigator_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Email` varchar(255) DEFAULT NULL,
  `Institute_Id` int(11) DEFAULT NULL,
  `PiptUser_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Investigator_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Lamp` (
  `Lamp_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Lamp` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Lamp_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Moon` (
  `Moon_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Moon` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Moon_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `MovingGuideStar` (
  `MovingGuideStar_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecDot` double DEFAULT NULL,
  `Epoch` timestamp NULL DEFAULT NULL,
  `GuideStar_Id` int(11) DEFAULT NULL,
  `RaDot` double DEFAULT NULL,
  PRIMARY KEY (`MovingGuideStar_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `MovingTable` (
  `MovingTable_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` int(11) DEFAULT NULL,
  `DecDot` double DEFAULT NULL,
  `DecM` int(11) DEFAULT NULL,
  `DecS` double DEFAULT NULL,
  `DecSign` varchar(255) DEFAULT NULL,
  `Epoch` timestamp NULL DEFAULT NULL,
  `Equinox` double DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `RaDot` double DEFAULT NULL,
  `RaH` int(11) DEFAULT NULL,
  `RaM` int(11) DEFAULT NULL,
  `RaS` double DEFAULT NULL,
  `Target_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`MovingTable_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `MovingTableFile` (
  `MovingTableFile_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Path` varchar(255) DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `Target_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`MovingTableFile_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `MovingTarget` (
  `MovingTarget_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecDot` decimal(12,5) DEFAULT NULL,
  `Epoch` timestamp NULL DEFAULT NULL,
  `RaDot` decimal(12,5) DEFAULT NULL,
  PRIMARY KEY (`MovingTarget_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `MultiPartner` (
  `MultiPartner_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Partner_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  `ReqTimePercent` int(11) DEFAULT NULL,
  `ReqTimeAmount` double DEFAULT NULL,
  PRIMARY KEY (`MultiPartner_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `NirGrating` (
  `NirGrating_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Grating` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`NirGrating_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ObsConfig` (
  `ObsConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssPattern_Id` int(11) DEFAULT NULL,
  `PayloadConfig_Id` int(11) DEFAULT NULL,
  `SalticamPattern_Id` int(11) DEFAULT NULL,
  `HrsPattern_Id` int(11) DEFAULT NULL,
  `BvitPattern_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`ObsConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Observation` (
  `Observation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ObsTime` double DEFAULT NULL,
  `Observation_Name` varchar(255) DEFAULT NULL,
  `Observation_Order` int(11) DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  `Target_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Observation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ObservingWindow` (
  `ObservingWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `LunarAngularDistance` double DEFAULT NULL,
  `LunarPhase` double DEFAULT NULL,
  `RelaxedWindowEnd` datetime DEFAULT NULL,
  `RelaxedWindowStart` datetime DEFAULT NULL,
  `StrictWindowEnd` datetime DEFAULT NULL,
  `StrictWindowStart` datetime DEFAULT NULL,
  PRIMARY KEY (`ObservingWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Bvit` (
  `P1Bvit_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BvitFilter_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Bvit_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1BvitSimulation` (
  `P1BvitSimulation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Bvit_Id` int(11) DEFAULT NULL,
  `P1BvitSimulation_Name` varchar(255) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `PiComment` text,
  PRIMARY KEY (`P1BvitSimulation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Config` (
  `P1Config_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Salticam_Id` int(11) DEFAULT NULL,
  `P1Rss_Id` int(11) DEFAULT NULL,
  `P1Hrs_Id` int(11) DEFAULT NULL,
  `P1Bvit_Id` int(11) DEFAULT NULL,
  `P1Nir_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Config_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1ExternalFunding` (
  `P1ExternalFunding_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FundingSource` varchar(255) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1ExternalFunding_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Hrs` (
  `P1Hrs_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HrsMode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Hrs_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1HrsSimulation` (
  `P1HrsSimulation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Hrs_Id` int(11) DEFAULT NULL,
  `P1HrsSimulation_Name` varchar(255) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `PiComment` text,
  PRIMARY KEY (`P1HrsSimulation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1MinTime` (
  `P1MinTime_Id` int(11) NOT NULL AUTO_INCREMENT,
  `P1MinimumUsefulTime` double DEFAULT NULL,
  `P1TimeComment` text,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1MinTime_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Nir` (
  `P1Nir_Id` int(11) NOT NULL AUTO_INCREMENT,
  `NirGrating_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Nir_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1NirSimulation` (
  `P1NirSimulation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Nir_Id` int(11) DEFAULT NULL,
  `P1NirSimulation_Name` varchar(255) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `PiComment` text,
  PRIMARY KEY (`P1NirSimulation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1ObservingConditions` (
  `P1ObservingConditions_Id` int(11) NOT NULL AUTO_INCREMENT,
  `MaxSeeing` double DEFAULT NULL,
  `ObservingConditionsDescription` text,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  `Transparency_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1ObservingConditions_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1ObservingWindow` (
  `P1ObservingWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Target_Id` int(11) DEFAULT NULL,
  `RelaxedWindowStart` datetime DEFAULT NULL,
  `RelaxedWindowEnd` datetime DEFAULT NULL,
  `StrictWindowStart` datetime DEFAULT NULL,
  `StrictWindowEnd` datetime DEFAULT NULL,
  `LunarPhase` double DEFAULT NULL,
  `LunarAngularDistance` double DEFAULT NULL,
  PRIMARY KEY (`P1ObservingWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1OptionalTargets` (
  `P1OptionalTargets_Id` int(11) NOT NULL AUTO_INCREMENT,
  `OptionalTargetsToObserve` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1OptionalTargets_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1P2Diff` (
  `P1P2Diff_Id` int(11) NOT NULL AUTO_INCREMENT,
  `P1P2DiffType_Id` int(11) DEFAULT NULL,
  `P1Proposal_Id` int(11) DEFAULT NULL,
  `P1Value` varchar(255) DEFAULT NULL,
  `P2Proposal_Id` int(11) DEFAULT NULL,
  `P2Value` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`P1P2Diff_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1P2DiffType` (
  `P1P2DiffType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DiffType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`P1P2DiffType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1PreviousProposalStatus` (
  `P1PreviousProposalStatus_Id` int(11) NOT NULL AUTO_INCREMENT,
  `PreviousProposalCode_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Status` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`P1PreviousProposalStatus_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1ProposalTarget` (
  `P1ProposalTarget_Id` int(11) NOT NULL AUTO_INCREMENT,
  `MaxLunarPhase` double DEFAULT NULL,
  `MaxTrackLength` int(11) DEFAULT NULL,
  `NVisits` int(11) DEFAULT NULL,
  `NightCount` int(11) DEFAULT NULL,
  `Optional` tinyint(1) DEFAULT NULL,
  `PiRanking_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `RequestedTime` double DEFAULT NULL,
  `Target_Id` int(11) DEFAULT NULL,
  `TrackCount` int(11) DEFAULT NULL,
  `Moon_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1ProposalTarget_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RequestedTime` (
  `P1RequestedTime_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Moon_Id` int(11) DEFAULT NULL,
  `P1RequestedTime` double DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1RequestedTime_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Rss` (
  `P1Rss_Id` int(11) NOT NULL AUTO_INCREMENT,
  `P1RssFabryPerot_Id` int(11) DEFAULT NULL,
  `P1RssMask_Id` int(11) DEFAULT NULL,
  `P1RssPolarimetry_Id` int(11) DEFAULT NULL,
  `P1RssSpectroscopy_Id` int(11) DEFAULT NULL,
  `RssDetectorMode_Id` int(11) DEFAULT NULL,
  `RssMode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Rss_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RssFabryPerot` (
  `P1RssFabryPerot_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssFabryPerotMode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1RssFabryPerot_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RssMask` (
  `P1RssMask_Id` int(11) NOT NULL AUTO_INCREMENT,
  `MosDescription` text,
  `RssMaskType_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1RssMask_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RssPolarimetry` (
  `P1RssPolarimetry_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssPolarimetryPattern_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1RssPolarimetry_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RssSimulation` (
  `P1RssSimulation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Rss_Id` int(11) DEFAULT NULL,
  `P1RssSimulation_Name` varchar(255) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `PiComment` text,
  PRIMARY KEY (`P1RssSimulation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1RssSpectroscopy` (
  `P1RssSpectroscopy_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssGrating_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1RssSpectroscopy_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Salticam` (
  `P1Salticam_Id` int(11) NOT NULL AUTO_INCREMENT,
  `P1SalticamFilterPattern_Id` int(11) DEFAULT NULL,
  `SalticamDetectorMode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Salticam_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1SalticamFilterPattern` (
  `P1SalticamFilterPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1SalticamFilterPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1SalticamFilterPatternDetail` (
  `P1SalticamFilterPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `P1SalticamFilterPattern_Id` int(11) DEFAULT NULL,
  `P1SalticamFilterPattern_Order` int(11) DEFAULT NULL,
  `SalticamFilter_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1SalticamFilterPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1SalticamSimulation` (
  `P1SalticamSimulation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `P1Salticam_Id` int(11) DEFAULT NULL,
  `P1SalticamSimulation_Name` varchar(255) DEFAULT NULL,
  `Path` varchar(255) DEFAULT NULL,
  `PiComment` text,
  PRIMARY KEY (`P1SalticamSimulation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1Thesis` (
  `P1Thesis_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CompletionYear` int(11) DEFAULT NULL,
  `Investigator_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Student_Id` int(11) DEFAULT NULL,
  `ThesisDescr` text,
  `ThesisType_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`P1Thesis_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `P1ToO` (
  `P1ToO_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Reason` text,
  `Salticam` tinyint(1) DEFAULT NULL,
  `Rss` tinyint(1) DEFAULT NULL,
  `Hrs` tinyint(1) DEFAULT NULL,
  `Bvit` tinyint(1) DEFAULT NULL,
  `Nir` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`P1ToO_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Partner` (
  `Partner_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Partner_Code` varchar(255) DEFAULT NULL,
  `Partner_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Partner_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PayloadConfig` (
  `PayloadConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CalFilter_Id` int(11) DEFAULT NULL,
  `CalScreenIn` tinyint(1) DEFAULT NULL,
  `GuideMethod_Id` int(11) DEFAULT NULL,
  `Lamp_Id` int(11) DEFAULT NULL,
  `PayloadConfigType_Id` int(11) DEFAULT NULL,
  `PellicleSetup` tinyint(1) DEFAULT NULL,
  `ScienceTargetGuide` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`PayloadConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PayloadConfigType` (
  `PayloadConfigType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Type` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PayloadConfigType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PeriodicTarget` (
  `PeriodicTarget_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Pdot` decimal(30,20) DEFAULT NULL,
  `Period` decimal(30,20) DEFAULT NULL,
  `T0` decimal(30,20) DEFAULT NULL,
  `TimeBase_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`PeriodicTarget_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PhaseConstraint` (
  `PhaseConstraint_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Observation_Order` int(11) DEFAULT NULL,
  `PhaseEnd` double DEFAULT NULL,
  `PhaseStart` double DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`PhaseConstraint_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PiRanking` (
  `PiRanking_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Ranking` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PiRanking_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PipelineConfig` (
  `PipelineConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Observation_Order` int(11) DEFAULT NULL,
  `PipelineDataAccessMethod_Id` int(11) DEFAULT NULL,
  `PipelineDocFormat_Id` int(11) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`PipelineConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PipelineDataAccessMethod` (
  `PipelineDataAccessMethod_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DataAccessMethod` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PipelineDataAccessMethod_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PipelineDocFormat` (
  `PipelineDocFormat_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DocFormat` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PipelineDocFormat_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PiptDisplayMode` (
  `PiptDisplayMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `PiptDisplayModeType_Id` int(11) DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `ShowPayloadConfig` tinyint(1) DEFAULT NULL,
  `ShowPointing` tinyint(1) DEFAULT NULL,
  `ShowSubBlock` tinyint(1) DEFAULT NULL,
  `ShowSubSubBlock` tinyint(1) DEFAULT NULL,
  `ShowTelescopeConfig` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`PiptDisplayMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PiptDisplayModeType` (
  `PiptDisplayModeType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ModeType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PiptDisplayModeType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PiptEmailValidation` (
  `PiptEmailValidation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Investigator_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`PiptEmailValidation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PiptUser` (
  `PiptUser_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Active` tinyint(1) DEFAULT NULL,
  `Username` varchar(255) DEFAULT NULL,
  `Password` varchar(255) DEFAULT NULL,
  `RightProposals` double DEFAULT NULL,
  `RightAdmin` double DEFAULT NULL,
  PRIMARY KEY (`PiptUser_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Pointing` (
  `Pointing_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `MinUsefulScienceTime` double DEFAULT NULL,
  `ObsTime` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `Pointing_Name` varchar(255) DEFAULT NULL,
  `SubBlock_Order` int(11) DEFAULT NULL,
  `SubSubBlockPointing_Order` int(11) DEFAULT NULL,
  `SubSubBlock_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`Pointing_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Pool` (
  `Pool_Id` int(11) NOT NULL AUTO_INCREMENT,
  `PoolCode` varchar(255) DEFAULT NULL,
  `Pool_Name` varchar(255) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Proposal_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Pool_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PoolAssignedTime` (
  `PoolAssignedTime_Id` int(11) NOT NULL AUTO_INCREMENT,
  `AssignedTime` double DEFAULT NULL,
  `Moon_Id` int(11) DEFAULT NULL,
  `Pool_Id` int(11) DEFAULT NULL,
  `Priority` int(11) DEFAULT NULL,
  `RemainingTimeAtSubmission` double DEFAULT NULL,
  PRIMARY KEY (`PoolAssignedTime_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PoolRule` (
  `PoolRule_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Pool_Rule_short` varchar(255) DEFAULT NULL,
  `PoolRule` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PoolRule_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PoolRuleSet` (
  `PoolRuleSet_Id` int(11) NOT NULL AUTO_INCREMENT,
  `PoolRule_Id` int(11) DEFAULT NULL,
  `Pool_Id` int(11) DEFAULT NULL,
  `X1` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`PoolRuleSet_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `PriorityAlloc` (
  `PriorityAlloc_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Moon_Id` int(11) DEFAULT NULL,
  `MultiPartner_Id` int(11) DEFAULT NULL,
  `Priority` int(11) DEFAULT NULL,
  `TimeAlloc` double DEFAULT NULL,
  PRIMARY KEY (`PriorityAlloc_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Proposal` (
  `Proposal_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Submission` int(11) DEFAULT NULL,
  `Current` tinyint(1) DEFAULT NULL,
  `Phase` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  `TotalReqTime` double DEFAULT NULL,
  `SubmissionDate` datetime DEFAULT NULL,
  `SubmittedBy` int(11) DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `ProposalStatus_Id` int(11) DEFAULT NULL,
  `Xml` longtext,
  PRIMARY KEY (`Proposal_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalCode` (
  `ProposalCode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Proposal_Code` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`ProposalCode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalContact` (
  `ProposalContact_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Leader_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`ProposalContact_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalGeneralInfo` (
  `ProposalGeneralInfo_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `ProposalStatus_Id` int(11) DEFAULT NULL,
  `ProprietaryPeriod` bigint(20) DEFAULT NULL,
  `ProposalType_Id` int(11) DEFAULT NULL,
  `ProposalInactiveReason_Id` int(11) DEFAULT NULL,
  `StatusComment` text,
  `ActOnAlert` tinyint(1) DEFAULT NULL,
  `TimeRestricted` tinyint(1) DEFAULT NULL,
  `ReleaseDate` datetime DEFAULT NULL,
  `P4` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`ProposalGeneralInfo_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalInactiveReason` (
  `ProposalInactiveReason_Id` int(11) NOT NULL AUTO_INCREMENT,
  `InactiveReason` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`ProposalInactiveReason_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalInvestigator` (
  `ProposalInvestigator_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ApprovalCode` varchar(255) DEFAULT NULL,
  `InvestigatorOkay` tinyint(1) DEFAULT NULL,
  `Investigator_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`ProposalInvestigator_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalStatus` (
  `ProposalStatus_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Status` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`ProposalStatus_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalText` (
  `ProposalText_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  `Semester_Id` int(11) DEFAULT NULL,
  `Title` text,
  `Abstract` text,
  `PRSummary` text,
  `PRDisplay` tinyint(1) DEFAULT NULL,
  `ReadMe` text,
  `NightlogSummary` text,
  PRIMARY KEY (`ProposalText_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalType` (
  `ProposalType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ProposalType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`ProposalType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ProposalXml` (
  `ProposalXml_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Proposal_Id` int(11) DEFAULT NULL,
  `Xml` longtext,
  PRIMARY KEY (`ProposalXml_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Rss` (
  `Rss_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Iterations` int(11) DEFAULT NULL,
  `MinSN` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `RssConfig_Id` int(11) DEFAULT NULL,
  `RssDetector_Id` int(11) DEFAULT NULL,
  `RssProcedure_Id` int(11) DEFAULT NULL,
  `TotalExposureTime` double DEFAULT NULL,
  PRIMARY KEY (`Rss_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssArtStation` (
  `RssArtStation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssArtStation_Number` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssArtStation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssBeamSplitterOrientation` (
  `RssBeamSplitterOrientation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `BeamSplitterOrientation` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssBeamSplitterOrientation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssCalibration` (
  `RssCalibration_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `ExposureTime` double DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `Lamp_Id` int(11) DEFAULT NULL,
  `RssCalibrationType_Id` int(11) DEFAULT NULL,
  `Rss_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssCalibration_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssCalibrationType` (
  `RssCalibrationType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CalibrationType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssCalibrationType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssConfig` (
  `RssConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FocusPosition` varchar(255) DEFAULT NULL,
  `RssFabryPerot_Id` int(11) DEFAULT NULL,
  `RssFilter_Id` int(11) DEFAULT NULL,
  `RssMask_Id` int(11) DEFAULT NULL,
  `RssMode_Id` int(11) DEFAULT NULL,
  `RssPolarimetry_Id` int(11) DEFAULT NULL,
  `RssSpectroscopy_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssDetector` (
  `RssDetector_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureTime` double DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `PostShuffle` int(11) DEFAULT NULL,
  `PreBinCols` int(11) DEFAULT NULL,
  `PreBinRows` int(11) DEFAULT NULL,
  `PreShuffle` int(11) DEFAULT NULL,
  `RssDetectorCalc_Id` int(11) DEFAULT NULL,
  `RssDetectorMode_Id` int(11) DEFAULT NULL,
  `RssDetectorWindow_Id` int(11) DEFAULT NULL,
  `RssExposureType_Id` int(11) DEFAULT NULL,
  `RssGain_Id` int(11) DEFAULT NULL,
  `RssRoSpeed_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssDetector_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssDetectorCalc` (
  `RssDetectorCalc_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Calculation` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssDetectorCalc_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssDetectorMode` (
  `RssDetectorMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DetectorMode` varchar(255) DEFAULT NULL,
  `XmlDetectorMode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssDetectorMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssDetectorWindow` (
  `RssDetectorWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Height` double DEFAULT NULL,
  PRIMARY KEY (`RssDetectorWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssEtalonConfig` (
  `RssEtalonConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssEtalonConfig_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssEtalonConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssEtalonPattern` (
  `RssEtalonPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssEtalonPattern_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssEtalonPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssEtalonPatternDetail` (
  `RssEtalonPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssEtalonPattern_Id` int(11) DEFAULT NULL,
  `RssEtalonPattern_Order` int(11) DEFAULT NULL,
  `Wavelength` double DEFAULT NULL,
  PRIMARY KEY (`RssEtalonPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssExposureType` (
  `RssExposureType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssExposureType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssFabryPerot` (
  `RssFabryPerot_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssFabryPerotMode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssFabryPerot_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssFabryPerotCalibration` (
  `RssFabryPerotCalibration_Id` int(11) NOT NULL AUTO_INCREMENT,
  `MaxWavelength` double DEFAULT NULL,
  `MinWavelength` double DEFAULT NULL,
  `RssFabryPerotMode_Id` int(11) DEFAULT NULL,
  `Valid` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`RssFabryPerotCalibration_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssFabryPerotMode` (
  `RssFabryPerotMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FabryPerot_Mode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssFabryPerotMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssFilter` (
  `RssFilter_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Barcode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssFilter_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssGain` (
  `RssGain_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Gain` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssGain_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssGrating` (
  `RssGrating_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Grating` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssGrating_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssHwPattern` (
  `RssHwPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssHwPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssHwPatternDetail` (
  `RssHwPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssHwPattern_Id` int(11) DEFAULT NULL,
  `RssHwPattern_Order` int(11) DEFAULT NULL,
  `RssWaveStation_Number` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssHwPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMask` (
  `RssMask_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Barcode` varchar(255) DEFAULT NULL,
  `RssMaskType_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssMask_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMaskType` (
  `RssMaskType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssMaskType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssMaskType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMode` (
  `RssMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Mode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMosMaskDetails` (
  `RssMosMaskDetails_Id` int(11) NOT NULL AUTO_INCREMENT,
  `EncodedContent` text,
  `Equinox` double DEFAULT NULL,
  `PlotPath` varchar(255) DEFAULT NULL,
  `RssMask_Id` int(11) DEFAULT NULL,
  `XmlPath` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssMosMaskDetails_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMosReferenceStar` (
  `RssMosReferenceStar_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` double DEFAULT NULL,
  `RaD` double DEFAULT NULL,
  `RefStar_Id` int(11) DEFAULT NULL,
  `RssMask_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssMosReferenceStar_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssMosSlitlet` (
  `RssMosSlitlet_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` double DEFAULT NULL,
  `Height` double DEFAULT NULL,
  `Magnitude` double DEFAULT NULL,
  `Priority` int(11) DEFAULT NULL,
  `RaD` double DEFAULT NULL,
  `RssMask_Id` int(11) DEFAULT NULL,
  `Slitlet_Id` int(11) DEFAULT NULL,
  `Tilt` double DEFAULT NULL,
  `Width` double DEFAULT NULL,
  PRIMARY KEY (`RssMosSlitlet_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssPattern` (
  `RssPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssPatternDetail` (
  `RssPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssPattern_Id` int(11) DEFAULT NULL,
  `Rss_Id` int(11) DEFAULT NULL,
  `RssPattern_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssPolarimetry` (
  `RssPolarimetry_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssBeamSplitterOrientation_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssPolarimetry_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssPolarimetryPattern` (
  `RssPolarimetryPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `PatternName` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssPolarimetryPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssProcedure` (
  `RssProcedure_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssEtalonPattern_Id` int(11) DEFAULT NULL,
  `RssFabryPerotCalibration_Id` int(11) DEFAULT NULL,
  `RssPolarimetryPattern_Id` int(11) DEFAULT NULL,
  `RssProcedureType_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssProcedure_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssProcedureType` (
  `RssProcedureType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssProcedureType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssProcedureType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssQwPattern` (
  `RssQwPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssQwPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssQwPatternDetail` (
  `RssQwPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssQwPattern_Id` int(11) DEFAULT NULL,
  `RssQwPattern_Order` int(11) DEFAULT NULL,
  `RssWaveStation_Number` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssQwPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssRoSpeed` (
  `RssRoSpeed_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RoSpeed` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`RssRoSpeed_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssSpectroscopy` (
  `RssSpectroscopy_Id` int(11) NOT NULL AUTO_INCREMENT,
  `GratingAngle` double DEFAULT NULL,
  `RssArtStation_Number` int(11) DEFAULT NULL,
  `RssGrating_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssSpectroscopy_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `RssWaveStation` (
  `RssWaveStation_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RssWaveStation_Name` varchar(255) DEFAULT NULL,
  `RssWaveStation_Number` int(11) DEFAULT NULL,
  PRIMARY KEY (`RssWaveStation_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Salticam` (
  `Salticam_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Iterations` int(11) DEFAULT NULL,
  `MinSN` double DEFAULT NULL,
  `ObservingTime` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `SalticamDetector_Id` int(11) DEFAULT NULL,
  `SalticamProcedure_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Salticam_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamCalibration` (
  `SalticamCalibration_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `ExposureTime` double DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `Lamp_Id` int(11) DEFAULT NULL,
  `SalticamCalibrationType_Id` int(11) DEFAULT NULL,
  `Salticam_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamCalibration_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamCalibrationType` (
  `SalticamCalibrationType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CalibrationType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamCalibrationType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamDetector` (
  `SalticamDetector_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Iterations` int(11) DEFAULT NULL,
  `NWindows` int(11) DEFAULT NULL,
  `PreBinCols` int(11) DEFAULT NULL,
  `PreBinRows` int(11) DEFAULT NULL,
  `SalticamDetectorMode_Id` int(11) DEFAULT NULL,
  `SalticamExposureType_Id` int(11) DEFAULT NULL,
  `SalticamGain_Id` int(11) DEFAULT NULL,
  `SalticamRoSpeed_Id` int(11) DEFAULT NULL,
  `SalticamWindowPattern_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamDetector_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamDetectorMode` (
  `SalticamDetectorMode_Id` int(11) NOT NULL AUTO_INCREMENT,
  `XmlDetectorMode` varchar(255) DEFAULT NULL,
  `DetectorMode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamDetectorMode_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamExposureType` (
  `SalticamExposureType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamExposureType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamFilter` (
  `SalticamFilter_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DescriptiveName` varchar(255) DEFAULT NULL,
  `RssBarcode` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamFilter_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamFilterPattern` (
  `SalticamFilterPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamFilterPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamFilterPatternDetail` (
  `SalticamFilterPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ExposureTime` double DEFAULT NULL,
  `SalticamFilterPattern_Id` int(11) DEFAULT NULL,
  `SalticamFilterPattern_Order` int(11) DEFAULT NULL,
  `SalticamFilter_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamFilterPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamGain` (
  `SalticamGain_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Gain` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamGain_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamPattern` (
  `SalticamPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamPatternDetail` (
  `SalticamPatternDetail_Id` int(11) NOT NULL AUTO_INCREMENT,
  `SalticamPattern_Id` int(11) DEFAULT NULL,
  `SalticamPattern_Order` int(11) DEFAULT NULL,
  `Salticam_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamPatternDetail_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamProcedure` (
  `SalticamProcedure_Id` int(11) NOT NULL AUTO_INCREMENT,
  `SalticamFilterPattern_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamProcedure_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamRoSpeed` (
  `SalticamRoSpeed_Id` int(11) NOT NULL AUTO_INCREMENT,
  `RoSpeed` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SalticamRoSpeed_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamWindow` (
  `SalticamWindow_Id` int(11) NOT NULL AUTO_INCREMENT,
  `CentreDec` double DEFAULT NULL,
  `CentreRA` double DEFAULT NULL,
  `Height` double DEFAULT NULL,
  `SalticamWindowPattern_Id` int(11) DEFAULT NULL,
  `SalticamWindow_Order` int(11) DEFAULT NULL,
  `Width` double DEFAULT NULL,
  PRIMARY KEY (`SalticamWindow_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SalticamWindowPattern` (
  `SalticamWindowPattern_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Dummy` int(11) DEFAULT NULL,
  PRIMARY KEY (`SalticamWindowPattern_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Semester` (
  `Semester_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Semester` int(11) DEFAULT NULL,
  `Year` int(11) DEFAULT NULL,
  `StartSemester` datetime DEFAULT NULL,
  `EndSemester` datetime DEFAULT NULL,
  PRIMARY KEY (`Semester_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SemesterPhase` (
  `SemesterPhase_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Semester_Id` int(11) DEFAULT NULL,
  `Phase` int(11) DEFAULT NULL,
  `StartDate` datetime DEFAULT NULL,
  `EndDate` datetime DEFAULT NULL,
  PRIMARY KEY (`SemesterPhase_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SubBlock` (
  `SubBlock_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `ObsTime` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `SubBlock_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`SubBlock_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SubSubBlock` (
  `SubSubBlock_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Block_Id` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `ObsTime` double DEFAULT NULL,
  `OverheadTime` double DEFAULT NULL,
  `SubBlock_Order` int(11) DEFAULT NULL,
  `SubSubBlock_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`SubSubBlock_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Submission` (
  `Submission_Id` int(11) NOT NULL AUTO_INCREMENT,
  `FinishedAt` datetime DEFAULT NULL,
  `Identifier` varchar(255) DEFAULT NULL,
  `StartedAt` datetime DEFAULT NULL,
  `SubmissionStatus_Id` int(11) DEFAULT NULL,
  `Submitter_Id` int(11) DEFAULT NULL,
  `ProposalCode_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`Submission_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SubmissionLogEntry` (
  `SubmissionLogEntry_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Message` text,
  `SubmissionLogEntryNumber` int(11) DEFAULT NULL,
  `SubmissionMessageType_Id` int(11) DEFAULT NULL,
  `Submission_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`SubmissionLogEntry_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SubmissionMessageType` (
  `SubmissionMessageType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `SubmissionMessageType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SubmissionMessageType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `SubmissionStatus` (
  `SubmissionStatus_Id` int(11) NOT NULL AUTO_INCREMENT,
  `SubmissionStatus` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`SubmissionStatus_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Target` (
  `Target_Id` int(11) NOT NULL AUTO_INCREMENT,
  `HorizonsTarget_Id` int(11) DEFAULT NULL,
  `MovingTarget_Id` int(11) DEFAULT NULL,
  `PeriodicTarget_Id` int(11) DEFAULT NULL,
  `TargetCoordinates_Id` int(11) DEFAULT NULL,
  `TargetMagnitudes_Id` int(11) DEFAULT NULL,
  `TargetSubType_Id` int(11) DEFAULT NULL,
  `Target_Name` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Target_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TargetCoordinates` (
  `TargetCoordinates_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DecD` int(10) unsigned DEFAULT NULL,
  `DecM` int(10) unsigned DEFAULT NULL,
  `DecS` decimal(6,3) DEFAULT NULL,
  `DecSign` varchar(255) DEFAULT NULL,
  `Equinox` decimal(6,1) DEFAULT NULL,
  `RaH` int(10) unsigned DEFAULT NULL,
  `RaM` int(10) unsigned DEFAULT NULL,
  `RaS` decimal(6,3) DEFAULT NULL,
  PRIMARY KEY (`TargetCoordinates_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TargetMagnitudes` (
  `TargetMagnitudes_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Bandpass_Id` int(11) DEFAULT NULL,
  `MaxMag` decimal(5,2) DEFAULT NULL,
  `MinMag` decimal(5,2) DEFAULT NULL,
  PRIMARY KEY (`TargetMagnitudes_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TargetSubType` (
  `TargetSubType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `StandardName` varchar(255) DEFAULT NULL,
  `TargetSubType` varchar(255) DEFAULT NULL,
  `TargetType_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`TargetSubType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TargetType` (
  `TargetType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `TargetType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`TargetType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TelescopeConfig` (
  `TelescopeConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `DitherPattern_Id` int(11) DEFAULT NULL,
  `FixedAngle` tinyint(1) DEFAULT NULL,
  `GuideStar_Id` int(11) DEFAULT NULL,
  `Iterations` int(11) DEFAULT NULL,
  `Observation_Order` int(11) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  `PositionAngle` double DEFAULT NULL,
  `TelescopeConfig_Order` int(11) DEFAULT NULL,
  `UseParallacticAngle` tinyint(1) DEFAULT NULL,
  PRIMARY KEY (`TelescopeConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TelescopeConfigObsConfig` (
  `TelescopeConfigObsConfig_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Observation_Order` int(11) DEFAULT NULL,
  `PlannedObsConfig_Id` int(11) DEFAULT NULL,
  `PlannedObsConfig_Order` int(11) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  `TelescopeConfig_Order` int(11) DEFAULT NULL,
  PRIMARY KEY (`TelescopeConfigObsConfig_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `ThesisType` (
  `ThesisType_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ThesisType` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`ThesisType_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TimeBase` (
  `TimeBase_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Time_Base` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`TimeBase_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `TimeRestricted` (
  `TimeRestricted_Id` int(11) NOT NULL AUTO_INCREMENT,
  `ObsWindowEnd` datetime DEFAULT NULL,
  `ObsWindowStart` datetime DEFAULT NULL,
  `Observation_Order` int(11) DEFAULT NULL,
  `Pointing_Id` int(11) DEFAULT NULL,
  PRIMARY KEY (`TimeRestricted_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `Transparency` (
  `Transparency_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Transparency` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`Transparency_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE `User` (
  `User_Id` int(11) NOT NULL AUTO_INCREMENT,
  `Password` varchar(255) DEFAULT NULL,
  `Username` varchar(255) DEFAULT NULL,
  PRIMARY KEY (`User_Id`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE FUNCTION `ANY_VALUE`(v INT) RETURNS INT DETERMINISTIC RETURN v;

CREATE VIEW `V_Investigator_PiptUser` AS SELECT i.Investigator_Id, i.Email, u.PiptUser_Id, u.Username, u.RightProposals, u.RightAdmin FROM Investigator AS i JOIN PiptUser AS u ON (i.PiptUser_Id=u.PiptUser_Id);

CREATE VIEW `V_RssHwPatternStationAll` AS SELECT d.RssHwPattern_Id, d.RssHwPattern_Order, d.RssWaveStation_Number, w.RssWaveStation_Name FROM RssHwPatternDetail AS d JOIN RssWaveStation AS w ON (d.RssWaveStation_Number=w.RssWaveStation_Number);

CREATE VIEW `V_RssQwPatternStationAll` AS SELECT d.RssQwPattern_Id, d.RssQwPattern_Order, d.RssWaveStation_Number, w.RssWaveStation_Name FROM RssQwPatternDetail AS d JOIN RssWaveStation AS w ON (d.RssWaveStation_Number=w.RssWaveStation_Number);

-- Rows of the lookup tables (values as the mappers look them up)

INSERT INTO `Moon` (`Moon`) VALUES
  ('Dark'),
  ('Gray'),
  ('Bright'),
  ('Any');

INSERT INTO `Transparency` (`Transparency`) VALUES
  ('Clear'),
  ('Thin cloud'),
  ('Thick cloud'),
  ('Any');

INSERT INTO `Bandpass` (`FilterName`) VALUES
  ('U'),
  ('B'),
  ('V'),
  ('R'),
  ('I');

INSERT INTO `TimeBase` (`Time_Base`) VALUES
  ('BJD'),
  ('HJD'),
  ('JD');

INSERT INTO `PiRanking` (`Ranking`) VALUES
  ('High'),
  ('Medium'),
  ('Low');

INSERT INTO `ThesisType` (`ThesisType`) VALUES
  ('Masters'),
  ('PhD');

INSERT INTO `ProposalType` (`ProposalType`) VALUES
  ('Science'),
  ('Science - Long Term'),
  ('Large Science Proposal'),
  ('Key Science Project'),
  ('Director Discretionary Time (DDT)'),
  ('Commissioning'),
  ('Engineering'),
  ('Gravitational Wave Event'),
  ('OPTICON-Radionet Pilot'),
  ('Science Verification');

INSERT INTO `ProposalStatus` (`Status`) VALUES
  ('Under scientific review'),
  ('Under technical review'),
  ('Accepted'),
  ('Active'),
  ('Inactive'),
  ('Rejected'),
  ('Completed'),
  ('Superseded'),
  ('Deleted');

INSERT INTO `BlockStatus` (`BlockStatus`) VALUES
  ('Active'),
  ('On Hold'),
  ('Completed'),
  ('Superseded'),
  ('Deleted'),
  ('Not set'),
  ('Expired');

INSERT INTO `BlockVisitStatus` (`BlockVisitStatus`) VALUES
  ('Accepted'),
  ('Deleted'),
  ('In queue'),
  ('Rejected');

INSERT INTO `BlockVisibilityWindowType` (`BlockVisibilityWindowType`) VALUES
  ('Strict'),
  ('Extended'),
  ('Strict+Extended');

INSERT INTO `SubmissionStatus` (`SubmissionStatus`) VALUES
  ('In Progress'),
  ('Successful'),
  ('Failed');

INSERT INTO `SubmissionMessageType` (`SubmissionMessageType`) VALUES
  ('Info'),
  ('Warning'),
  ('Error');

INSERT INTO `Partner` (`Partner_Code`, `Partner_Name`) VALUES
  ('RSA', 'South Africa'),
  ('POL', 'Poland'),
  ('GU', 'Georg-August-Universität Göttingen'),
  ('RU', 'Rutgers University'),
  ('UC', 'University of Canterbury'),
  ('UW', 'University of Wisconsin-Madison'),
  ('DC', 'Dartmouth College'),
  ('UKSC', 'UK SALT Consortium'),
  ('UNC', 'University of North Carolina - Chapel Hill'),
  ('IUCAA', 'Carnegie Mellon University'),
  ('AMNH', 'Hobby Eberly Telescope Board'),
  ('HET', 'American Museum of Natural History'),
  ('CMU', 'Inter-University Centre for Astronomy & Astrophysics'),
  ('UKSC2', 'Durham University'),
  ('OTH', 'Other'),
  ('COM', 'Commissioning'),
  ('ENG', 'Engineering'),
  ('DDT', 'Director''s Discretionary Time'),
  ('KEY', 'Key Science Project'),
  ('GW', 'Gravitational Wave Event'),
  ('SVP', 'Science Verification');

INSERT INTO `Semester` (`Year`, `Semester`, `StartSemester`, `EndSemester`) VALUES
  (2005, 1, '2005-05-01 12:00:00', '2005-11-01 12:00:00'),
  (2005, 2, '2005-11-01 12:00:00', '2006-05-01 12:00:00'),
  (2006, 1, '2006-05-01 12:00:00', '2006-11-01 12:00:00'),
  (2006, 2, '2006-11-01 12:00:00', '2007-05-01 12:00:00'),
  (2007, 1, '2007-05-01 12:00:00', '2007-11-01 12:00:00'),
  (2007, 2, '2007-11-01 12:00:00', '2008-05-01 12:00:00'),
  (2008, 1, '2008-05-01 12:00:00', '2008-11-01 12:00:00'),
  (2008, 2, '2008-11-01 12:00:00', '2009-05-01 12:00:00'),
  (2009, 1, '2009-05-01 12:00:00', '2009-11-01 12:00:00'),
  (2009, 2, '2009-11-01 12:00:00', '2010-05-01 12:00:00'),
  (2010, 1, '2010-05-01 12:00:00', '2010-11-01 12:00:00'),
  (2010, 2, '2010-11-01 12:00:00', '2011-05-01 12:00:00'),
  (2011, 1, '2011-05-01 12:00:00', '2011-11-01 12:00:00'),
  (2011, 2, '2011-11-01 12:00:00', '2012-05-01 12:00:00'),
  (2012, 1, '2012-05-01 12:00:00', '2012-11-01 12:00:00'),
  (2012, 2, '2012-11-01 12:00:00', '2013-05-01 12:00:00'),
  (2013, 1, '2013-05-01 12:00:00', '2013-11-01 12:00:00'),
  (2013, 2, '2013-11-01 12:00:00', '2014-05-01 12:00:00'),
  (2014, 1, '2014-05-01 12:00:00', '2014-11-01 12:00:00'),
  (2014, 2, '2014-11-01 12:00:00', '2015-05-01 12:00:00'),
  (2015, 1, '2015-05-01 12:00:00', '2015-11-01 12:00:00'),
  (2015, 2, '2015-11-01 12:00:00', '2016-05-01 12:00:00'),
  (2016, 1, '2016-05-01 12:00:00', '2016-11-01 12:00:00'),
  (2016, 2, '2016-11-01 12:00:00', '2017-05-01 12:00:00'),
  (2017, 1, '2017-05-01 12:00:00', '2017-11-01 12:00:00'),
  (2017, 2, '2017-11-01 12:00:00', '2018-05-01 12:00:00'),
  (2018, 1, '2018-05-01 12:00:00', '2018-11-01 12:00:00'),
  (2018, 2, '2018-11-01 12:00:00', '2019-05-01 12:00:00'),
  (2019, 1, '2019-05-01 12:00:00', '2019-11-01 12:00:00'),
  (2019, 2, '2019-11-01 12:00:00', '2020-05-01 12:00:00'),
  (2020, 1, '2020-05-01 12:00:00', '2020-11-01 12:00:00'),
  (2020, 2, '2020-11-01 12:00:00', '2021-05-01 12:00:00'),
  (2021, 1, '2021-05-01 12:00:00', '2021-11-01 12:00:00'),
  (2021, 2, '2021-11-01 12:00:00', '2022-05-01 12:00:00'),
  (2022, 1, '2022-05-01 12:00:00', '2022-11-01 12:00:00'),
  (2022, 2, '2022-11-01 12:00:00', '2023-05-01 12:00:00'),
  (2023, 1, '2023-05-01 12:00:00', '2023-11-01 12:00:00'),
  (2023, 2, '2023-11-01 12:00:00', '2024-05-01 12:00:00'),
  (2024, 1, '2024-05-01 12:00:00', '2024-11-01 12:00:00'),
  (2024, 2, '2024-11-01 12:00:00', '2025-05-01 12:00:00'),
  (2025, 1, '2025-05-01 12:00:00', '2025-11-01 12:00:00'),
  (2025, 2, '2025-11-01 12:00:00', '2026-05-01 12:00:00'),
  (2026, 1, '2026-05-01 12:00:00', '2026-11-01 12:00:00'),
  (2026, 2, '2026-11-01 12:00:00', '2027-05-01 12:00:00'),
  (2027, 1, '2027-05-01 12:00:00', '2027-11-01 12:00:00'),
  (2027, 2, '2027-11-01 12:00:00', '2028-05-01 12:00:00'),
  (2028, 1, '2028-05-01 12:00:00', '2028-11-01 12:00:00'),
  (2028, 2, '2028-11-01 12:00:00', '2029-05-01 12:00:00'),
  (2029, 1, '2029-05-01 12:00:00', '2029-11-01 12:00:00'),
  (2029, 2, '2029-11-01 12:00:00', '2030-05-01 12:00:00'),
  (2030, 1, '2030-05-01 12:00:00', '2030-11-01 12:00:00'),
  (2030, 2, '2030-11-01 12:00:00', '2031-05-01 12:00:00'),
  (2031, 1, '2031-05-01 12:00:00', '2031-11-01 12:00:00'),
  (2031, 2, '2031-11-01 12:00:00', '2032-05-01 12:00:00'),
  (2032, 1, '2032-05-01 12:00:00', '2032-11-01 12:00:00'),
  (2032, 2, '2032-11-01 12:00:00', '2033-05-01 12:00:00'),
  (2033, 1, '2033-05-01 12:00:00', '2033-11-01 12:00:00'),
  (2033, 2, '2033-11-01 12:00:00', '2034-05-01 12:00:00'),
  (2034, 1, '2034-05-01 12:00:00', '2034-11-01 12:00:00'),
  (2034, 2, '2034-11-01 12:00:00', '2035-05-01 12:00:00'),
  (2035, 1, '2035-05-01 12:00:00', '2035-11-01 12:00:00'),
  (2035, 2, '2035-11-01 12:00:00', '2036-05-01 12:00:00'),
  (2036, 1, '2036-05-01 12:00:00', '2036-11-01 12:00:00'),
  (2036, 2, '2036-11-01 12:00:00', '2037-05-01 12:00:00'),
  (2037, 1, '2037-05-01 12:00:00', '2037-11-01 12:00:00'),
  (2037, 2, '2037-11-01 12:00:00', '2038-05-01 12:00:00'),
  (2038, 1, '2038-05-01 12:00:00', '2038-11-01 12:00:00'),
  (2038, 2, '2038-11-01 12:00:00', '2039-05-01 12:00:00'),
  (2039, 1, '2039-05-01 12:00:00', '2039-11-01 12:00:00'),
  (2039, 2, '2039-11-01 12:00:00', '2040-05-01 12:00:00'),
  (2040, 1, '2040-05-01 12:00:00', '2040-11-01 12:00:00'),
  (2040, 2, '2040-11-01 12:00:00', '2041-05-01 12:00:00');

INSERT INTO `TargetType` (`TargetType`) VALUES
  ('Target');

INSERT INTO `TargetSubType` (`TargetType_Id`, `TargetSubType`, `StandardName`) VALUES
  (1, 'Unknown', 'Unknown'),
  (1, 'Maser', 'Maser'),
  (1, 'X', 'X'),
  (1, 'SuperSoft', 'SuperSoft'),
  (1, 'gamma', 'gamma'),
  (1, 'gammaBurst', 'gammaBurst'),
  (1, 'Inexistant', 'Inexistant'),
  (1, 'Error', 'Error'),
  (1, 'Gravitation', 'Gravitation'),
  (1, 'LensingEv', 'LensingEv'),
  (1, 'Candidate_Lens', 'Candidate_Lens'),
  (1, 'Possible_lensImage', 'Possible_lensImage'),
  (1, 'GravLens', 'GravLens'),
  (1, 'GravLensSystem', 'GravLensSystem'),
  (1, 'Candidates', 'Candidates'),
  (1, 'Possible_SClG', 'Possible_SClG'),
  (1, 'Possible_ClG', 'Possible_ClG'),
  (1, 'Possible_GrG', 'Possible_GrG'),
  (1, 'Candidate_**', 'Candidate_**'),
  (1, 'Candidate_EB*', 'Candidate_EB*'),
  (1, 'Candidate_CV*', 'Candidate_CV*'),
  (1, 'Candidate_XB*', 'Candidate_XB*'),
  (1, 'Candidate_LMXB', 'Candidate_LMXB'),
  (1, 'Candidate_HMXB', 'Candidate_HMXB'),
  (1, 'Candidate_Pec*', 'Candidate_Pec*'),
  (1, 'Candidate_YSO', 'Candidate_YSO'),
  (1, 'Candidate_pMS*', 'Candidate_pMS*'),
  (1, 'Candidate_TTau*', 'Candidate_TTau*'),
  (1, 'Candidate_C*', 'Candidate_C*'),
  (1, 'Candidate_S*', 'Candidate_S*'),
  (1, 'Candidate_OH', 'Candidate_OH'),
  (1, 'Candidate_CH', 'Candidate_CH'),
  (1, 'Candidate_WR*', 'Candidate_WR*'),
  (1, 'Candidate_Be*', 'Candidate_Be*'),
  (1, 'Candidate_HB*', 'Candidate_HB*'),
  (1, 'Candidate_RGB*', 'Candidate_RGB*'),
  (1, 'Candidate_RSG*', 'Candidate_RSG*'),
  (1, 'Candidate_AGB*', 'Candidate_AGB*'),
  (1, 'Candidate_post-AGB*', 'Candidate_post-AGB*'),
  (1, 'Candidate_BSS', 'Candidate_BSS'),
  (1, 'Candidate_WD*', 'Candidate_WD*'),
  (1, 'Candidate_NS', 'Candidate_NS'),
  (1, 'Candidate_BH', 'Candidate_BH'),
  (1, 'Candidate_SN*', 'Candidate_SN*'),
  (1, 'Candidate_low-mass*', 'Candidate_low-mass*'),
  (1, 'Candidate_brownD*', 'Candidate_brownD*'),
  (1, 'multiple_object', 'multiple_object'),
  (1, 'Region', 'Region'),
  (1, 'Void', 'Void'),
  (1, 'SuperClG', 'SuperClG'),
  (1, 'ClG', 'ClG'),
  (1, 'GroupG', 'GroupG'),
  (1, 'Compact_Gr_G', 'Compact_Gr_G'),
  (1, 'Gr_QSO', 'Gr_QSO'),
  (1, 'PairG', 'PairG'),
  (1, 'IG', 'IG'),
  (1, 'GlCl?', 'GlCl?'),
  (1, 'Cl*', 'Cl*'),
  (1, 'GlCl', 'GlCl'),
  (1, 'OpCl', 'OpCl'),
  (1, 'Assoc*', 'Assoc*'),
  (1, '**', '**'),
  (1, 'EB*', 'EB*'),
  (1, 'EB*Algol', 'EB*Algol'),
  (1, 'EB*betLyr', 'EB*betLyr'),
  (1, 'EB*WUMa', 'EB*WUMa'),
  (1, 'EB*Planet', 'EB*Planet'),
  (1, 'SB', 'SB'),
  (1, 'CataclyV*', 'CataclyV*'),
  (1, 'DQHer', 'DQHer'),
  (1, 'AMHer', 'AMHer'),
  (1, 'Nova-like', 'Nova-like'),
  (1, 'Nova', 'Nova'),
  (1, 'DwarfNova', 'DwarfNova'),
  (1, 'XB', 'XB'),
  (1, 'LMXB', 'LMXB'),
  (1, 'HMXB', 'HMXB'),
  (1, '***', '***'),
  (1, 'ISM', 'ISM'),
  (1, 'PartofCloud', 'PartofCloud'),
  (1, 'PN?', 'PN?'),
  (1, 'ComGlob', 'ComGlob'),
  (1, 'Bubble', 'Bubble'),
  (1, 'EmObj', 'EmObj'),
  (1, 'Cloud', 'Cloud'),
  (1, 'GalNeb', 'GalNeb'),
  (1, 'BrNeb', 'BrNeb'),
  (1, 'DkNeb', 'DkNeb'),
  (1, 'RfNeb', 'RfNeb'),
  (1, 'MolCld', 'MolCld'),
  (1, 'Globule', 'Globule'),
  (1, 'denseCore', 'denseCore'),
  (1, 'HVCld', 'HVCld'),
  (1, 'BiNeb', 'BiNeb'),
  (1, 'GasNeb', 'GasNeb'),
  (1, 'HII', 'HII'),
  (1, 'PN', 'PN'),
  (1, 'HIshell', 'HIshell'),
  (1, 'SNR?', 'SNR?'),
  (1, 'SNR', 'SNR'),
  (1, 'Circumstellar', 'Circumstellar'),
  (1, 'outflow?', 'outflow?'),
  (1, 'Outflow', 'Outflow'),
  (1, 'OutflowJet', 'OutflowJet'),
  (1, 'HH', 'HH'),
  (1, 'Star', 'Star'),
  (1, '*inCl', '*inCl'),
  (1, '*inNeb', '*inNeb'),
  (1, '*inAssoc', '*inAssoc'),
  (1, '*in**', '*in**'),
  (1, 'V*?', 'V*?'),
  (1, 'Pec*', 'Pec*'),
  (1, 'HB*', 'HB*'),
  (1, 'YSO', 'YSO'),
  (1, 'Em*', 'Em*'),
  (1, 'Be*', 'Be*'),
  (1, 'BlueStraggler', 'BlueStraggler'),
  (1, 'RGB*', 'RGB*'),
  (1, 'AGB*', 'AGB*'),
  (1, 'C*', 'C*'),
  (1, 'S*', 'S*'),
  (1, 'RSG*', 'RSG*'),
  (1, 'post-AGB*', 'post-AGB*'),
  (1, 'WD*', 'WD*'),
  (1, 'pulsWD*', 'pulsWD*'),
  (1, 'low-mass*', 'low-mass*'),
  (1, 'brownD*', 'brownD*'),
  (1, 'OH/IR', 'OH/IR'),
  (1, 'CH', 'CH'),
  (1, 'pMS*', 'pMS*'),
  (1, 'TTau*', 'TTau*'),
  (1, 'WR*', 'WR*'),
  (1, 'NS*', 'NS*'),
  (1, 'BH*', 'BH*'),
  (1, 'PM*', 'PM*'),
  (1, 'near*', 'near*'),
  (1, 'HV*', 'HV*'),
  (1, 'V*', 'V*'),
  (1, 'Irregular_V*', 'Irregular_V*'),
  (1, 'Orion_V*', 'Orion_V*'),
  (1, 'Rapid_Irreg_V*', 'Rapid_Irreg_V*'),
  (1, 'Eruptive*', 'Eruptive*'),
  (1, 'Flare*', 'Flare*'),
  (1, 'FUOr', 'FUOr'),
  (1, 'Erupt*RCrB', 'Erupt*RCrB'),
  (1, 'RotV*', 'RotV*'),
  (1, 'RotV*alf2CVn', 'RotV*alf2CVn'),
  (1, 'RotV*Ell', 'RotV*Ell'),
  (1, 'Pulsar', 'Pulsar'),
  (1, 'BYDra', 'BYDra'),
  (1, 'RSCVn', 'RSCVn'),
  (1, 'PulsV*', 'PulsV*'),
  (1, 'RRLyr', 'RRLyr'),
  (1, 'Cepheid', 'Cepheid'),
  (1, 'PulsV*delSct', 'PulsV*delSct'),
  (1, 'PulsV*RVTau', 'PulsV*RVTau'),
  (1, 'PulsV*WVir', 'PulsV*WVir'),
  (1, 'PulsV*bCep', 'PulsV*bCep'),
  (1, 'deltaCep', 'deltaCep'),
  (1, 'gammaDor', 'gammaDor'),
  (1, 'LPV*', 'LPV*'),
  (1, 'Mira', 'Mira'),
  (1, 'semi-regV*', 'semi-regV*'),
  (1, 'SN', 'SN'),
  (1, 'Symbiotic*', 'Symbiotic*'),
  (1, 'Sub-stellar', 'Sub-stellar'),
  (1, 'Planet?', 'Planet?'),
  (1, 'ExG*', 'ExG*'),
  (1, 'Galaxy', 'Galaxy'),
  (1, 'EllipticalG', 'EllipticalG'),
  (1, 'SpiralG', 'SpiralG'),
  (1, 'DwarfG', 'DwarfG'),
  (1, 'IrregG', 'IrregG'),
  (1, 'PartofG', 'PartofG'),
  (1, 'GinCl', 'GinCl'),
  (1, 'BClG', 'BClG'),
  (1, 'GinGroup', 'GinGroup'),
  (1, 'GinPair', 'GinPair'),
  (1, 'High_z_G', 'High_z_G'),
  (1, 'AbsLineSystem', 'AbsLineSystem'),
  (1, 'Ly-alpha_ALS', 'Ly-alpha_ALS'),
  (1, 'DLy-alpha_ALS', 'DLy-alpha_ALS'),
  (1, 'metal_ALS', 'metal_ALS'),
  (1, 'Ly-limit_ALS', 'Ly-limit_ALS'),
  (1, 'Broad_ALS', 'Broad_ALS'),
  (1, 'RadioG', 'RadioG'),
  (1, 'HII_G', 'HII_G'),
  (1, 'LSB_G', 'LSB_G'),
  (1, 'AGN_Candidate', 'AGN_Candidate'),
  (1, 'QSO_Candidate', 'QSO_Candidate'),
  (1, 'Blazar_Candidate', 'Blazar_Candidate'),
  (1, 'BLLac_Candidate', 'BLLac_Candidate'),
  (1, 'EmG', 'EmG'),
  (1, 'StarburstG', 'StarburstG'),
  (1, 'BlueCompG', 'BlueCompG'),
  (1, 'LensedImage', 'LensedImage'),
  (1, 'LensedG', 'LensedG'),
  (1, 'LensedQ', 'LensedQ'),
  (1, 'AGN', 'AGN'),
  (1, 'LINER', 'LINER'),
  (1, 'Seyfert', 'Seyfert'),
  (1, 'Seyfert_1', 'Seyfert_1'),
  (1, 'Seyfert_2', 'Seyfert_2'),
  (1, 'Blazar', 'Blazar'),
  (1, 'BLLac', 'BLLac'),
  (1, 'OVV', 'OVV'),
  (1, 'QSO', 'QSO'),
  (1, 'GSN', 'GSN'),
  (1, 'Solar_System', 'Solar_System'),
  (1, 'Planet', 'Planet'),
  (1, 'Mercury', 'Mercury'),
  (1, 'Venus', 'Venus'),
  (1, 'Earth', 'Earth'),
  (1, 'Moon', 'Moon'),
  (1, 'Mars', 'Mars'),
  (1, 'Jupiter', 'Jupiter'),
  (1, 'Saturn', 'Saturn'),
  (1, 'Uranus', 'Uranus'),
  (1, 'Neptune', 'Neptune'),
  (1, 'PMoon', 'PMoon'),
  (1, 'PRing', 'PRing'),
  (1, 'DwarfPlanet', 'DwarfPlanet'),
  (1, 'Pluto', 'Pluto'),
  (1, 'Asteroid', 'Asteroid'),
  (1, 'Comet', 'Comet'),
  (1, 'KBO', 'KBO'),
  (1, 'Calib', 'Calib'),
  (1, 'Calib_S', 'Calib_S'),
  (1, 'Calib_aS', 'Calib_aS'),
  (1, 'Calib_phS', 'Calib_phS'),
  (1, 'Calib_sS', 'Calib_sS'),
  (1, 'Cal_polS', 'Cal_polS'),
  (1, 'Cal_spS', 'Cal_spS'),
  (1, 'Cal_rvS', 'Cal_rvS'),
  (1, 'Cal_Flat', 'Cal_Flat'),
  (1, 'Cal_SFlat', 'Cal_SFlat'),
  (1, 'Cal_DFlat', 'Cal_DFlat'),
  (1, 'Cal_Guide*', 'Cal_Guide*');

INSERT INTO `RssMode` (`Mode`) VALUES
  ('Imaging'),
  ('Polarimetric imaging'),
  ('MOS'),
  ('MOS polarimetry'),
  ('Spectroscopy'),
  ('Spectropolarimetry'),
  ('Fabry Perot'),
  ('FP polarimetry');

INSERT INTO `RssDetectorMode` (`DetectorMode`, `XmlDetectorMode`) VALUES
  ('Normal', 'Normal'),
  ('Frame Transfer', 'Frame Transfer'),
  ('Shuffle', 'Shuffle'),
  ('Slot Mode', 'Slot Mode'),
  ('Drift Scan', 'Drift Scan');

INSERT INTO `SalticamDetectorMode` (`DetectorMode`, `XmlDetectorMode`) VALUES
  ('Normal', 'Normal'),
  ('Frame Transfer', 'Frame Transfer'),
  ('Shuffle', 'Shuffle'),
  ('Slot Mode', 'Slot Mode'),
  ('Drift Scan', 'Drift Scan');

INSERT INTO `RssGrating` (`Grating`) VALUES
  ('open'),
  ('pg0300'),
  ('pg0700'),
  ('pg0900'),
  ('pg1300'),
  ('pg1800'),
  ('pg2300'),
  ('pg3000');

INSERT INTO `RssFilter` (`Barcode`) VALUES
  ('EMPTY'),
  ('pc00000'),
  ('pi04340'),
  ('pi04400'),
  ('pi04465'),
  ('pi04530'),
  ('pi04600'),
  ('pi04670'),
  ('pi04740'),
  ('pi04820'),
  ('pi04895'),
  ('pi04975'),
  ('pi05060'),
  ('pi05145'),
  ('pi05235'),
  ('pi05325'),
  ('pi05420'),
  ('pi05520'),
  ('pi05620'),
  ('pi05725'),
  ('pi05830'),
  ('pi05945'),
  ('pi06055'),
  ('pi06170'),
  ('pi06290'),
  ('pi06410'),
  ('pi06530'),
  ('pi06645'),
  ('pi06765'),
  ('pi06885'),
  ('pi07005'),
  ('pi07130'),
  ('pi07260'),
  ('pi07390'),
  ('pi07535'),
  ('pi07685'),
  ('pi07840'),
  ('pi08005'),
  ('pi08175'),
  ('pi08350'),
  ('pi08535'),
  ('pi08730'),
  ('pc03200'),
  ('pc03400'),
  ('pc03850'),
  ('pc04600');

INSERT INTO `RssWaveStation` (`RssWaveStation_Number`, `RssWaveStation_Name`) VALUES
  (0, '0_0'),
  (1, '1_11.25'),
  (2, '2_22.50'),
  (3, '3_33.75'),
  (4, '4_45.00'),
  (5, '5_56.25'),
  (6, '6_67.50'),
  (7, '7_78.75'),
  (8, '8_90.00'),
  (9, '9_101.25'),
  (10, '10_112.50'),
  (11, '11_123.75'),
  (12, '12_135.00'),
  (13, '13_146.25'),
  (14, '14_157.50'),
  (15, '15_168.75'),
  (16, '16_180.00'),
  (17, '17_191.25'),
  (18, '18_202.50'),
  (19, '19_213.75'),
  (20, '20_225.00'),
  (21, '21_236.25'),
  (22, '22_247.50'),
  (23, '23_258.75'),
  (24, '24_270.00'),
  (25, '25_281.25'),
  (26, '26_292.50'),
  (27, '27_303.75'),
  (28, '28_315.00'),
  (29, '29_326.25'),
  (30, '30_337.50'),
  (31, '31_348.75');

INSERT INTO `RssArtStation` (`RssArtStation_Number`) VALUES
  (0),
  (1),
  (2),
  (3),
  (4),
  (5),
  (6),
  (7),
  (8),
  (9),
  (10),
  (11),
  (12),
  (13),
  (14),
  (15),
  (16),
  (17),
  (18),
  (19),
  (20),
  (21),
  (22),
  (23),
  (24),
  (25),
  (26),
  (27),
  (28),
  (29),
  (30),
  (31),
  (32),
  (33),
  (34),
  (35),
  (36),
  (37),
  (38),
  (39),
  (40),
  (41),
  (42),
  (43),
  (44),
  (45),
  (46),
  (47),
  (48),
  (49),
  (50),
  (51),
  (52),
  (53),
  (54),
  (55),
  (56),
  (57),
  (58),
  (59),
  (60),
  (61),
  (62),
  (63),
  (64),
  (65),
  (66),
  (67),
  (68),
  (69),
  (70),
  (71),
  (72),
  (73),
  (74),
  (75),
  (76),
  (77),
  (78),
  (79),
  (80),
  (81),
  (82),
  (83),
  (84),
  (85),
  (86),
  (87),
  (88),
  (89),
  (90),
  (91),
  (92),
  (93),
  (94),
  (95),
  (96),
  (97),
  (98),
  (99),
  (100),
  (101),
  (102),
  (103),
  (104),
  (105),
  (106),
  (107),
  (108),
  (109),
  (110),
  (111),
  (112),
  (113),
  (114),
  (115),
  (116),
  (117),
  (118),
  (119),
  (120),
  (121),
  (122),
  (123),
  (124),
  (125),
  (126),
  (127),
  (128),
  (129),
  (130),
  (131),
  (132);

INSERT INTO `RssFabryPerotMode` (`FabryPerot_Mode`) VALUES
  ('TF'),
  ('LR'),
  ('MR'),
  ('HR'),
  ('None');

INSERT INTO `RssPolarimetryPattern` (`PatternName`) VALUES
  ('Linear'),
  ('Linear Hi'),
  ('Circular'),
  ('Circular Hi'),
  ('All Stokes'),
  ('User Defined');

INSERT INTO `RssExposureType` (`ExposureType`) VALUES
  ('Science'),
  ('Bias'),
  ('Flat Field'),
  ('Arc'),
  ('Dark');

INSERT INTO `RssGain` (`Gain`) VALUES
  ('Faint'),
  ('Bright');

INSERT INTO `RssRoSpeed` (`RoSpeed`) VALUES
  ('None'),
  ('Slow'),
  ('Fast');

INSERT INTO `RssDetectorCalc` (`Calculation`) VALUES
  ('None'),
  ('Focus'),
  ('Nod & shuffle'),
  ('MOS mask calib'),
  ('MOS acquisition'),
  ('MOS scan'),
  ('FPRingRadius');

INSERT INTO `RssMaskType` (`RssMaskType`) VALUES
  ('Longslit'),
  ('Polarimetric'),
  ('Calibration'),
  ('Imaging'),
  ('Coronographic'),
  ('Highspeed'),
  ('MOS');

INSERT INTO `RssBeamSplitterOrientation` (`BeamSplitterOrientation`) VALUES
  ('normal'),
  ('parallel');

INSERT INTO `RssProcedureType` (`RssProcedureType`) VALUES
  ('NORMAL'),
  ('NOD AND SHUFFLE'),
  ('POLARIMETRY'),
  ('FABRY PEROT'),
  ('FP POLARIMETRY'),
  ('FP RING'),
  ('FP CAL'),
  ('MOS CALIBRATION'),
  ('MOS PEAKUP');

INSERT INTO `RssCalibrationType` (`CalibrationType`) VALUES
  ('Imaging flat - Lamp'),
  ('Imaging flat - Twilight'),
  ('Spectroscopic flat - Lamp'),
  ('Spectroscopic flat - Twilight'),
  ('Bias'),
  ('Arc'),
  ('Standard - Photometric'),
  ('Standard - Spectroscopic'),
  ('Standard - Spectrophotometric'),
  ('Standard - RV'),
  ('Standard - Linear polarimetric'),
  ('Standard - Unpolarised'),
  ('Standard - Smooth spectrum'),
  ('Standard - Circular polarimetric'),
  ('Standard - Lick');

INSERT INTO `SalticamCalibrationType` (`CalibrationType`) VALUES
  ('Imaging flat - Lamp'),
  ('Imaging flat - Twilight'),
  ('Bias');

INSERT INTO `Lamp` (`Lamp`) VALUES
  ('none'),
  ('CuAr'),
  ('Xe'),
  ('HgAr'),
  ('Ne'),
  ('Ar'),
  ('ThAr'),
  ('CuAr and Xe'),
  ('HgAr and Ne'),
  ('Ar and ThAr'),
  ('HgAr and ThAr'),
  ('QTH1'),
  ('QTH2'),
  ('QTH1 and QTH2'),
  ('Kr');

INSERT INTO `CalFilter` (`CalFilter`) VALUES
  ('Red and Clear'),
  ('Blue and Red'),
  ('UV and Blue'),
  ('Clear and UV'),
  ('ND and Clear'),
  ('Clear and ND'),
  ('None');

INSERT INTO `GuideMethod` (`GuideMethod`) VALUES
  ('Default'),
  ('RSS Probe'),
  ('SALTICAM'),
  ('SALTICAM Probe'),
  ('HRS Probe'),
  ('None');

INSERT INTO `PayloadConfigType` (`Type`) VALUES
  ('Acquisition'),
  ('Instrument Acquisition'),
  ('Science'),
  ('Nighttime Calibration'),
  ('Daytime Calibration'),
  ('Calibration');

INSERT INTO `PipelineDocFormat` (`DocFormat`) VALUES
  ('HTML'),
  ('ASCII');

INSERT INTO `PiptDisplayModeType` (`ModeType`) VALUES
  ('simple'),
  ('advanced');

INSERT INTO `PoolRule` (`Pool_Rule_short`) VALUES
  ('Observe any'),
  ('Monitoring Pool');

INSERT INTO `SalticamExposureType` (`ExposureType`) VALUES
  ('Bias'),
  ('Flat Field'),
  ('Science');

INSERT INTO `SalticamGain` (`Gain`) VALUES
  ('Faint'),
  ('Bright');

INSERT INTO `SalticamRoSpeed` (`RoSpeed`) VALUES
  ('None'),
  ('Slow'),
  ('Fast');

INSERT INTO `SalticamFilter` (`DescriptiveName`, `RssBarcode`) VALUES
  ('Fused silica clear', NULL),
  ('Johnson U', NULL),
  ('Johnson B', NULL),
  ('Johnson V', NULL),
  ('Cousins R', NULL),
  ('Cousins I', NULL),
  ('380nm 40nm FWHM', NULL),
  ('SDSS u''', NULL),
  ('SDSS g''', NULL),
  ('SDSS r''', NULL),
  ('SDSS i''', NULL),
  ('SDSS z''', NULL),
  ('H-alpha', NULL),
  ('H-beta narrow', NULL),
  ('H-beta wide', NULL),
  ('Stroemgren u', NULL),
  ('Stroemgren v', NULL),
  ('Stroemgren b', NULL),
  ('Stroemgren y', NULL),
  ('SRE 1', NULL),
  ('SRE 2', NULL),
  ('SRE 3', NULL),
  ('SRE 4', NULL),
  ('PI''s own filter', NULL);

INSERT INTO `HrsMode` (`ExposureMode`) VALUES
  ('LOW RESOLUTION'),
  ('MEDIUM RESOLUTION'),
  ('HIGH RESOLUTION'),
  ('HIGH STABILITY'),
  ('INT CAL FIBRE');

INSERT INTO `HrsExposureType` (`ExposureType`) VALUES
  ('Arc'),
  ('Bias'),
  ('Dark'),
  ('Flat Field'),
  ('Science');

INSERT INTO `HrsIodineCellPosition` (`IodineCellPosition`) VALUES
  ('OUT'),
  ('IN'),
  ('ThAr in sky (O) fiber'),
  ('ThAr in star (P) fiber'),
  ('Calibration');

INSERT INTO `HrsTargetLocation` (`TargetLocation`) VALUES
  ('-1 ALPHA (STAR)'),
  ('0 (BISECT)');

INSERT INTO `HrsRoSpeed` (`RoSpeed`) VALUES
  ('None'),
  ('Slow'),
  ('Fast');

INSERT INTO `HrsRoAmplifiers` (`HrsRoAmplifiers`) VALUES
  ('One'),
  ('Multiple');

INSERT INTO `BvitFilter` (`BvitFilter_Name`) VALUES
  ('Open'),
  ('B'),
  ('V'),
  ('R'),
  ('H-alpha');

INSERT INTO `BvitMode` (`BvitMode`) VALUES
  ('Imaging'),
  ('Streaming');

INSERT INTO `BvitNeutralDensity` (`BvitNeutralDensity_Setting`) VALUES
  ('Open'),
  ('0.3'),
  ('0.5'),
  ('1.0'),
  ('2.0');

INSERT INTO `RssEtalonConfig` (`RssEtalonConfig_Name`) VALUES
  ('Single etalon'),
  ('Double etalon');

INSERT INTO `NirGrating` (`Grating`) VALUES
  ('ng0950');

INSERT INTO `P1P2DiffType` (`DiffType`) VALUES
  ('Time Allocation'),
  ('Moon'),
  ('Transparency'),
  ('Seeing'),
  ('Target'),
  ('ToO'),
  ('Time Restriction'),
  ('Instrument'),
  ('Instrument Setup'),
  ('Investigator');

SET FOREIGN_KEY_CHECKS=1;
