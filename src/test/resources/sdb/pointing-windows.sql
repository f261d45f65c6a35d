-- Two blocks for BlockPointWindowsUpdater (block 29694, which the tool always updates first, and
-- block 2), each with one target and placeholder pointing windows.
INSERT INTO `TargetCoordinates` (`TargetCoordinates_Id`, `RaH`, `RaM`, `RaS`, `DecSign`, `DecD`, `DecM`, `DecS`, `Equinox`) VALUES
  (1, 10, 0, 0.0, '-', 30, 0, 0.0, 2000),
  (2, 10, 0, 0.0, '+', 5, 0, 0.0, 2000);
INSERT INTO `Target` (`Target_Id`, `Target_Name`, `TargetCoordinates_Id`) VALUES
  (1, 'Southern target', 1),
  (2, 'Equatorial target', 2);
INSERT INTO `Block` (`Block_Id`, `Block_Name`, `ReducedObsTime`) VALUES
  (29694, 'Southern block', 1800),
  (2, 'Equatorial block', 1800);
INSERT INTO `Pointing` (`Pointing_Id`, `Block_Id`) VALUES
  (1, 29694),
  (2, 2);
INSERT INTO `Observation` (`Pointing_Id`, `Target_Id`) VALUES
  (1, 1),
  (2, 2);
INSERT INTO `BlockPointWindow` (`Block_Id`, `PointingStart`, `PointingEnd`) VALUES
  (29694, 0, 0),
  (29694, 0, 0),
  (2, 0, 0);
