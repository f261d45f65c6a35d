-- Sample rows for running the science database tools (load after sdb.sql). Three proposals whose
-- blocks' observing times are given per visit (2020-1-SCI-001), for all visits (2020-1-SCI-002) and
-- wrongly (2020-1-SCI-003); two identical RSS detector setups (1 and 3); a user with an investigator.
INSERT INTO `ProposalCode` (`ProposalCode_Id`, `Proposal_Code`) VALUES
  (1, '2020-1-SCI-001'),
  (2, '2020-1-SCI-002'),
  (3, '2020-1-SCI-003');
INSERT INTO `Proposal` (`Proposal_Id`, `ProposalCode_Id`, `Semester_Id`, `Phase`, `Submission`, `Current`, `TotalReqTime`) VALUES
  (1, 1, 31, 2, 1, 1, 7200),
  (2, 2, 31, 2, 1, 1, 3600),
  (3, 3, 31, 2, 1, 1, 20000);
INSERT INTO `Block` (`Block_Id`, `Proposal_Id`, `Block_Name`, `ObsTime`, `NVisits`) VALUES
  (1, 1, 'Block A', 1800, 2),
  (2, 1, 'Block B', 1800, 2),
  (3, 2, 'Block A', 1800, 2),
  (4, 2, 'Block B', 1800, 2),
  (5, 3, 'Block A', 1800, 2);
INSERT INTO `RssDetector` (`RssDetector_Id`, `RssDetectorMode_Id`, `PreShuffle`, `PostShuffle`, `PreBinRows`, `PreBinCols`, `ExposureTime`, `RssGain_Id`, `RssRoSpeed_Id`, `Iterations`, `RssExposureType_Id`) VALUES
  (1, 1, 0, 0, 2, 2, 600, 1, 2, 1, 1),
  (2, 1, 0, 0, 2, 2, 300, 1, 2, 1, 1),
  (3, 1, 0, 0, 2, 2, 600, 1, 2, 1, 1);
INSERT INTO `PiptUser` (`PiptUser_Id`, `Username`, `Password`, `RightProposals`, `RightAdmin`, `Active`) VALUES
  (1, 'jdoe', MD5('secret'), 1, 0, 1);
INSERT INTO `InstituteName` (`InstituteName_Id`, `InstituteName_Name`) VALUES
  (1, 'Example University');
INSERT INTO `Institute` (`Institute_Id`, `Partner_Id`, `InstituteName_Id`, `Department`) VALUES
  (1, 1, 1, 'Astronomy');
INSERT INTO `Investigator` (`Investigator_Id`, `Institute_Id`, `PiptUser_Id`, `Email`) VALUES
  (1, 1, 1, 'jdoe@university.example');
INSERT INTO `Target` (`Target_Id`, `Target_Name`) VALUES
  (1, 'M 31'),
  (2, 'No Such Object 123');
