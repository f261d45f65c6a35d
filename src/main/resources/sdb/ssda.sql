-- SSDA (archive) database schema, PostgreSQL: the tables and columns that MappingService reads and
-- writes (the release dates of a proposal's SALT observations). Load it into an empty database, e.g.
--   psql -h 127.0.0.1 -U postgres -c "CREATE DATABASE ssda"
--   psql -h 127.0.0.1 -U postgres ssda -f src/main/resources/sdb/ssda.sql
CREATE TABLE telescope (
    telescope_id serial PRIMARY KEY,
    name varchar(255) NOT NULL
);
CREATE TABLE proposal (
    proposal_id serial PRIMARY KEY,
    proposal_code varchar(255) NOT NULL
);
CREATE TABLE observation (
    observation_id serial PRIMARY KEY,
    proposal_id integer REFERENCES proposal (proposal_id),
    telescope_id integer REFERENCES telescope (telescope_id),
    data_release date,
    meta_release date
);
INSERT INTO telescope (name) VALUES ('SALT');
